/*
 * Animates the impulse prop in three phases chosen by updata: a pulsing ring with a 3-2-1
 * countdown at the attack point, a missile landing animation near the attack point, and a looping
 * three-frame blast. isCount ends the countdown and isBomb ends the missile phase.
 */
package com.milelio.starbunker.Props;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STGameSceneUILayer;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ZwoptexManager;

public class STPropsImpulseLayer extends STPropsLayer {
	int numcount;
	boolean isCount;
	int ringCount;
	boolean isBomb;
	int loopCount;
	int currCount;
	int downCount;

	@Override
	public void onInit() {
		ZwoptexManager.addZwoptex("prosmissile", R.raw.prosmissile);
		_sprite = ZwoptexManager.makeSprite("prosmissile", "countring.png",
				STGameSceneUILayer.texture4);
		_addSprite = ZwoptexManager.makeSprite("prosmissile", "count3.png",
				STGameSceneUILayer.texture4);

		addChild(_sprite, 2);
		addChild(_addSprite, 2);

		// 缩放
		_sprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		_sprite.setPosition(_attackPoint);// 设置显示位置
		_addSprite.setPosition(_attackPoint);// 攻击点
		_addSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);// 缩放系数）

	}

	@Override
	public void dealloc() {
		super.dealloc();
	}

	void addFire() {
		if (_addSprite != null) {
			currCount++;

			if (currCount > 2)
				currCount = 1;

			_addSprite.setTextureRect(ZwoptexManager.getFrameRect(
					"prosmissile", String.format("DD%d.png", currCount)));// 设置显示矩形区域(将要显示的动画)

			_addSprite.setPosition(WYPoint.add(
					WYPoint.make(_sprite.getPositionX(), _sprite
							.getPositionY()),
					WYPoint.make(-1 * Constant.scaleX, 50 * Constant.scaleY)));
		}
	}

	void removeSelf() {
		deleteProps(); // 回调
		STGameScene.shareScene().shareLayer().removeProps(delegate);
	}

	void bombStep() {
		// stepCount cycles 1 to 3 and returns to 1, not 0, so the sound plays only on the first
		// call. Calls 7 to 9 fall in loop 2 and each fires attack(), so the effect is applied
		// three times; call 16 reaches loop 5 and removes the prop.
		if (stepCount == 0)
			SoundPlayer.ShareShound().PlayEffect("impusse_1");

		stepCount++;

		if (stepCount > 3) {
			stepCount = 1;
			loopCount++;

			if (loopCount > 4) {
				removeSelf(); // 回调
				return;
			}
		}

		if (loopCount == 2)
			attack(); // 回调

		_sprite.setTextureRect(ZwoptexManager.getFrameRect("prosmissile",
				String.format("impulse%d.png", stepCount)));

		_sprite.setScale(Constant.scaleX * 3.7f * Constant.F_SMALL_SCALE,
				Constant.scaleY * 3.7f * Constant.F_SMALL_SCALE);
	}

	void downStep() {
		if (_sprite != null && _addSprite != null) {
			float length = WYPoint
					.distance(
							_attackPoint,
							WYPoint.make(_sprite.getPositionX(),
									_sprite.getPositionY()));
			addFire();
			// The sprite is not moved here. Once it is within 50*scaleY, calls 1 to 12 show
			// daodan2 frame (downCount+2)/3+1, holding frames 2 to 5 for three calls each (1 to 3
			// give 2, 10 to 12 give 5); call 13 hides the missile and starts the blast.
			if (length <= 50 * Constant.scaleY) {
				downCount++;
				if (downCount > 12) {
					isBomb = true;
					_sprite.setScale(0);
					// The hidden sprite is parked at 512 by 384 scaled units, where bombStep then
					// draws the blast frames.
					_sprite.setPosition(512 * Constant.scaleX,
							384 * Constant.scaleY);
					this.removeChild(_addSprite, true);
				} else {
					_sprite.setTextureRect(ZwoptexManager.getFrameRect(
							"prosmissile", String.format("daodan2%d.png",
									(downCount + 2) / 3 + 1)));
					_sprite.setPosition(WYPoint.add(_attackPoint,
							WYPoint.make(0, 40 * Constant.scaleY)));
					_addSprite.setScale(0);
				}
			}
		}
	}

	void ringStep() {
		if (_sprite != null && _addSprite != null) {
			// The digit is picked before ringCount rolls over, so count3, count2 and count1 each
			// show for 11 calls, with a beep at each rollover.
			_addSprite.setTextureRect(ZwoptexManager.getFrameRect("prosmissile",
					String.format("count%d.png", 3 - numcount)));
			ringCount++;

			if (ringCount > 10) {
				SoundPlayer.ShareShound().PlayEffect("alarm_beep");

				ringCount = 0;
				numcount++;
			}

			// Scale falls from 1.15 at ringCount 1 to 0.7 at 10 and jumps back to 1.2 after a
			// rollover, so the ring pulses once per digit.
			float s = (float) (1.2 - 0.05 * ringCount);
			_sprite.setScale(Constant.scaleY * s * Constant.F_SMALL_SCALE);

			if (numcount >= 3) {
				// After 33 calls the missile frame replaces the ring at _startapoint, with the
				// flame just above it.
				isCount = true;
				_sprite.setTextureRect(ZwoptexManager.getFrameRect("daodan21.png"));
				_addSprite.setTextureRect(ZwoptexManager.getFrameRect("DD1.png"));
				_sprite.setPosition(_startapoint);
				_addSprite.setPosition(WYPoint.add(WYPoint.make(_sprite
						.getPositionX(), _sprite.getPositionY()), WYPoint.make(
						-1 * Constant.scaleX, 50 * Constant.scaleY)));
				_addSprite.setScale(1 * Constant.scaleY
						* Constant.F_SMALL_SCALE);
			}
		}
	}

	@Override
	protected void updata() {
		if (isCount == false) {
			ringStep();
		} else {
			if (isBomb == false)
				downStep();
			else
				bombStep();
		}
	}
}
