/*
 * Owner callbacks for a chosen tower ID and for removing the layer.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.towerselect;

public interface STMenuTowerLayerDelegate {
	public void selectSprite(int index);

	public void removeTowerLayer();
}
