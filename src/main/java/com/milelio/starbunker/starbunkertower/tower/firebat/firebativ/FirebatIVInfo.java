/*
 * Empty fourth-level firebat info type whose info handling comes entirely from TowerInfoClass.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebativ;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class FirebatIVInfo extends TowerInfoClass {

}
