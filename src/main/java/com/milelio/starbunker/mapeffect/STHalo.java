/*
 * Shows one halo sprite from the shared batch texture, alternating between two sub-rectangles. It
 * starts on a random one and flips on each updata call.
 */
package com.milelio.starbunker.mapeffect;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class STHalo {

	SpriteBatchNode batchNode;
	Sprite bubbleSp;

	int stepCount;

	WYRect[] haloRect = { WYRect.make(51, 47, 10, 10),
			WYRect.make(51, 35, 10, 10) };

	public STHalo initWithBatchNode(SpriteBatchNode batch)

	{
		batchNode = batch;

		// The random start is 0 or 1, so neighbouring halos blink out of phase.
		stepCount = (int) (Math.random() * 2);

		bubbleSp = Sprite.make(batch.getTexture(), haloRect[stepCount]);
		batch.addChild(bubbleSp);
		bubbleSp.autoRelease();

		return this;
	}

	public void setPosition(WYPoint p)

	{
		bubbleSp.setPosition(p);
	}

	public void updata()

	{
		// Wrapping at 2 makes successive calls show frames 0, 1, 0, 1.
		if (stepCount >= 2) {
			stepCount = 0;
		}

		bubbleSp.setTextureRect(haloRect[stepCount]);
		stepCount++;
	}

	public void dealloc()

	{
		batchNode = null;
		bubbleSp = null;
	}

}
