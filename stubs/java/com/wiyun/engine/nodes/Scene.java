/* Stand-in for WiEngine's Scene (the engine can't be had): the root of a node tree the Director runs. */
package com.wiyun.engine.nodes;

public class Scene extends Node {
	public Scene() {
		relativeAnchorPoint = false;
		width = Director.getInstance().getWindowSize().width;
		height = Director.getInstance().getWindowSize().height;
	}

	public static Scene make() {
		return new Scene();
	}
}
