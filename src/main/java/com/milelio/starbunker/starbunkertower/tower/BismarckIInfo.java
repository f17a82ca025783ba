/*
 * Adds nothing to TowerInfoClass; BismarckITower fills one from the "bismarck-1" info entry.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class BismarckIInfo extends TowerInfoClass {

}
