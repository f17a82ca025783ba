/*
 * Action type adding nothing to TowerActionClass; behavior is fully inherited.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class ThorIIIAction extends TowerActionClass {

}
