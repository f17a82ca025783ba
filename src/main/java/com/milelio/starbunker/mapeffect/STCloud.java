/*
 * A sprite that starts at the screen center, with a random flip, and drifts right and slightly up.
 * It moves by (0.05, 0.01) on each tick of a schedule that the constructor starts at once.
 */
package com.milelio.starbunker.mapeffect;

import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class STCloud extends Sprite {

	protected STCloud(Texture2D tex) {
		super(tex);
		onEnters();
	}

	public void updata() {
		setPosition(WYPoint.add(WYPoint.make(getPositionX(), getPositionY()),
				WYPoint.make(0.05f, 0.01f)));

	}

	public STCloud init() {

		// 0 flips horizontally, 1 vertically, 2 both axes, and 3 leaves the sprite unflipped.
		int choice = (int) (Math.random() * 4);
		switch (choice) {
		case 0:
			setScaleX(-1);
			break;
		case 1:
			setScaleY(-1);
			break;
		case 2:
			setScale(-1);
			break;
		default:
			break;
		}
		setPosition(WYPoint.mul(
				WYPoint.make(Constant.screenWidth, Constant.screenHeight),
				0.5f));
		return this;
	}

	void onEnters()

	{
		// updata takes no arguments, so the selector passes null, with a 0.01-second interval.
		schedule(new TargetSelector(this, "updata", null), 0.01f);
	}

}
