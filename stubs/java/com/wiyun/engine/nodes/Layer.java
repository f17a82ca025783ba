/*
 * Stand-in for WiEngine's Layer (the engine can't be had): a window-sized node that can take touches.
 * Like cocos2d's, it is placed by its bottom left corner and scales about its anchor, the centre.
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
