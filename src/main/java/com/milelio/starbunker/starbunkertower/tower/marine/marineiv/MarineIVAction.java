/*
 * Empty subclass of TowerActionClass, the action type for marine level four.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class MarineIVAction extends TowerActionClass {}
