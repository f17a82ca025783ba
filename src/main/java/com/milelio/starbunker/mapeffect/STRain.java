/*
 * Models one raindrop. A line sprite starts at the top of the screen at a random x and moves by
 * speedPoint each tick; after its step count it is swapped for a splash sprite that grows over
 * three frames. It then deletes itself and asks its delegate layer to drop it. The caller must
 * call initWithID, set speedPoint, life, lifeVar and delegate, then call setData; type stays unset
 * until setData, so updata must come after it.
 */
package com.milelio.starbunker.mapeffect;

import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class STRain {
	public enum rainType {
		rain_noneType, rain_lineType, rain_roundType
	}

	SpriteBatchNode batchNode;
	Sprite lineSp;
	Sprite roundSp;
	rainType type;
	public int life, lifeVar;
	int stepCount, currStepCount;
	public WYPoint speedPoint;

	/**
	 * Cast to STRainLayer when the splash ends, so it must be one.
	 */
	public Object delegate;

	public STRain initWithID(int id, SpriteBatchNode batch) {
		batchNode = batch;
		// ids 0, 1 and 2 give line lengths of 42, 70 and 120; any other id leaves lineSp null.
		switch (id) {
		case 0:
			lineSp = Sprite.make(batch.getTexture(),
					WYRect.make(8, 28, 2, 42));
			break;
		case 1:
			lineSp = Sprite.make(batch.getTexture(),
					WYRect.make(4, 28, 2, 70));
			break;
		case 2:
			lineSp = Sprite.make(batch.getTexture(),
					WYRect.make(0, 0, 2, 120));
			break;
		default:
			break;
		}

		batch.addChild(lineSp);

		int pX = (int) (Math.random() * 1024);

		lineSp.setPosition(pX, Constant.screenHeight);
		// The anchor is at the bottom center, so the drop's lower tip is the tracked point and
		// starts at screen height.
		lineSp.setAnchorPercent(0.5f, 0);

		return this;

	}

	public void setData() {
		// lifeVar 1 truncates Math.random() * 1 to 0, so a zero variance gives no variation at
		// all.
		if (lifeVar == 0) {
			lifeVar = 1;

		}
		int sign = (int) (Math.random() * 2);
		if (sign == 0) {
			sign = -1;
		}

		float M_PI_2 = (float) Math.PI / 2.0f;

		// Tilts the line along its velocity. For (20, -120), atan(-6) is about -1.406, so the
		// angle is 1.406 - 1.571, about -0.165 radians, before Tools.RadianToAngle converts it.
		lineSp.setRotation(Tools.RadianToAngle((float) (-(Math
				.atan(speedPoint.y / speedPoint.x)) - M_PI_2)));

		// With life 3 and lifeVar 2, the random term is 0 or 1 and the sign is ±1, so stepCount
		// comes out as 2, 3 or 4.
		stepCount = life + (int) (Math.random() * lifeVar) * sign;
		type = rainType.rain_lineType;

	}

	public void rainDown()

	{

		type = rainType.rain_roundType;

		// The splash takes the line's anchor point, its lower tip, and the line sprite leaves the
		// batch node.
		roundSp = Sprite.make(batchNode.getTexture(),
				WYRect.make(4, 22, 7, 4));
		roundSp.setPosition(WYPoint.make(lineSp.getPositionX(),
				lineSp.getPositionY()));
		batchNode.addChild(roundSp);
		batchNode.removeChild(lineSp, true);

		currStepCount = 0;
	}

	/**
	 * A line drop moves by speedPoint each tick while currStepCount <= stepCount. With stepCount 3
	 * it moves 4 times, then splashes. Splash frames grow on counts 1 to 3; the next tick removes
	 * the drop from its layer.
	 */
	public void updata()

	{
		switch (type) {
		case rain_lineType:
			if (currStepCount > stepCount) {
				rainDown();
				return;
			}

			lineSp.setPosition(WYPoint.add(
					WYPoint.make(lineSp.getPositionX(), lineSp.getPositionY()),
					speedPoint));
			break;
		case rain_roundType:
			switch (currStepCount) {
			case 1:
				roundSp.setTextureRect(WYRect.make(0, 122, 11, 6));
				currStepCount++;
				return;

			case 2:
				roundSp.setTextureRect(WYRect.make(4, 12, 15, 8));
				currStepCount++;
				return;

			case 3:
				roundSp.setTextureRect(WYRect.make(4, 0, 19, 10));
				currStepCount++;
				return;

			// Count 0, the tick right after rainDown, also lands here and only advances, so the
			// splash frames start on the following tick.
			default:
				if (currStepCount > 3) {
					dealloc();
					((STRainLayer) delegate).removeObject(this);
				}
				currStepCount++;
				return;

			}
		default:
			break;
		}
		currStepCount++;
	}

	public void dealloc() {
		if (roundSp != null) {
			// Only the splash sprite is detached from its parent here; the line sprite was already
			// removed in rainDown.
			lineSp.removeAllChildren(true);
			if (roundSp.getParent() != null)
				roundSp.getParent().removeChild(roundSp, true);
		}

		batchNode = null;
	}

}
