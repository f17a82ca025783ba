/*
 * Empty subclass of TowerInfoClass, the info type for marine level three.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class MarineIIIInfo extends TowerInfoClass {}
