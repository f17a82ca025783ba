/* Stand-in for WiEngine's Sequence (the engine can't be had): runs actions one after another. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {
	private final FiniteTimeAction[] actions;
	private int index;

	protected Sequence(FiniteTimeAction... actions) {
		super(0);
		this.actions = actions;
		for (FiniteTimeAction a : actions)
			duration += a.getDuration();
	}

	public static Sequence make(FiniteTimeAction... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		index = 0;
		actions[0].start(target);
	}

	@Override
	protected float step(float dt) {
		while (index < actions.length) {
			dt = actions[index].advance(dt);
			if (!actions[index].isDone())
				return 0;
			if (++index < actions.length)
				actions[index].start(target);
		}
		return dt;
	}

	@Override
	protected boolean finished() {
		return index >= actions.length;
	}

	@Override
	public Sequence copy() {
		FiniteTimeAction[] c = new FiniteTimeAction[actions.length];
		for (int i = 0; i < c.length; i++)
			c[i] = (FiniteTimeAction) actions[i].copy();
		return new Sequence(c);
	}
}
