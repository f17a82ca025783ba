/*
 * An empty subclass of TowerActionClass, so all action behaviour comes from the parent.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class RapidFireIIIAction extends TowerActionClass {

}
