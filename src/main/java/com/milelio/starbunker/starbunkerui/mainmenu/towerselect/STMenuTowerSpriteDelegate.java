/*
 * Lets a tower sprite report its ID once it has been tapped.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.towerselect;

public interface STMenuTowerSpriteDelegate {
	public boolean selectAt(int index);
}
