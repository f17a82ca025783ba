/*
 * Empty subclass of TowerAttributeClass, the attribute type for marine level four.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class MarineIVAttribute extends TowerAttributeClass {}
