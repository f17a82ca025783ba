/* Stand-in for WiEngine's WYSize (the engine can't be had). */
package com.wiyun.engine.types;

public class WYSize {
	public float width;
	public float height;

	public WYSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public static WYSize make(float width, float height) {
		return new WYSize(width, height);
	}

	public static WYSize zero() {
		return new WYSize(0, 0);
	}
}
