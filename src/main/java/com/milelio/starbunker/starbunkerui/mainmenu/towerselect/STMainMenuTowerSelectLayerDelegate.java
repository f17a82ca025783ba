/*
 * Callbacks the tower-select layer fires before a tower sub-layer opens and when it closes.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.towerselect;

public interface STMainMenuTowerSelectLayerDelegate {
	public void towerWillAdd();	
	public void towerWillRemove();
}
