/* Stand-in for WiEngine's FadeOut (the engine can't be had): alpha from 255 to 0. */
package com.wiyun.engine.actions;

public class FadeOut extends FadeTo {
	protected FadeOut(float duration) {
		super(duration, 255, 0);
	}

	public static FadeOut make(float duration) {
		return new FadeOut(duration);
	}

	@Override
	public FadeOut copy() {
		return new FadeOut(duration);
	}

	@Override
	public IntervalAction reverse() {
		return FadeIn.make(duration);
	}
}
