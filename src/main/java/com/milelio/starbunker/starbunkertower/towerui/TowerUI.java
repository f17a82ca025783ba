/*
 * Holds only the TOWER_MENU_POSITION enum, with its three constants: left, right and other.
 */
package com.milelio.starbunker.starbunkertower.towerui;

public class TowerUI {

	public enum TOWER_MENU_POSITION {
		TOWER_MENU_LEFT,
		TOWER_MENU_RIGHT,
		TOWER_MENU_OTHER,
	};
}
