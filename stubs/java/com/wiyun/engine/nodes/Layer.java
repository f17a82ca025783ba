/*
 * Stand-in for WiEngine's Layer (the engine can't be had): a window-sized node that can take
 * touches. Placed by its bottom left corner, it scales about its centre (anchor 0.5, 0.5).
 */
package com.wiyun.engine.nodes;

public class Layer extends Node {
	public Layer() {
		relativeAnchorPoint = false;
		width = Director.getInstance().getWindowSize().width;
		height = Director.getInstance().getWindowSize().height;
	}

	public static Layer make() {
		return new Layer();
	}
}
