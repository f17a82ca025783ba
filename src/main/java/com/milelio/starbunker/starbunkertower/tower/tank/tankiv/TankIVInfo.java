/*
 * An empty subtype of TowerInfoClass that the TankIV tower classes fill from the shared info
 * table.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class TankIVInfo extends TowerInfoClass
{

}
