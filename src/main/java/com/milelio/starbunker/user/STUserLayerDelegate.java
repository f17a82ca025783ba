/*
 * Callbacks a listener implements to show or hide the user-selection UI.
 */
package com.milelio.starbunker.user;

public interface STUserLayerDelegate {
	public void showSelectUI();
	public void unshowSelectUI();
}
