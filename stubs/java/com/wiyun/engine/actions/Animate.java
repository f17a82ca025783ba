/* Stand-in for WiEngine's Animate (the engine can't be had): shows an animation's frames on a sprite in turn. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;

public class Animate extends IntervalAction {
	private final Animation animation;
	private final boolean restoreOriginalFrame;
	private WYRect original;

	protected Animate(Animation animation, boolean restoreOriginalFrame) {
		super(animation.getDuration());
		this.animation = animation;
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation, true);
	}

	public static Animate make(Animation animation, boolean restoreOriginalFrame) {
		return new Animate(animation, restoreOriginalFrame);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		original = ((Sprite) target).getTextureRect();
	}

	@Override
	public void update(float t) {
		Sprite sprite = (Sprite) target;
		if (t >= 1 && restoreOriginalFrame)
			sprite.setTextureRect(original);
		else
			sprite.setTextureRect(animation.frameAt(t * duration));
	}

	@Override
	public Animate copy() {
		return new Animate(animation, restoreOriginalFrame);
	}
}
