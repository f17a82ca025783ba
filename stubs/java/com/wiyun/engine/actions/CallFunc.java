/* Stand-in for WiEngine's CallFunc (the engine can't be had): calls a method of a target once. */
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

public class CallFunc extends InstantAction {
	private final TargetSelector selector;

	protected CallFunc(TargetSelector selector) {
		this.selector = selector;
	}

	public static CallFunc make(TargetSelector selector) {
		return new CallFunc(selector);
	}

	public static CallFunc make(Object target, String method) {
		return new CallFunc(new TargetSelector(target, method, null));
	}

	@Override
	protected void perform() {
		selector.invoke();
	}

	@Override
	public CallFunc copy() {
		return new CallFunc(selector);
	}
}
