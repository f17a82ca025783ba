/*
 * Empty TowerInfoClass subtype; all behavior and data come from TowerInfoClass.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class ThorIInfo extends TowerInfoClass {
}
