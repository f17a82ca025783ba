/* Stand-in for WiEngine's WYRect (the engine can't be had): origin at the bottom left. */
package com.wiyun.engine.types;

public class WYRect {
	public WYPoint origin;
	public WYSize size;

	public WYRect(float x, float y, float width, float height) {
		origin = new WYPoint(x, y);
		size = new WYSize(width, height);
	}

	public static WYRect make(float x, float y, float width, float height) {
		return new WYRect(x, y, width, height);
	}

	public static WYRect make(WYPoint origin, WYSize size) {
		return new WYRect(origin.x, origin.y, size.width, size.height);
	}

	public static WYRect makeZero() {
		return new WYRect(0, 0, 0, 0);
	}

	public boolean containsPoint(WYPoint p) {
		return p.x >= origin.x && p.x <= origin.x + size.width && p.y >= origin.y && p.y <= origin.y + size.height;
	}
}
