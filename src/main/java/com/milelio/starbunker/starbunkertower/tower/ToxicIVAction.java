/*
 * Empty subclass: adds nothing to TowerActionClass, so all behaviour is inherited.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class ToxicIVAction extends TowerActionClass {

}
