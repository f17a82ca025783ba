/*
 * Empty TowerInfoClass subclass; the VirginII towers fill it through the inherited initWithInfo.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class VirginIIInfo extends TowerInfoClass 
{
}
