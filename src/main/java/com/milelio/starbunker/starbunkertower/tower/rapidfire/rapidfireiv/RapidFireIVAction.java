/*
 * Empty subclass of TowerActionClass; RapidFireIVTower builds one through initActionWithLayer to
 * hold its action state.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class RapidFireIVAction extends TowerActionClass {

}
