/*
 * An empty subtype of TowerActionClass that the TankIV tower classes use to build their action.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class TankIVAction extends TowerActionClass
{

}
