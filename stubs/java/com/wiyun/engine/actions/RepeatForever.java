/* Stand-in for WiEngine's RepeatForever (the engine can't be had): runs an action again and again. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final IntervalAction action;

	protected RepeatForever(IntervalAction action) {
		this.action = action;
	}

	public static RepeatForever make(IntervalAction action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	protected float step(float dt) {
		dt = action.advance(dt);
		while (action.isDone()) {
			action.start(target);
			if (dt <= 0 || action.getDuration() <= 0)
				break;
			dt = action.advance(dt);
		}
		return 0;
	}

	@Override
	protected boolean finished() {
		return false;
	}

	@Override
	public RepeatForever copy() {
		return new RepeatForever((IntervalAction) action.copy());
	}
}
