/*
 * Empty TowerActionClass subclass; the VirginII towers set it up through the inherited
 * initActionWithLayer.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class VirginIIAction extends TowerActionClass 
{
}
