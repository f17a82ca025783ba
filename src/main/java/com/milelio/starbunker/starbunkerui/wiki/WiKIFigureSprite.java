/*
 * Places one carousel card on a half circle from its angle f_angle, between 0 and 180, around the
 * center point. Height is cos(angle) times fHeight above the center, and a factor
 * sin(angle)*0.8+0.2, ranging 0.2 to 1, sets alpha and z order. setAngle animates a card into its
 * first slot and sets the move flag only at the end. updata steps the angle and asks the delegate
 * for a swap when the card leaves the arc. change puts a card straight onto a given angle. All
 * three reorder the card in its parent, so it must be added to one first.
 */
package com.milelio.starbunker.starbunkerui.wiki;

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

/*
 * 名称：		百科图像基础类
 * 功能：		敌人 炮台和置灰疆域的功能
 */
public class WiKIFigureSprite extends Sprite {

	// 中心点
	public WYPoint center;
	public String[] data = null; // 显示数据
	// 是否在移动
	public boolean isMove;
	// 是否为显示对象
	public boolean isShow;

	// 委托
	public WiKIFigureSpriteDelegate delegate;
	// 角度
	public float f_angle;
	// 最高高度
	public float fHeight;

	protected WiKIFigureSprite(Texture2D tex) {
		super(tex);
	}

	public void setCentertPoint(WYPoint point) {
		this.center = point;
	}

	public WYPoint getCentertPoint() {
		return this.center;
	}

	public void setisMove(boolean ismove) {
		this.isMove = ismove;
	}

	public boolean getisMove() {
		return this.isMove;
	}

	public void setisShow(boolean show) {
		this.isShow = show;
	}

	public boolean getisShow() {
		return this.isShow;
	}

	public float getAngle() {
		return this.f_angle;
	}

	public void setHeight(float height) {
		fHeight = height;
	}

	/**
	 * Returns the stored arc radius fHeight, not a size read from the node.
	 */
	public float getHeight() {
		return fHeight;
	}

	public void setData(String[] dat) {
		data = dat;
	}

	public String[] getData() {
		return data;
	}

	public void setDelegate(WiKIFigureSpriteDelegate delegate) {
		this.delegate = delegate;
	}

	public WiKIFigureSpriteDelegate getDelegate() {
		return this.delegate;
	}

	/**
	 * Called by name from the CallFunc in setAngle once the entry animation ends; until then
	 * updata leaves the card still.
	 */
	public void setIsCanMove() {
		isMove = true;
	}

	public void updata(float f_angle_frequency) {
		if (isMove) {
			// 每次速度.无多线程
			f_angle += f_angle_frequency;

			boolean next = false;

			// Falling to 0 or below hides the card and asks for the next card; reaching 180 or
			// more asks for the previous one.
			if (f_angle <= 0) {
				// 0度最靠后
				isShow = false;
				setVisible(false);
				next = true;
			} else if (f_angle >= 180) {
				// 180度 超前
				isShow = false;
				setVisible(false);
				next = false;
			}

			// Wraps by one half turn, e.g. -2 becomes 178, so the replacement card gets an angle
			// on the arc.
			f_angle = f_angle < 0 ? (f_angle + 180) : f_angle;
			f_angle = f_angle > 180 ? (f_angle - 180) : f_angle;
			// 显示角度

			if (!isShow) {
				// 当前对象处于不显示的阶段,需要委托替换图层中的对象Z轴
				delegate.change(this.getTag(), next, f_angle);
			} else {
				// 显示对象 只负责绘制
				float _s = (float) (Math.sin(Tools.AngleToRadian(f_angle)) * 0.8 + 0.2);
				float _y = (float) (Math.cos(Tools.AngleToRadian(f_angle))
						* fHeight + center.y);
				this.setPosition(center.x, _y);

				// Only an exact factor of 1 gives full alpha; otherwise alpha is 60 percent of
				// factor*255, so a factor of 0.99 gives 151.
				if (_s == 1) {
					this.setAlpha(255);
				} else {
					this.setAlpha((int) (255 * _s * 0.6));
				}

				int z = (int) (100 * _s);
				this.getParent().reorderChild(this, z);
			}

		}
	}

	// 换对象 角度相同
	public void change(float f_angle_frequency) {

		f_angle = f_angle_frequency;
		isShow = true;
		isMove = true;
		float _s = (float) (Math.sin(Tools.AngleToRadian(f_angle_frequency))
				* 0.8 + 0.2);
		float _y = (float) (Math.cos(Tools.AngleToRadian(f_angle_frequency))
				* fHeight + center.y);

		this.setPosition(center.x, _y);

		if (_s == 1) {
			this.setAlpha(255);
		} else {
			this.setAlpha((int) (255 * _s * 0.6));
		}

		int z = (int) (100 * _s);
		this.getParent().reorderChild(this, z);
		setVisible(true);
	}

	public void setAngle(float f_angle_frequency) {
		// Adds to the current angle rather than replacing it, and wraps down by 180 only once.
		f_angle += (f_angle_frequency);
		f_angle = f_angle > 180 ? (f_angle - 180) : f_angle;

		float _s = (float) (Math.sin(Tools.AngleToRadian(f_angle)) * 0.8 + 0.2);
		float _y = (float) (Math.cos(Tools.AngleToRadian(f_angle))
				* fHeight + center.y);

		int z = (int) (100 * _s);
		this.getParent().reorderChild(this, z);

		// The fade target is the factor cubed times 255: 255 at 90 degrees, about 22 at 18
		// degrees.
		IntervalAction actionFadeIn = (IntervalAction) FadeTo.make(0.25f,
				getAlpha(), (int) (_s * _s * _s * 255)).autoRelease();
		IntervalAction actionMove = (IntervalAction) MoveTo.make(0.25f,
				getPositionX(), getPositionY(), center.x, _y).autoRelease();
		CallFunc actionCall = CallFunc.make(this, "setIsCanMove");
		actionCall.autoRelease();
		Spawn actionSpa = Spawn.make(actionFadeIn, actionMove);
		actionSpa.autoRelease();

		Sequence actionSeq = (Sequence) Sequence.make(actionSpa, actionCall)
				.autoRelease();

		this.runAction(actionSeq);
	}

	public void dealloc() {
		data = null;
	}

	/**
	 * Hook run by the layer after setData; subclasses build their card content here.
	 */
	public void onEnters() {

	}
}
