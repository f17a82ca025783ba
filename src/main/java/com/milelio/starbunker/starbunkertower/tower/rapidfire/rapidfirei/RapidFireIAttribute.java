/*
 * Empty subclass used as the rapid-fire tower's attribute type.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfirei;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class RapidFireIAttribute extends TowerAttributeClass {

}
