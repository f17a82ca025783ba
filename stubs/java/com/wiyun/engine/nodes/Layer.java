/* Stand-in for WiEngine's Layer (the engine can't be had): a window-sized node that can take touches. */
package com.wiyun.engine.nodes;

public class Layer extends Node {
	public Layer() {
		relativeAnchorPoint = false;
		anchorX = 0;
		anchorY = 0;
		width = Director.getInstance().getWindowSize().width;
		height = Director.getInstance().getWindowSize().height;
	}

	public static Layer make() {
		return new Layer();
	}
}
