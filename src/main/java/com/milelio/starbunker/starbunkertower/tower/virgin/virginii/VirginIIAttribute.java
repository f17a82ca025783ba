/*
 * Empty TowerAttributeClass subclass; the VirginII towers fill it through the inherited
 * initWithAttribute.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class VirginIIAttribute extends TowerAttributeClass 
{
}
