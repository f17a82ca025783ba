/*
 * Adds nothing to TowerInfoClass; BismarckIIITower fills one from the "bismarck-3" info entry.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class BismarckIIIInfo extends TowerInfoClass {

}
