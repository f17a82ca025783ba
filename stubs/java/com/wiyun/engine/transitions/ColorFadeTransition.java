/* Stand-in for WiEngine's ColorFadeTransition (the engine can't be had): a transition through a colour. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYColor3B;

public class ColorFadeTransition extends TransitionScene {
	protected ColorFadeTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static ColorFadeTransition make(float duration, Scene inScene, WYColor3B color) {
		return new ColorFadeTransition(duration, inScene);
	}
}
