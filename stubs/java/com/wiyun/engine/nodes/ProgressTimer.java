/* Stand-in for WiEngine's ProgressTimer (the engine can't be had): shows part of a sprite by a percentage. */
package com.wiyun.engine.nodes;

public class ProgressTimer extends Node {
	private final Sprite sprite;
	private int style;
	private float percentage;

	protected ProgressTimer(Sprite sprite) {
		this.sprite = sprite;
		setContentSize(sprite.getWidth(), sprite.getHeight());
	}

	public static ProgressTimer make(Sprite sprite) {
		return new ProgressTimer(sprite);
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getStyle() {
		return style;
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
	}

	public float getPercentage() {
		return percentage;
	}

	public Sprite getSprite() {
		return sprite;
	}
}
