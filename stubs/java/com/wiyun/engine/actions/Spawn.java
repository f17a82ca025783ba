/* Stand-in for WiEngine's Spawn (the engine can't be had): runs actions at the same time. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Spawn extends IntervalAction {
	private final FiniteTimeAction[] actions;

	protected Spawn(FiniteTimeAction... actions) {
		super(0);
		this.actions = actions;
		for (FiniteTimeAction a : actions)
			duration = Math.max(duration, a.getDuration());
	}

	public static Spawn make(FiniteTimeAction... actions) {
		return new Spawn(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		for (FiniteTimeAction a : actions)
			a.start(target);
	}

	@Override
	protected float step(float dt) {
		float left = dt;
		for (FiniteTimeAction a : actions)
			if (!a.isDone())
				left = Math.min(left, a.advance(dt));
		return finished() ? left : 0;
	}

	@Override
	protected boolean finished() {
		for (FiniteTimeAction a : actions)
			if (!a.isDone())
				return false;
		return true;
	}

	@Override
	public Spawn copy() {
		FiniteTimeAction[] c = new FiniteTimeAction[actions.length];
		for (int i = 0; i < c.length; i++)
			c[i] = (FiniteTimeAction) actions[i].copy();
		return new Spawn(c);
	}
}
