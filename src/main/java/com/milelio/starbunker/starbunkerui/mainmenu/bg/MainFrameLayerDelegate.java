/*
 * Callbacks a main frame layer uses to have its owner move the planet.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.bg;

public interface MainFrameLayerDelegate {
	public void movePlanet(boolean isRight);
	public void movePlanetToOn();
}
