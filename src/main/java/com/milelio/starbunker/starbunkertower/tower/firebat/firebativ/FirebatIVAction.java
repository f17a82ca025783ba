/*
 * Empty fourth-level firebat action type that takes all its animation behaviour from
 * TowerActionClass.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebativ;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class FirebatIVAction extends TowerActionClass {

}
