/* Stand-in for WiEngine's JumpBy (the engine can't be had): moves by an offset in a number of hops. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class JumpBy extends IntervalAction {
	private final float dx, dy, height;
	private final int jumps;
	private float startX, startY;

	protected JumpBy(float duration, float dx, float dy, float height, int jumps) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
		this.height = height;
		this.jumps = jumps;
	}

	public static JumpBy make(float duration, float dx, float dy, float height, int jumps) {
		return new JumpBy(duration, dx, dy, height, jumps);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		startX = target.getPositionX();
		startY = target.getPositionY();
	}

	@Override
	public void update(float t) {
		float frac = (t * jumps) % 1f;
		float hop = height * 4 * frac * (1 - frac);
		target.setPosition(startX + dx * t, startY + dy * t + hop);
	}

	@Override
	public JumpBy copy() {
		return new JumpBy(duration, dx, dy, height, jumps);
	}

	@Override
	public IntervalAction reverse() {
		return new JumpBy(duration, -dx, -dy, height, jumps);
	}
}
