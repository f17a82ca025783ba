/* Stand-in for WiEngine's ProgressTimer (the engine can't be had): shows part of a sprite by a percentage; nothing is drawn here. */
package com.wiyun.engine.nodes;

public class ProgressTimer extends Node {
	protected ProgressTimer(Sprite sprite) {
		setContentSize(sprite.getWidth(), sprite.getHeight());
	}

	public static ProgressTimer make(Sprite sprite) {
		return new ProgressTimer(sprite);
	}

	public void setStyle(int style) {
	}

	public void setPercentage(float percentage) {
	}
}
