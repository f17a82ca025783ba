/* Stand-in for WiEngine's BottomPushInTransition (the engine can't be had): the new scene pushes in from the bottom. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class BottomPushInTransition extends TransitionScene {
	protected BottomPushInTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static BottomPushInTransition make(float duration, Scene inScene) {
		return new BottomPushInTransition(duration, inScene);
	}
}
