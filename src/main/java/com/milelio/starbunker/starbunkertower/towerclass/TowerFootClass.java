/*
 * Tower subclass with no added state; its dealloc only runs TowerClass cleanup.
 */
package com.milelio.starbunker.starbunkertower.towerclass;

public class TowerFootClass extends TowerClass {
	public TowerFootClass() {

	}

	@Override
	public void dealloc() {
		super.dealloc();
	}

}
