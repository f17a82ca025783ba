/*
 * Empty attribute subclass; the VirginIV towers fill it through the inherited initWithAttribute.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class VirginIVAttribute extends TowerAttributeClass{

}
