/*
 * Stand-in for WiEngine's IntervalAction (the engine can't be had): runs over its duration, calling
 * update(t) with t going from 0 to 1.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class IntervalAction extends FiniteTimeAction {
	protected float elapsed;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(Node target) {
		super.start(target);
		elapsed = 0;
	}

	@Override
	protected float step(float dt) {
		elapsed += dt;
		update(progress());
		return Math.max(0, elapsed - duration);
	}

	@Override
	protected boolean finished() {
		return elapsed >= duration;
	}

	@Override
	protected float progress() {
		return duration <= 0 ? 1 : Math.min(1, elapsed / duration);
	}

	/** Sets the target to the state at t, from 0 (start) to 1 (end). */
	public void update(float t) {
	}

	public IntervalAction reverse() {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no reverse");
	}
}
