/*
 * Stand-in for WiEngine's TransitionScene (the engine can't be had): leads from the running scene
 * to another over a duration. The Director runs the new scene at once and takes no touches until
 * the duration has passed.
 */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class TransitionScene extends Scene {
	private final float duration;
	private final Scene inScene;

	protected TransitionScene(float duration, Scene inScene) {
		this.duration = duration;
		this.inScene = inScene;
	}

	public float getDuration() {
		return duration;
	}

	public Scene getInScene() {
		return inScene;
	}
}
