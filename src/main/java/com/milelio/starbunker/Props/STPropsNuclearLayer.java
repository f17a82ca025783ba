/*
 * Animates the nuclear prop in three phases chosen by updata: a pulsing ring with a 3-2-1
 * countdown at the attack point, a missile with flame falling from _startapoint, and a 20-frame
 * blast with growing ring sprites that applies the effect on frame 10 and then removes the prop.
 */
package com.milelio.starbunker.Props;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STGameSceneUILayer;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ZwoptexManager;

public class STPropsNuclearLayer extends STPropsLayer {
	int numcount;
	boolean isCount;
	int ringCount;
	
	boolean isBomb;
	int currCount;

	@Override
	public void onInit() {
		ZwoptexManager.addZwoptex("prosmissile", R.raw.prosmissile);
		_sprite = ZwoptexManager.makeSprite("prosmissile", "countring.png",
				STGameSceneUILayer.texture4);
		_addSprite = ZwoptexManager.makeSprite("prosmissile", "count3.png",
				STGameSceneUILayer.texture4);
		_ringSprite = ZwoptexManager.makeSprite("prosmissile", "ring.png",
				STGameSceneUILayer.texture4);

		addChild(_sprite, 2);
		addChild(_addSprite, 2);
		addChild(_ringSprite, 2);

		_sprite.setPosition(_attackPoint);
		_sprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		_addSprite.setPosition(_attackPoint);
		_addSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		// _ringSprite starts invisible and grows only during the blast.
		_ringSprite.scale(0);
	}

	@Override
	public void dealloc() {

	}

	void addFire() {
		currCount++;
		if (currCount > 2)
			currCount = 1;

		_addSprite.setTextureRect(ZwoptexManager.getFrameRect("prosmissile",
				String.format("DD%d.png", currCount)));

		_addSprite.setPosition(WYPoint
				.add(WYPoint.make(_sprite.getPositionX(),
						_sprite.getPositionY()), WYPoint.make(-1
						* Constant.scaleX, 58 * Constant.scaleY)));

	}

	void removeSelf() {
		deleteProps();
		STGameScene.shareScene().shareLayer().removeProps(delegate);
	}

	void bombStep() {
		// Calls 1 to 20 show nuclear1 to nuclear20 at a fixed scale, while _ringSprite grows by
		// 0.3 and _addSprite by 0.6 per call, reaching 7 and 13 times the base at call 20. Call 10
		// applies the effect and call 21 removes the prop.
		if (stepCount == 0)
			SoundPlayer.ShareShound().PlayEffect("nuclear");

		stepCount++;

		if (stepCount > 20) {
			removeSelf();
		} else {
			if (stepCount == 10)
				attack(); // 回调

			_sprite.setTextureRect(ZwoptexManager.getFrameRect("prosmissile",
					String.format("nuclear%d.png", stepCount)));

			_sprite.setScale(2.5f * Constant.scaleY * Constant.F_SMALL_SCALE);
			_ringSprite.setScale((float) (1 + 0.3 * stepCount)
					* Constant.scaleY * Constant.F_SMALL_SCALE);
			_addSprite.setScale((float) (1 + 0.6 * stepCount)
					* Constant.scaleY * Constant.F_SMALL_SCALE);

		}

	}

	void downStep() {

		// The distance is measured before the 50*scaleY drop. With scaleY 1, a fall starting 120
		// above lands on the third call: 120, then 70, then 20, which is within 50.
		float length = WYPoint.distance(_attackPoint,
				WYPoint.make(_sprite.getPositionX(), _sprite.getPositionY()));
		_sprite.setPosition(WYPoint.add(
				WYPoint.make(_sprite.getPositionX(), _sprite.getPositionY()),
				WYPoint.make(0, -50 * Constant.scaleY)));
		addFire();
		if (length <= 50 * Constant.scaleY) {
			isBomb = true;
			// The flame switches to the ring2 frame, and all three sprites are pinned to the
			// attack point for the blast.
			_addSprite.setTextureRect(ZwoptexManager.getFrameRect("prosmissile",
					"ring2.png")); 
			_addSprite.setPosition(_attackPoint); 
			_sprite.setPosition(_attackPoint); 
			_ringSprite.setPosition(_attackPoint); 
		}
	}

	void ringStep() {

		// Each digit shows for 11 calls, a beep marks each rollover, and after 33 calls the
		// missile replaces the ring at _startapoint.
		_addSprite.setTextureRect(ZwoptexManager.getFrameRect("prosmissile",
				String.format("count%d.png", 3 - numcount)));

		ringCount++;

		if (ringCount > 10) {
			SoundPlayer.ShareShound().PlayEffect("alarm_beep"); 

			ringCount = 0;
			numcount++;
		}

		_sprite.setScale((float) (1.2 - 0.05 * ringCount) * Constant.scaleY * Constant.F_SMALL_SCALE);

		if (numcount >= 3) {
			isCount = true;

			_sprite.setTextureRect(ZwoptexManager.getFrameRect("prosmissile","daodan1.png"));
			_addSprite.setTextureRect(ZwoptexManager.getFrameRect("prosmissile","DD1.png"));

			_sprite.setPosition(_startapoint);
			_addSprite.setPosition(WYPoint.add(WYPoint.make(_sprite.getPositionX(),_sprite.getPositionY()), WYPoint.make(-1 * Constant.scaleX,58 * Constant.scaleY)));
		}
	}

	@Override
	protected void updata() {
		if (!isCount)
			ringStep();
		else {
			if (!isBomb) {
				downStep();
			} else {
				bombStep();
			}
		}
	}
}
