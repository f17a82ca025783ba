/* Stand-in for WiEngine's InstantAction (the engine can't be had): done as soon as it runs. */
package com.wiyun.engine.actions;

public abstract class InstantAction extends FiniteTimeAction {
	private boolean performed;

	@Override
	public void start(com.wiyun.engine.nodes.Node target) {
		super.start(target);
		performed = false;
	}

	@Override
	protected float step(float dt) {
		if (!performed) {
			performed = true;
			perform();
		}
		return dt;
	}

	@Override
	protected boolean finished() {
		return performed;
	}

	protected abstract void perform();
}
