/*
 * An empty subclass of TowerAttributeClass, so all attribute behaviour comes from the parent.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class RapidFireIIIAttribute extends TowerAttributeClass {

}
