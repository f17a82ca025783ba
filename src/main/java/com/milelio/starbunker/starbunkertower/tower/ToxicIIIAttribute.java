/*
 * Attribute class for ToxicIII, adding no members to TowerAttributeClass.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class ToxicIIIAttribute extends TowerAttributeClass{

}
