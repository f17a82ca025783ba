/* Stand-in for WiEngine's EaseSineInOut (the engine can't be had): runs an action on a sine in-out curve. */
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Node;

public class EaseSineInOut extends IntervalAction {
	private final IntervalAction inner;

	protected EaseSineInOut(IntervalAction inner) {
		super(inner.getDuration());
		this.inner = inner;
	}

	public static EaseSineInOut make(IntervalAction inner) {
		return new EaseSineInOut(inner);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		inner.start(target);
	}

	@Override
	public void update(float t) {
		inner.update((float) (-0.5 * (Math.cos(Math.PI * t) - 1)));
	}

	@Override
	public EaseSineInOut copy() {
		return new EaseSineInOut((IntervalAction) inner.copy());
	}
}
