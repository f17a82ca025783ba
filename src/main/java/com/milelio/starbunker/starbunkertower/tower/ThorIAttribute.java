/*
 * Adds nothing to TowerAttributeClass; every field and loader is inherited.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class ThorIAttribute extends TowerAttributeClass {

}
