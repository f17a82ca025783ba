/* Stand-in for WiEngine's FadeIn (the engine can't be had): alpha from 0 to 255. */
package com.wiyun.engine.actions;

public class FadeIn extends FadeTo {
	protected FadeIn(float duration) {
		super(duration, 0, 255);
	}

	public static FadeIn make(float duration) {
		return new FadeIn(duration);
	}

	@Override
	public FadeIn copy() {
		return new FadeIn(duration);
	}

	@Override
	public IntervalAction reverse() {
		return FadeOut.make(duration);
	}
}
