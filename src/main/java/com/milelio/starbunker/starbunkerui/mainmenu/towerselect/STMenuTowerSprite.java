/*
 * One tower icon on the carousel. Its x, alpha and z order all come from f_angle on a 0 to 180
 * half circle around center, with f_width as the radius. setAngle animates the sprite into its
 * start slot and only afterwards sets isMove, which gates updata, goOut and touchEnd. A touch
 * inside the texture sets isSelect, and goOut later turns that into a selectAt call on the
 * delegate.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.towerselect;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ZwoptexManager;

public class STMenuTowerSprite extends Sprite {
	WYPoint center;
	public STMenuTowerSpriteDelegate delegate;
	boolean isMove = false;
	public float f_angle;
	public float f_width;
	public int ID;
	String zwoptexName = "towerselect";
	Texture2D texture = null;
	boolean isSelect;
	boolean isLock;

	public STMenuTowerSprite(Texture2D tex) {
		super(tex);
		isMove = false;
		isSelect = false;
		isLock = false;
		scale(Constant.scaleY * Constant.F_SMALL_SCALE);
	}

	public void setIsCanMove() {
		isMove = true;
	}

	/**
	 * Marks the tower as unavailable and overlays level_select.png at its centre. A locked tower
	 * ignores taps.
	 */
	public void lock() {
		isLock = true;
		texture = Tools
				.makeTexture(zwoptexName);
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.towerselect);
		Sprite sp = ZwoptexManager.makeSprite(zwoptexName, "level_select.png",
				texture);
		sp.autoRelease();
		addChild(sp);
		WYSize s = getTextureRect().size;
		sp.setPosition(s.width / 2, s.height / 2);
	}

	public void goOut() {
		if (!isMove) {
			return;
		} else
			select();
	}

	/**
	 * Adds the layer's per-tick speed and wraps the result once into 0 to 180, so 170 plus 20
	 * gives 10. The factor s runs from 0.2 at either end to 1.0 at 90, which gives alpha from 51
	 * to 255 and z from 20 to 100.
	 */
	public void updata(float angle) {
		if (!isMove) {
			return;
		} else {
			f_angle += angle;
			f_angle = f_angle < 0 ? f_angle + 180 : f_angle;
			f_angle = f_angle > 180 ? f_angle - 180 : f_angle;

			float _x = (float) (center.x + f_width
					* Math.cos(Tools.AngleToRadian(f_angle)));
			double _s = 0.2f + 0.8f * (Math.sin(Tools.AngleToRadian(f_angle)));
			setPosition(_x, center.y);
			setAlpha((int) (255 * _s));
			// 改变顺序
			int z = (int) (100 * _s);
			getParent().reorderChild(this, z);
		}
	}

	/**
	 * Only values above 180 are wrapped here. This starts a 0.25 s fade and move to the slot and
	 * then calls setIsCanMove, so drags and taps do nothing to this sprite until that finishes.
	 * reorderChild needs the sprite to have a parent already.
	 */
	public void setAngle(float angle) {
		// 旋转角度
		f_angle += angle;
		f_angle = f_angle > 180 ? f_angle - 180 : f_angle;
		float _x = (float) (center.x + f_width
				* Math.cos(Tools.AngleToRadian(f_angle)));
		double _s = 0.2f + 0.8f * (Math.sin(Tools.AngleToRadian(f_angle)));
		// 改变顺序
		int z = (int) (100 * _s);
		getParent().reorderChild(this, z);

		FadeTo actionFadeIn = FadeTo.make(0.25f, getAlpha(), (int) (255 * _s));
		actionFadeIn.autoRelease();
		MoveTo actionMove = MoveTo.make(0.25f, getPositionX(), getPositionY(),
				_x, center.y);
		actionMove.autoRelease();
		CallFunc actionCall = CallFunc.make(this, "setIsCanMove");

		Spawn actionSpa = Spawn.make(actionFadeIn, actionMove);
		IntervalAction actionSeq = (IntervalAction) (Sequence.make(actionSpa, actionCall))
				.autoRelease();
		runAction(actionSeq);
	}

	/**
	 * Reports to the delegate only after touchEnd has set isSelect.
	 */
	public void select() {
		if (!isSelect) {
			return;
		} else if (!(delegate == null)) {
			delegate.selectAt(ID);
		}
	}

	public boolean touchEnd(MotionEvent touch) {
		if (!isMove) {
			return false;
		}
		if (isLock) {
			return false;
		}
		WYPoint p = convertTouchToNodeSpace(touch);
		// convertTouchToNodeSpace gives the point in the sprite's local frame, so the hit
		// rectangle starts at 0,0 and has the texture's size.
		if ((WYRect.make(0, 0, getTextureRect().size.width, getTextureRect().size.height)).containsPoint(p)) {
			isSelect = true;
			return true;
		} else {
			return false;
		}

	}
}
