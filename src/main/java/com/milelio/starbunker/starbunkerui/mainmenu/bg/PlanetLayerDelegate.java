/*
 * Callbacks that PlanetLayer sends when play starts and when the earth leaves.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.bg;

public interface PlanetLayerDelegate {
	public void beginGame();

	public void planetDisAppeared();
}
