/*
 * Empty subclass of TowerInfoClass, the info type for marine level four.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class MarineIVInfo extends TowerInfoClass {}
