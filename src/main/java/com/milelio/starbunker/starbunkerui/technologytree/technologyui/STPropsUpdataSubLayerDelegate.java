/*
 * Declares one callback, unshowSubLayer, for a host to hide a sub layer.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

public interface STPropsUpdataSubLayerDelegate {
	public void unshowSubLayer();
}
