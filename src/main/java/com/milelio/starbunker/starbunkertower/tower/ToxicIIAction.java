/*
 * Action class for ToxicII, adding no members to TowerActionClass.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class ToxicIIAction extends TowerActionClass {

}
