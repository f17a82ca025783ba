/*
 * Empty subclass: adds nothing to TowerAttributeClass, so all behaviour is inherited.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class ToxicIVAttribute extends TowerAttributeClass {

}
