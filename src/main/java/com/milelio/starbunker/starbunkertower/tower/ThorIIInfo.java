/*
 * Empty TowerInfoClass subtype; every field and method comes from TowerInfoClass.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class ThorIIInfo extends TowerInfoClass {
}
