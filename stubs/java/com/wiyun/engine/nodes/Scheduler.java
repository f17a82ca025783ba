/*
 * Part of the WiEngine stand-in: runs the schedules of the nodes in the running scene. A timer
 * calls its selector each time its interval has passed (catching up when a frame took longer),
 * with the interval as the delta; a once-timer calls it once after its delay.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

class Scheduler {
	static class Timer {
		final TargetSelector selector;
		final float interval;
		final boolean once;
		float elapsed;
		boolean cancelled;

		Timer(TargetSelector selector, float interval, boolean once) {
			this.selector = selector;
			this.interval = interval;
			this.once = once;
		}
	}

	static void tick(Scene scene, float dt) {
		List<Node> nodes = new ArrayList<Node>();
		scene.collect(nodes);
		for (Node node : nodes) {
			for (Timer t : new ArrayList<Timer>(node.timers)) {
				if (t.cancelled || !node.isRunning())
					continue;
				t.elapsed += dt;
				if (t.interval <= 0) {
					fire(node, t, t.elapsed);
					continue;
				}
				while (t.elapsed >= t.interval && !t.cancelled && node.isRunning()) {
					t.elapsed -= t.interval;
					fire(node, t, t.interval);
				}
			}
		}
	}

	private static void fire(Node node, Timer t, float delta) {
		if (t.once) {
			t.cancelled = true;
			node.timers.remove(t);
		} else if (t.interval <= 0) {
			t.elapsed = 0;
		}
		t.selector.invoke(delta);
	}
}
