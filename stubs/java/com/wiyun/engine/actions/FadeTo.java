/* Stand-in for WiEngine's FadeTo (the engine can't be had): moves the target's alpha from one value to another. */
package com.wiyun.engine.actions;

public class FadeTo extends IntervalAction {
	protected final int from;
	protected final int to;

	protected FadeTo(float duration, int from, int to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static FadeTo make(float duration, int from, int to) {
		return new FadeTo(duration, from, to);
	}

	@Override
	public void update(float t) {
		target.setAlpha((int) (from + (to - from) * t));
	}

	@Override
	public FadeTo copy() {
		return new FadeTo(duration, from, to);
	}

	@Override
	public IntervalAction reverse() {
		return new FadeTo(duration, to, from);
	}
}
