/*
 * Smoke puff sprite that grows from nothing while fading over ten updata calls, then removes
 * itself from its parent.
 */
package com.milelio.starbunker.bullet;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class STBulltSmoking extends Sprite {
	int stepCount;
	final float ANIMATION_COUNT = 10.0f;

	protected STBulltSmoking(Texture2D tex) {
		super(tex);
	}
	
	protected STBulltSmoking(Texture2D tex, WYRect texRect) {
		super(tex, texRect);
	}

	/**
	 * Example: at step 5 the scale is 0.5 and the alpha is 127; at step 10 the puff detaches
	 * instead of drawing.
	 */
	public void updata() {
		if (stepCount >= ANIMATION_COUNT) {
			if (getParent() != null) {
				getParent().removeChild(this, true);
			}
		} else {
			setScale((float)stepCount / ANIMATION_COUNT);
			// 逐帧淡出：透明度从 255 降到 0
			setAlpha((int)(255.0f * (ANIMATION_COUNT - (float)stepCount) / ANIMATION_COUNT));
			
			stepCount++;
		}
	}
}
