/*
 * Runs a carousel of STFlowSprite icons around a central earth sprite. onEnters adds the earth,
 * sets the starting speed and schedules updata every 0.01 s; half a second later, centerFadeIn
 * attaches the icons spaced evenly by angle. updata moves every icon by the shared static f_angle,
 * either at a steady speed (run) or slowing under friction (touch). The touch handlers turn
 * horizontal drags into speed and taps into run mode or a selection. addbigImg zooms the earth
 * away and reports selectIndex to the delegate. initWithArray must come before onEnters, and
 * f_frame must be set before any touch.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.eatrth;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Date;
import java.util.List;

public class STFlowLayer extends Layer {

	public static enum flowType {
		flow_StopType, flow_RunType, flow_TouchType,
	};

	/**
	 * Static, so every STFlowLayer instance shares the mode, selection and speed that updata and
	 * the touch handlers read.
	 */
	public static flowType currType;
	final int TAG_CENTER_EARTH = 3;
	/**
	 * Each touch-mode tick multiplies the speed by 0.8, e.g. 10, 8, 6.4, until it reaches the
	 * f_minSpeed floor.
	 */
	final float FRICTION_SPEED = 0.8f;
	public static int selectIndex;
	public static float f_angle, f_minSpeed;
	public WYRect f_frame;
	List<STFlowSprite> spArray;
	/**
	 * Cached list size used by the loops in updata and touchEnd; it comes from initWithArray and
	 * is not refreshed if the list changes.
	 */
	int spNum;
	public float f_width, f_height;
	public float f_maxSpeed, f_minscale;
	public boolean earthSelect = false;
	public boolean isAnimationStart=true;
	// 手指离开的刹那，需要检查一下是否为touch事件，
	boolean isTouchMove;
	/**
	 * Time of the last drag sample in seconds, starting at 0, so the first moving sample after a
	 * press always lands in the 0.2 s reset branch of touchMove.
	 */
	double startTime;
	WYPoint lasPoint;
	// 是否为正视朝上状态
	boolean isEarthSelecting;
	boolean isFlat;
	/**
	 * Any object; addbigImg calls its public selectedAt(int) by reflection.
	 */
	Object _delegate;

	public STFlowLayer() {
		super();
		texture = null;
		zwoptexName = "mainnenu1";
		mainmenu_CEarth = null;
	}

	public void startAnimation() {
	}

	public void unfoldAnimation() {
		for (STFlowSprite sp : spArray) {
			sp.unfoldAnimation();
		}
	}

	public void stopAnimation() {
		for (STFlowSprite sp : spArray) {
			sp.stopAnimation();
		}
		currType = flowType.flow_StopType;
	}

	public void updata(float delta) {
		switch (currType) {
		case flow_RunType:// 自动浮动
		{
			for (int i = 0; i < spNum; i++) {
				STFlowSprite sp = spArray.get(i);
				sp.upData(f_angle);
			}
		}
			break;
		// Touch mode clears isEarthSelecting, so the next tap that hits the frame in touchEnd
		// switches back to run mode.
		case flow_TouchType: {
			isEarthSelecting = false;
			f_angle *= FRICTION_SPEED;// 摩擦减速
			// The floor replaces the value with positive f_minSpeed whatever its sign. With
			// f_minSpeed 0.5, a drag speed of -10 decays to -8, -6.4 and so on, and once its size
			// is at most 0.5 it becomes +0.5.
			if (Math.abs(f_angle) <= f_minSpeed) {
				f_angle = f_minSpeed; // 确保处于自动流动的最小速度
			}
			for (int i = 0; i < spNum; i++) {
				STFlowSprite sp = spArray.get(i);
				sp.upData(f_angle);
			}

		}
			break;
		default:

			break;
		}
	}

	// 加载中心地球图片
	Texture2D texture;
	String zwoptexName;
	Sprite mainmenu_CEarth;

	public void addCenterEarth() {
		texture = Tools.makeTexture("mainnenu1");
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.mainnenu1);
		mainmenu_CEarth = ZwoptexManager.makeSprite(zwoptexName,
				"mainmenu_CEarth.png", texture);
		// The earth is drawn at z 5 with tag 3, above the icons, which addFlowSpriteDelegate adds
		// at the default z.
		addChild(mainmenu_CEarth, 5, TAG_CENTER_EARTH);

		// 设置缩放
		mainmenu_CEarth.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		// 设置自动回收
		mainmenu_CEarth.autoRelease();

		// 设置位置
		mainmenu_CEarth.setPosition(Constant.screenWidth * .5f,
				Constant.screenHeight * 0.54F);

		FadeIn actionFade = FadeIn.make(1.5F);
		actionFade.autoRelease();
		DelayTime actionDelay = DelayTime.make(0.5F);
		actionDelay.autoRelease();
		CallFunc actioncall = CallFunc.make(this, "centerFadeIn");
		actioncall.autoRelease();

		// The 1.5 s fade runs alongside a 0.5 s delay and centerFadeIn, so the icons appear while
		// the earth is still fading in.
		IntervalAction actionSeq = Sequence.make(actionDelay, actioncall);
		actionSeq.autoRelease();
		IntervalAction actionSpa = Spawn.make(actionFade, actionSeq);
		actionSpa.autoRelease();
		mainmenu_CEarth.runAction(actionSpa);// 进行闪现到中心即将开始的动画

	}

	// 移除中心地球图片
	public void removeCearth() {
		// Removes the earth and then detaches this whole layer from its parent; it is reached at
		// the end of addbigImg's zoom.
		this.removeChild(mainmenu_CEarth, true);
		this.getParent().removeChild(this, true);
		mainmenu_CEarth = null;

	}

	// 回到正视角度
	public void goToCenter(float speed) {
		// Touch is re-enabled only if the speed was already near zero (at most 0.01) before the
		// new speed replaces it.
		if (Math.abs(f_angle) <= 0.01)
			this.setTouchEnabled(true);
		f_angle = speed;
	}

	// 开启大icon切换

	public void addbigImg() {

		// The earth grows 3x and fades out over 1 s, then removeCearth runs.
		ScaleBy actionScale = ScaleBy.make(1.0F, 3.0F);
		actionScale.autoRelease();
		FadeOut actionFade = FadeOut.make(1.0F);
		actionFade.autoRelease();
		CallFunc actionCall = CallFunc.make(this, "removeCearth");
		actionCall.autoRelease();

		Spawn actionSpa = Spawn.make(actionScale, actionFade);
		actionSpa.autoRelease();
		IntervalAction actionQue = Sequence.make(actionSpa, actionCall);
		actionQue.autoRelease();
		mainmenu_CEarth.runAction(actionQue);

		for (STFlowSprite sp : spArray) {
			sp.goOut();
		}// 所有小icon退出场景

		try {
			// getMethod finds only public methods and throws NoSuchMethodException rather than
			// returning null, so a delegate without selectedAt(int) ends in the catch.
			if ((_delegate != null)
					&& _delegate.getClass().getMethod("selectedAt", int.class) != null) {
				_delegate.getClass().getMethod("selectedAt", int.class)
						.invoke(_delegate, selectIndex);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}// 获取是哪个icon被选中

	}

	// 初始化选中的icon
	public void selectedAt(int index) {
		// The index must be within spArray or get throws; all icons are stopped before the chosen
		// one moves.
		isEarthSelecting = true;
		selectIndex = index;
		stopAnimation();// 进入选择状态 自动运行为停止状态
		STFlowSprite sp = spArray.get(index);
		sp.autoRelease();// 设置自动析构

		// Half of the screen size gives its centre, e.g. 800x480 gives (400,240), where the icon
		// moves in 0.1 s before its addSelectInterface runs.
		WYPoint p = WYPoint.mul(WYPoint.make(Constant.screenWidth,
				Constant.screenHeight), 0.5F);
		MoveTo actionMove = MoveTo.make(0.1F, sp.getPositionX(),
				sp.getPositionY(), p.x, p.y);
		actionMove.autoRelease();
		CallFunc actionAdd = CallFunc.make(sp, "addSelectInterface");
		actionAdd.autoRelease();

		IntervalAction actionSeq = Sequence.make(actionMove, actionAdd);
		actionSeq.autoRelease();
		sp.runAction(actionSeq);

	}

	// 判断x,y坐标是否在界面内
	public boolean isTouched(WYPoint p) {
		// Reads f_frame with no null check, so the frame must be assigned before touches arrive.
		return f_frame.containsPoint(p);
	}

	// 触摸开始按下事件
	public void touchBegan(MotionEvent touch) {
		WYPoint p = convertTouchToNodeSpace(touch);
		if (isTouched(p)) {
			lasPoint = p;
			// A press inside the frame pauses the flow and resets the speed to its minimum.
			f_angle = f_minSpeed;// 设置旋转角
			currType = flowType.flow_StopType;// 停止类型
		}
	}

	// 触摸移动事件
	public void touchMove(MotionEvent touch) {
		WYPoint p = convertTouchToNodeSpace(touch);
		if (isTouched(p)) {
			if (lasPoint == null)
				lasPoint = p;
			// Movement up to 5 units still counts as a tap.
			if (WYPoint.distance(lasPoint, p) > 5.0f)
				isTouchMove = true;
			if (isTouchMove) {
				// Current time in seconds, with millisecond precision.
				double time = new Date().getTime() / 1000.0;
				// A gap of more than 0.2 s since the last sample is treated as a pause: the
				// baseline resets and run mode resumes. Otherwise the speed becomes the horizontal
				// delta, e.g. a finger moving from x 300 to 280 gives f_angle 20.
				if (time - startTime > 0.2) {
					startTime = time;
					lasPoint = p;
					currType = flowType.flow_RunType;
					isTouchMove = false;
				} else {
					f_angle = ((lasPoint.x - p.x));
					lasPoint = p;
					currType = flowType.flow_TouchType;
					startTime = time;
				}
			}
		}
	}

	// 触摸结束事件
	public void touchEnd(MotionEvent touch) {

		// A tap is offered to each icon in order, and the first hit while earthSelect is false
		// latches earthSelect and resumes run mode. Later icon hits fall through to the frame
		// check.
		if (!isTouchMove) {
			for (int i = 0; i < spNum; i++) {
				STFlowSprite sp = spArray.get(i);
				if (sp.touchEnd(touch))// 传递给小的icon看有没有点中
				{
					if (!earthSelect) {
						earthSelect = true;
					
						currType = flowType.flow_RunType;// 不为中心即将开始的icon　传递为runtype
						return;
					}

				}
			}
			WYPoint p = convertTouchToNodeSpace(touch);
			if (isTouched(p)) {
				if (isEarthSelecting) {
					currType = flowType.flow_TouchType;
					return;// 处于被选中,touch类型
				}
				currType = flowType.flow_RunType;
			}
		} else
			isTouchMove = false;
	}

	public boolean wyTouchesBegan(MotionEvent touch) {

		// Each press starts as a potential tap.
		isTouchMove = false;
		touchBegan(touch);
		return super.wyTouchesBegan(touch);
	}

	public boolean wyTouchesMoved(MotionEvent touch) {

		touchMove(touch);
		return super.wyTouchesMoved(touch);
	}

	public boolean wyTouchesEnded(MotionEvent touch) {
		touchEnd(touch);
		return super.wyTouchesEnded(touch);
	}

	public void addFlowSpriteDelegate(Object delegate) {
		int count = spArray.size();
		for (int j = 0; j < count; j++) {
			STFlowSprite sp = spArray.get(j);
			sp.ID = j;
			sp.delegate = delegate;
			// Each icon gets a 350x100 box scaled by scaleY, the shared frame and a 0.2 minimum
			// scale.
			sp.f_width = 350 * Constant.scaleY;
			sp.f_height = 100 * Constant.scaleY;
			sp.f_frame = f_frame;

			sp.f_minscale = 0.2f;// 设置最小缩放比例
			addChild(sp);
			sp.scale(Constant.scaleY);
			// The icons are spread evenly from 90 degrees; for four icons that is 90, 180, 270 and
			// 360.
			sp.setAngle(360.0f * j / count + 90);
		}
	}

	
	// 星球淡入效果
	public void centerFadeIn() {
		// This layer becomes every icon's delegate.
		this.addFlowSpriteDelegate(this);
	}
	
	
	public void onEnters() {
	
		addCenterEarth();// 添加中心地球
		f_angle = f_minSpeed;// 设置起始滑动速度
		if(isAnimationStart)
		currType = flowType.flow_RunType;// 设置为自动浮动
		else
		currType = flowType.flow_StopType;	

		
		// updata(float) is bound with a starting argument of 0 and ticks every 0.01 s.
		TargetSelector targetSelector = new TargetSelector(this, "updata(float)",
				new Object[] { Float.valueOf(0.0f) });
		this.schedule(targetSelector, 0.01f);
	}

	public STFlowLayer initWithArray(List<STFlowSprite> array, Object delegate) {
		_delegate = delegate;
	
		this.setTouchEnabled(true);
		spNum = array.size();
		// Keeps the caller's list itself, so dealloc's clear also empties that list.
		spArray = array;
		return this;
	}

	public void dealloc() {
		if (spArray != null) {
			spArray.clear();
			spArray = null;
		}
	}

}
