/*
 * Declares an empty subclass of TowerClass that adds no members of its own.
 */
package com.milelio.starbunker.starbunkertower.towerclass;

public class TowerMechanizedClass extends TowerClass {
	
}
