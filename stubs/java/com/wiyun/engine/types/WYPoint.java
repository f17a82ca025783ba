/* Stand-in for WiEngine's WYPoint (the engine can't be had): a 2D point or vector. */
package com.wiyun.engine.types;

public class WYPoint {
	public float x;
	public float y;

	public WYPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static WYPoint make(float x, float y) {
		return new WYPoint(x, y);
	}

	public static WYPoint makeZero() {
		return new WYPoint(0, 0);
	}

	public static WYPoint add(WYPoint a, WYPoint b) {
		return new WYPoint(a.x + b.x, a.y + b.y);
	}

	public static WYPoint sub(WYPoint a, WYPoint b) {
		return new WYPoint(a.x - b.x, a.y - b.y);
	}

	public static WYPoint mul(WYPoint p, float f) {
		return new WYPoint(p.x * f, p.y * f);
	}

	public static float length(WYPoint p) {
		return (float) Math.sqrt(p.x * p.x + p.y * p.y);
	}

	public static float distance(WYPoint a, WYPoint b) {
		return length(sub(a, b));
	}

	/** The angle of the vector from the x axis, in radians. */
	public static float toRadian(WYPoint p) {
		return (float) Math.atan2(p.y, p.x);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
