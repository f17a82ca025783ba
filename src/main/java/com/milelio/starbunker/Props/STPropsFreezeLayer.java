/*
 * Animates the freeze prop: a missile sprite with a flickering flame moves down toward the attack
 * point, then an 18-frame blast plays that triggers the attack callback midway and removes the
 * prop.
 */
package com.milelio.starbunker.Props;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STGameSceneUILayer;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ZwoptexManager;

public class STPropsFreezeLayer extends STPropsLayer {

	boolean isBomb;
	int currCount;

	@Override
	public void onInit() {
		ZwoptexManager.addZwoptex("prosmissile", R.raw.prosmissile);
		_sprite = ZwoptexManager.makeSprite("prosmissile", "daodan3.png",
				STGameSceneUILayer.texture4);
		_addSprite = ZwoptexManager.makeSprite("prosmissile", "DD1.png",
				STGameSceneUILayer.texture4);

		addChild(_sprite, 2);
		addChild(_addSprite, 2);

		_sprite.setPosition(_startapoint);
		_addSprite.setPosition(WYPoint.make(_sprite.getPositionX() - 3
				* Constant.scaleX, _sprite.getPositionY() + 45
				* Constant.scaleY));

		// 缩放
		_sprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		_addSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
	}

	@Override
	public void dealloc() {
	}

	void addFire() {
		// currCount cycles 1, 2, 1, 2, so the flame alternates DD1 and DD2 while staying offset
		// from the missile.
		currCount++;

		if (currCount > 2)
			currCount = 1;

		_addSprite.setTextureRect(ZwoptexManager.getFrameRect("prosmissile",
				String.format("DD%d.png", currCount)));// 设置显示矩形区域(将要显示的动画)

		_addSprite.setPosition(WYPoint.add(WYPoint.make(_sprite.getPositionX(),
				_sprite.getPositionY()),
				WYPoint.make(-3 * Constant.scaleX, 45 * Constant.scaleY)));
	}

	void removeSelf() {
		// deleteProps detaches this layer and notifies the delegate; the scene then drops the
		// delegate from its prop list.
		deleteProps(); // 回调
		STGameScene.shareScene().shareLayer().removeProps(delegate);
	}

	void step() {
		// stepCount starts at 0, so the sound plays on the first blast call only. Calls 1 to 18
		// show 1.png to 18.png, call 10 also applies the effect, and call 19 removes the prop.
		if (stepCount == 0)
			SoundPlayer.ShareShound().PlayEffect("freeze");

		stepCount++;

		if (stepCount > 18) {
			removeSelf();
		} else {
			if (stepCount == 10)
				attack(); // 回调

			_sprite.setTextureRect(ZwoptexManager.getFrameRect("prosmissile",
					String.format("%d.png", stepCount)));

			_sprite.setPosition(_attackPoint);
			_sprite.scale(1.5f * Constant.scaleY);
		}
	}

	@Override
	protected void updata() {
		if (isBomb == false) {
			// The distance is taken before the 50*scaleY downward move, so the blast starts on the
			// first call that begins within 50*scaleY of the attack point; the flame is removed
			// then.
			float length = WYPoint
					.distance(
							_attackPoint,
							WYPoint.make(_sprite.getPositionX(),
									_sprite.getPositionY()));
			_sprite.setPosition(WYPoint.make(_sprite.getPositionX(),
					(_sprite.getPositionY() - 50 * Constant.scaleY)));
			addFire();
			if (length <= 50 * Constant.scaleY) {
				isBomb = true;
				removeChild(_addSprite, true);
			}
		} else {
			step();

		}
	}
}
