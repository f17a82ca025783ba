/* Stand-in for WiEngine's Repeat (the engine can't be had): runs an action a number of times. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Repeat extends IntervalAction {
	private final IntervalAction action;
	private final int times;
	private int count;

	protected Repeat(IntervalAction action, int times) {
		super(action.getDuration() * times);
		this.action = action;
		this.times = times;
	}

	public static Repeat make(IntervalAction action, int times) {
		return new Repeat(action, times);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		count = 0;
		action.start(target);
	}

	@Override
	protected float step(float dt) {
		while (count < times) {
			dt = action.advance(dt);
			if (!action.isDone())
				return 0;
			if (++count < times)
				action.start(target);
			else
				break;
			if (dt <= 0)
				return 0;
		}
		return dt;
	}

	@Override
	protected boolean finished() {
		return count >= times;
	}

	@Override
	public Repeat copy() {
		return new Repeat((IntervalAction) action.copy(), times);
	}
}
