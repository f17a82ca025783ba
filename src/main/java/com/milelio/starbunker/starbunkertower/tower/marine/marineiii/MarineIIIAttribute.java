/*
 * Empty subclass of TowerAttributeClass, the attribute type for marine level three.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class MarineIIIAttribute extends TowerAttributeClass {}
