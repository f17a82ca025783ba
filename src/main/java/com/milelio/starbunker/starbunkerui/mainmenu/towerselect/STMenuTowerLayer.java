/*
 * Shows the available towers as a half-ring carousel on a transparent layer. Sprites are placed by
 * angle, horizontal drags set an angular speed that decays each tick, and a tap on the front
 * sprite reports its ID. initWithArray must run first, because it sets the touch frame, builds the
 * sprites and schedules updata every 0.01 s. touchMove feeds the speed into f_angle, updata damps
 * it and passes it to every sprite, and touchEnd either closes the layer or hit-tests the sprite
 * with the highest z order. A selection goes from the sprite through selectAt to the layer
 * delegate, and removeTowerLayer then asks the owner to drop this layer.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.towerselect;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.nodes.ActionManager;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class STMenuTowerLayer extends ColorLayer implements
		STMenuTowerSpriteDelegate {
	final float TOWER_NUMBER = 10;
	final float FRICTION_SPEED = 0.8f;
	public TargetSelector selector = null;
	private List<STMenuTowerSprite> sprites = new ArrayList<STMenuTowerSprite>();
	float f_angle;
	public STMenuTowerLayerDelegate delegate;
	WYPoint lasPoint;
	WYRect f_frame;
	boolean isTouchMove;
	String zwoptexName = "towerselect";
	Texture2D texture = null;
	double startTime;

	/**
	 * Runs on each scheduled tick and multiplies the speed by 0.8, so 10 becomes 8 and then 6.4.
	 * Once the speed falls to 0.5 or below it is set to exactly 0, and only then does touchEnd
	 * accept taps on sprites again.
	 */
	public void updata(float d) {
		f_angle = f_angle * FRICTION_SPEED;
		if (Math.abs(f_angle) <= 0.5) {
			f_angle = 0;
		} else {
			int count = sprites.size();

			for (int i = 0; i < count; i++) {
				STMenuTowerSprite sp = sprites.get(i);

				sp.updata(f_angle);
			}
		}
	}

	/**
	 * Rebuilds one sprite per tower in the current tower array, plus a leading tower_0 sprite,
	 * spaced by 180/(count+1) using integer division. With count 3, the angle is 45 and the offset
	 * is 1, giving 45, 90, 135 and 180; the sprite at 90 sits in front. Towers whose IDs appear in
	 * array are locked, and tower_0 never is. Nothing is built when the current tower array is
	 * null or empty.
	 */
	public void addTowerWithArray(List<Integer> array, WYPoint p) {
		if (!(sprites == null) && !sprites.isEmpty()) {
			sprites.clear();
		}
		List<Integer> tArray = StarbunkerTechnology.ShareInfo()
				.getCurrTowerArray();
		if (!(tArray == null) && !tArray.isEmpty()) {
			int count = tArray.size();
			float angle = 180 / (count + 1);
			ZwoptexManager.addZwoptex(zwoptexName, R.raw.towerselect);
			for (int i = 0; i < count + 1; i++) {
				int n;
				if (i != 0) {

					n = tArray.get(i - 1);
					STMenuTowerSprite sp = new STMenuTowerSprite(Tools
							.makeTexture(zwoptexName));
					WYRect frame = ZwoptexManager.getFrameRect(String.format(
							"tower_%d.png", n));
					sp.setTextureRect(frame);
					sp.center = p;
					sp.setPosition(sp.center);
					sp.delegate = this;
					sp.ID = n;
					sp.f_width = 80.0f * Constant.scaleX;
					sp.autoRelease();
					// The sprite must be a child before setAngle, because setAngle reorders it
					// through its parent.
					addChild(sp, 0, i);
					sp.setAngle((i + (count - 1) / 2.0f) * angle);
					if (!(array == null) && !array.isEmpty()
							&& array.contains(n)) {
						sp.lock();
					}
					sprites.add(sp);

				}
				else if(i == 0)
				{
					n = i;
					STMenuTowerSprite sp = new STMenuTowerSprite(Tools
							.makeTexture(zwoptexName));
					WYRect frame = ZwoptexManager.getFrameRect(String.format(
							"tower_%d.png", n));
					sp.setTextureRect(frame);
					sp.center = p;
					sp.setPosition(sp.center);
					sp.delegate = this;
					sp.ID = n;
					sp.f_width = 80.0f * Constant.scaleX;
					sp.autoRelease();
					addChild(sp, 0, i);
					sp.setAngle((i + (count - 1) / 2.0f) * angle);
					sprites.add(sp);
				}
			}
		}
	}

	/**
	 * Forwards the tapped sprite's ID to the layer delegate and always returns true.
	 */
	@Override
	public boolean selectAt(int index) // this callback will called by tower
										// sprite
	{
		if (!(delegate == null)) {
			delegate.selectSprite(index);
		}
		return true;
	}

	public STMenuTowerLayer() {
		super(new WYColor4B(0, 0, 0, 0));
	}

	public boolean isTouched(WYPoint p) {
		return f_frame.containsPoint(p);
	}

	public boolean touchBegan(MotionEvent touch) {
		isTouchMove = false;
		WYPoint p = convertTouchToNodeSpace(touch);
		lasPoint = p;
		return true;
	}

	public boolean touchMove(MotionEvent touch) {
		// -- if touch move
		WYPoint p = convertTouchToNodeSpace(touch);
		// Moves of 5 units or less still count as a tap, not a drag.
		if (WYPoint.distance(lasPoint, p) > 5) {
			isTouchMove = true;
		}
		// --
		if (isTouchMove) {
			double time = new Date().getTime() / 1000.0;

			// After a pause of more than 0.2 s, only the reference point is reset, so a drag
			// resumed after a pause adds no speed. Otherwise the speed is half the x change; a
			// 20-unit move to the left gives 10.
			if (time - startTime > 0.2) {
				startTime = time;
				lasPoint = p;
			} else {
				startTime = time;
				if (!(lasPoint == null)) {
					f_angle = (lasPoint.x - p.x) * 0.5f;
				}
				lasPoint = p;
			}
		}

		return true;
	}

	public boolean touchEnd(MotionEvent touch) {
		if (isTouchMove) {
			isTouchMove = false;
			return true;
		}

		WYPoint p = convertTouchToNodeSpace(touch);
		// A tap outside the frame set in initWithArray closes the layer.
		if (!isTouched(p)) {
			removeLayer();
			return true;
		}
		// Taps are refused while the carousel is still spinning.
		if (!(f_angle == 0)) {
			return false;
		}
		if (!sprites.isEmpty()) {
			STMenuTowerSprite sp = sprites.get(0);
			// Picks the sprite with the largest z order, which is the one nearest the front. On a
			// tie, the earlier sprite wins because the comparison is strict.
			for (int i = 0; i < sprites.size() - 1; i++) {
				STMenuTowerSprite sp1 = sprites
						.get(i + 1);
				if (sp.getZOrder() < sp1.getZOrder()) {
					sp = sp1;
				}
			}
			if (sp.touchEnd(touch)) {
				removeLayer();
				return true;
			}
		}
		return true;
	}

	public void releaseSelf() {
		if (!(delegate == null)) {
			delegate.removeTowerLayer();
		}
	}

	public void removeLayer() {
		// Does nothing while the layer's own 0.25 s fade from initWithArray is running. Otherwise
		// goOut lets only the sprite whose touchEnd set isSelect report a selection, and then the
		// owner is asked to remove the layer.
		if (ActionManager.getInstance().getRunningActionCount(this) > 0) {
			return;
		} else {
			for (int i = 0; i < sprites.size(); i++) {
				STMenuTowerSprite _sp = sprites.get(i);
				_sp.goOut();
			}
			releaseSelf();
		}
	}

	public STMenuTowerLayer initWithArray(List<Integer> array, WYPoint position) {
		setTouchEnabled(true);
		FadeTo action = FadeTo.make(0.25f, getAlpha(), 0);
		runAction(action);
		action.autoRelease();
		f_angle = 0;
		// 创建触摸打开高度
		f_frame = WYRect.make(position.x - Constant.scaleY * 200, position.y
				- 100 * Constant.scaleY, 400 * Constant.scaleY, 200
				* Constant.scaleY);
		addTowerWithArray(array, position);
		selector = new TargetSelector(this, "updata(float)",
				new Object[] { 0.0f });
		schedule(selector, 0.01f);

		return this;
	}

	/**
	 * Leaves sprites null, so no other method of this layer should be called afterwards.
	 */
	public void dealloc() {
		removeAllChildren(true);
		if (!(sprites == null)) {
			sprites.clear();
			sprites = null;
		}
	}

}
