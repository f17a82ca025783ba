/*
 * An empty subtype of TowerAttributeClass that the TankIV tower classes fill from the shared
 * attribute table.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class TankIVAttribute extends TowerAttributeClass
{

}
