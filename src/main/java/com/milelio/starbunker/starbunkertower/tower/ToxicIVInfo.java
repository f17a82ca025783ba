/*
 * Empty TowerInfoClass subclass that the grade-four toxic tower loads its info into.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class ToxicIVInfo extends TowerInfoClass {
}
