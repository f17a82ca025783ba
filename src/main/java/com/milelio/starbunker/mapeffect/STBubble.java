/*
 * Shows one bubble sprite from the shared batch texture, cycling through six sub-rectangles. It
 * starts on a random frame, and each updata call shows the current frame and moves on to the next,
 * wrapping after the sixth.
 */
package com.milelio.starbunker.mapeffect;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class STBubble {

	SpriteBatchNode batchNode;
	Sprite bubbleSp;

	int stepCount;

	WYRect[] bubbleRect = { WYRect.make(0, 97, 29, 17),
			WYRect.make(0, 72, 41, 23), WYRect.make(63, 41, 43, 31),
			WYRect.make(0, 35, 49, 35), WYRect.make(65, 0, 53, 39),
			WYRect.make(0, 0, 63, 33) };

	public STBubble initWithBatchNode(SpriteBatchNode batch)

	{
		batchNode = batch;

		// A random start frame from 0 to 5, so bubbles placed together do not pulse in step.
		stepCount = (int) (Math.random() * 6);

		bubbleSp = Sprite.make(batch.getTexture(), bubbleRect[stepCount]);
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
		// The wrap runs before the lookup, so the count of 6 left by the last call shows frame 0
		// next.
		if (stepCount >= 6) {
			stepCount = 0;
		}

		bubbleSp.setTextureRect(bubbleRect[stepCount]);
		stepCount++;
	}

	public void dealloc()

	{
		batchNode = null;
		bubbleSp = null;
	}

}
