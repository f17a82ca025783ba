/*
 * Action class for ToxicIII, adding no members to TowerActionClass.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class ToxicIIIAction extends TowerActionClass{

}
