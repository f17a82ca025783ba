/* Stand-in for WiEngine's TopPushInTransition (the engine can't be had): the new scene pushes in from the top. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class TopPushInTransition extends TransitionScene {
	protected TopPushInTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static TopPushInTransition make(float duration, Scene inScene) {
		return new TopPushInTransition(duration, inScene);
	}
}
