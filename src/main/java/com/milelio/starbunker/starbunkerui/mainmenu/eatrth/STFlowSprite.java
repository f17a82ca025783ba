/*
 * Draws one planet on an elliptical carousel and runs its selection flow. setAngle places the
 * sprite on the ellipse and fades it in, then turns on isMove. After that, each upData call moves
 * the angle on and rebuilds scale, z-order and alpha, so the sprite is largest and front-most at
 * 90 degrees. A tap asks the delegate to rotate the sprite toward the front, and reaching 90
 * degrees while selected calls the delegate's selectedAt. addSelectInterface then shows the start
 * button, and start either opens the earth or puts STFlowLayer back into its run state.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.eatrth;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.lang.reflect.Method;

public class STFlowSprite extends Sprite{

	 
	final int TAG_SELECT_IMG = 20;
	 final int TAG_SELECT_TEXT = 21;
	Texture2D texture = null,texture2 = null ,texture3 = null;
	/**
	 * f_width and f_height are the horizontal and vertical radii of the ellipse around the screen
	 * centre; f_minscale is the scale factor at 270 degrees, where sin is -1.
	 */
	public float f_angle,f_width,f_height,f_minscale;
	public int ID;
	/**
	 * Stays false until the fade sequence in setAngle finishes, and upData does nothing until
	 * then.
	 */
	public boolean isMove;
	/**
	 * Reached only by reflection, through the public method names selectedAt(int), addbigImg() and
	 * goToCenter(float).
	 */
	public Object delegate;
	String zwoptexName ="maptext";
	String zwoptexName2 = "mainnenu3";
	/**
	 * The one-item Menu holding the start button; set by addSelectInterface and nulled by the
	 * remove methods.
	 */
	Menu selectedSprite =null; 
	public WYRect f_frame;
	Sprite sptext =null,sp_start = null ,sp_select ;
	/**
	 * Set by touchEnd when the delegate took the tap; upData then fires selectedAt at 90 degrees,
	 * and goOut keeps a selected sprite in place.
	 */
	public boolean isSelect;
	public STFlowSprite(Texture2D texture,Texture2D texture2) {
		super(texture);
		
	
		this.texture = texture2;
		
	}
	/**
	 * Glides over 0.5 s to the ellipse point for the current angle without changing scale or
	 * alpha; the single subtraction only brings angles in (360, 720] back into range.
	 */
	public void unfoldAnimation(){
		
		
		f_angle = f_angle > 360 ? f_angle - 360 :  f_angle;
		
		float x = (float) (Math.cos(Tools.AngleToRadian(f_angle))* f_width + Constant.screenWidth/2);
		float y = (float) (Constant.screenHeight/2 - Math.sin(Tools.AngleToRadian(f_angle)) * f_height + Constant.scaleY * 70);
		// The target y is centre minus sin plus an offset, the same point upData uses.
		MoveTo action1 = MoveTo.make(0.5f, getPositionX(), getPositionY(), x, y);
		action1.autoRelease();
		runAction(action1);
		
	}
	/**
	 * Removes the start menu, the spinning ring and the name text if they exist; each field is
	 * nulled after removal, so a second call does nothing. isSelect is cleared only when the menu
	 * still existed.
	 */
	public void removeSelectImg(){
		
		if(selectedSprite != null){
			isSelect = false;
			selectedSprite.stopAllActions();
			removeChild(selectedSprite, true);
			selectedSprite = null;
		}
		if(sp_select != null){
			removeChild(sp_select, true);
			sp_select = null;
		}
		
		if(sptext != null){
			removeChild(sptext, true);

			sptext = null ;
		}
	}
	/**
	 * Per-frame step while isMove: adds x degrees to the angle and rebuilds position, scale,
	 * z-order and alpha from it. Any select interface is dropped first so it does not move with
	 * the rotating sprite.
	 */
	public void upData(float x){
		
		if(isMove){
			removeSelectImg();
			
			f_angle += x;
			f_angle = f_angle > 360 ? f_angle - 360 :  f_angle;
			x = (float) (Math.cos(Tools.AngleToRadian(f_angle))* f_width + Constant.screenWidth/2);
			float y = (float) (Math.sin(Tools.AngleToRadian(f_angle)) * f_height );
			// Maps sin of the angle from [-1, 1] onto [f_minscale, 1]: with f_minscale 0.5, 90
			// degrees gives 1, 0 degrees gives 0.75 and 270 gives 0.5.
			float scale = (y + f_height) / (f_height * 2) * (1- f_minscale) + f_minscale;
			y = (float) (Constant.screenHeight/2 - Math.sin(Tools.AngleToRadian(f_angle)) * f_height + Constant.scaleY * 70);
			
			
			
			scale(scale * 1.2f * Constant.scaleY*Constant.F_SMALL_SCALE);
			if(getParent() != null){
				// Front sprites get a higher z: scale 1 gives z 10, scale 0.5 gives z 5, and the
				// int cast can tie scales that differ by less than 0.1.
				getParent().reorderChild(this, (int)(10 * scale));
			}
			
			// Alpha follows the same factor, so scale 0.5 gives 127.
			setAlpha((int)(255* scale));
			
			setPosition(x, y);
			
			if(isSelect){
				// The window is 0.1 degree wide, so a rotation step that jumps past it does not
				// call selectedAt on that pass.
				if(Math.abs(f_angle - 90) <= 0.1){
					try {
						// The method is looked up by name on the delegate's class; any exception
						// from the lookup or the call is only printed.
						if(	delegate != null && 
								delegate.getClass().getMethod("selectedAt", int.class) != null ){
							Method m = delegate.getClass().getMethod("selectedAt", int.class);
							m.invoke(delegate, ID);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
			
		}
	
	}
	public void setIsCanMove(){	
		isMove =true;
	}
	/**
	 * Initial placement: adds x to the angle and places, scales and orders the sprite as upData
	 * does. It then fades from 0 to 255*scale over 1 s, waits 0.3 s and calls setIsCanMove. It
	 * must run after the sprite has a parent, because getParent() is used directly.
	 */
	public void setAngle(float x){
		
		f_angle += x;
		f_angle = f_angle > 360 ? f_angle - 360 :  f_angle;
		x = (float) (Math.cos(Tools.AngleToRadian(f_angle))* f_width + Constant.screenWidth/2 );
		float y = (float) (Math.sin(Tools.AngleToRadian(f_angle)) * f_height );
		float scale = (y + f_height) / (f_height * 2) * (1- f_minscale) + f_minscale;
		y = (float) (Constant.screenHeight/2 - Math.sin(Tools.AngleToRadian(f_angle)) * f_height+ Constant.scaleY * 70);
		
		scale(scale * 1.2f * Constant.scaleY*Constant.F_SMALL_SCALE);
		getParent().reorderChild(this, (int)(10 * scale));
		setPosition(x, y);
		
		setAlpha(0);
		
		FadeTo action1 = FadeTo.make(1.0f, getAlpha(),  (int)(255* scale));
		action1.autoRelease();
		DelayTime action2 = DelayTime.make(0.3f);
		action2.autoRelease();
		// CallFunc finds setIsCanMove by name, so renaming that method stops upData from ever
		// starting.
		CallFunc action3 = CallFunc.make(this, "setIsCanMove");
		action3.autoRelease();
		IntervalAction action4 = Sequence.make(action1, action2,action3);
		runAction(action4);
		action4.autoRelease();
	
	}
	/**
	 * Drops the selection visuals, shrinks the sprite to scale 0 and lets the delegate show the
	 * enlarged earth through its addbigImg().
	 */
	public void addbigImg(){
		removeSelectImg();
			scale(0);
		try {
			if(	delegate != null &&
					delegate.getClass().getMethod("addbigImg") != null ){
				Method m = delegate.getClass().getMethod("addbigImg");
				m.invoke(delegate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Target of the start button. The parent is disabled for the transition. For a locked earth at
	 * STFlowLayer.selectIndex, it is re-enabled, the select interface is removed, and the layer
	 * gets its minimum angle step and run state back.
	 */
	public void start(){
		
		if(getParent() != null)
			getParent().setEnabled(false);
		SoundPlayer.ShareShound().PlayEffect("planet_move_in_sound");
		
		if(STLogic.shareLogic().isEarthUnLockAt(STFlowLayer.selectIndex)){
			addbigImg();
		}else{
			getParent().setEnabled(true);
			removeSelectImg();
			STFlowLayer.f_angle = STFlowLayer.f_minSpeed;
			STFlowLayer.currType = STFlowLayer.flowType.flow_RunType;
		}
	}
	/**
	 * Builds the selection overlay in this sprite's node space: the name text from frame
	 * map_Text<ID+1>.png (ID 0 uses map_Text1.png), a ring turning 360 degrees every 3 s, and a
	 * start button in a menu that pulses between alpha 100 and 255 once per second.
	 */
	public void addSelectInterface(){
		
		texture2 = Tools.makeTexture("maptext");
		texture2.autoRelease();
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.maptext);
		sptext = ZwoptexManager.makeSprite(zwoptexName,String.format("map_Text%d.png", ID +1) , texture2);
		addChild(sptext,0,TAG_SELECT_TEXT);
		sptext.scale(0.4f);
		sptext.setPosition(getTextureRect().size.width -280/Constant.F_SMALL_SCALE, getTextureRect().size.height * 1.5f);
		texture2 = null;
		
		
		texture3 = Tools.makeTexture("mainnenu3");
		texture3.autoRelease();
		ZwoptexManager.addZwoptex(zwoptexName2, R.raw.mainnenu3);
		sp_start = ZwoptexManager.makeSprite(zwoptexName2, "mn_btnStart.png" , texture3);
		sp_start.autoRelease();

		
		

		sp_select = ZwoptexManager.makeSprite(zwoptexName2, "mainmenu_EarthSelect.png" , texture3);
		sp_select.autoRelease();
		sp_select.setScale(0.8f);
		sp_select.setPosition(WYPoint.mul(WYPoint.make(getTextureRect().size.width ,getTextureRect().size.height), 0.5f));
		
		IntervalAction action2 =(IntervalAction) RotateBy.make(3.0f, 360.0f).autoRelease();
		Action ac = RepeatForever.make(action2).autoRelease();
		sp_select.runAction(ac);
		addChild(sp_select);
		
		
		
		
		// The item is added to the menu either way; start checks the lock again when it is tapped.
		if(STLogic.shareLogic().isEarthUnLockAt(STFlowLayer.selectIndex)){
			sp_start.setAlpha(255);
		}else{
			sp_start.setAlpha(0);
		}
		
		
		
		final MenuItemSprite startItem = MenuItemSprite.make(sp_start, null, null, new TargetSelector(this, "start", null));
		startItem.autoRelease();
		
		selectedSprite = Menu.make(startItem);
		addChild(selectedSprite, 0, TAG_SELECT_IMG);
		// The menu sits at the node origin, so the item position set below is measured from this
		// sprite's corner and puts the button at the texture centre, like the ring.
		selectedSprite.setPosition(0, 0);
		selectedSprite.autoRelease();
		
		startItem.setPosition(WYPoint.mul(WYPoint.make(getTextureRect().size.width ,getTextureRect().size.height), 0.5f));
		
		FadeTo action4 = FadeTo.make(0.5f, getAlpha(), 100);
		action4.autoRelease();
		FadeTo action5 = FadeTo.make(0.5f, getAlpha(), 255);
		action5.autoRelease();
		IntervalAction action6 = Sequence.make(action4, action5);
		action6.autoRelease();
		RepeatForever r = RepeatForever.make(action6);
		r.autoRelease();
		
		selectedSprite.runAction(r);
		
	}

	/**
	 * Target of the CallFunc in goOut; it needs a parent.
	 */
	public void removeSelf(){
		
		
		getParent().removeChild(this, true);
		
	}
	/**
	 * One-second exit that scales by 3 and fades out. A selected sprite stays put, one left of
	 * centre moves to x = -500 and one right of centre moves to screen width + 500. A sprite
	 * exactly at the centre x matches no branch, so it only scales and fades. removeSelf then
	 * detaches it.
	 */
	public void goOut(){
		
	
		WYPoint wp = null;
		if(isSelect){
			wp = WYPoint.make(getPositionX(), getPositionY());
			
		}else if(getPositionX()< Constant.screenWidth/2){
			wp = WYPoint.make(-500, getPositionY());
			
		}else if(getPositionX()> Constant.screenWidth/2){
			wp = WYPoint.make(Constant.screenWidth + 500, getPositionY());
			
		}
		if(wp != null){
		
			ScaleBy action1 = (ScaleBy) ScaleBy.make(1.0f, 3.0f).autoRelease();
			FadeOut action2 = (FadeOut) FadeOut.make(1.0f).autoRelease();
			MoveTo action3 = (MoveTo) MoveTo.make(1.0f, getPositionX(), getPositionY(), wp.x, wp.y).autoRelease();
			CallFunc action4= (CallFunc) CallFunc.make(this, "removeSelf").autoRelease();
			IntervalAction action5 = (IntervalAction) Spawn.make(action1, action2,action3).autoRelease();
			IntervalAction action6 = (IntervalAction) Sequence.make(action5,action4).autoRelease();
			this.runAction(action6);
		}else{
			ScaleBy action1 = (ScaleBy) ScaleBy.make(1.0f, 3.0f).autoRelease();
			FadeOut action2 = (FadeOut) FadeOut.make(1.0f).autoRelease();

			CallFunc action4= (CallFunc) CallFunc.make(this, "removeSelf").autoRelease();
			IntervalAction action5 = (IntervalAction) Spawn.make(action1, action2).autoRelease();
			IntervalAction action6 = (IntervalAction) Sequence.make(action5,action4).autoRelease();
			this.runAction(action6);
		}
	}
	public void stopAnimation(){
	}
	public void startAnimation(){
	}
	/**
	 * Hit-tests the touch against the texture rectangle in node space. On a hit it asks the
	 * delegate to rotate by a quarter of the distance to 90 degrees with the sign flipped: 130
	 * degrees gives -10 and 50 gives 10. Returns true only if that call succeeded.
	 */
	public boolean touchEnd(MotionEvent touch) {
		WYPoint point = convertTouchToNodeSpace(touch);
	
		if(WYRect.make(0.0f, 0.0f, getTextureRect().size.width,
				getTextureRect().size.height).containsPoint(point)){
			SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
			try {
				if(	delegate != null &&
						delegate.getClass().getMethod("goToCenter", float.class) != null ){
					
					
					float degress = -(f_angle- 90)/4;
					Method m = delegate.getClass().getMethod("goToCenter", float.class);
			
					m.invoke(delegate, degress);
					isSelect = true;
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		return false;
		
		
	}
	/**
	 * Removes only the start menu and leaves the ring and text.
	 */
	public void removeStartTrangle(){
		if(selectedSprite != null){
			isSelect = false;
			selectedSprite.stopAllActions();
			removeChild(selectedSprite, true);
			selectedSprite = null;
		}
	}
	/**
	 * Removes the ring and text but keeps the start menu; isSelect is cleared only when the ring
	 * was present.
	 */
	public void removeStartRollAndToast() {
		
		if(sp_select != null){
			isSelect = false;
			removeChild(sp_select, true);
			sp_select = null;
		}
		
		if(sptext != null){
			removeChild(sptext, true);
			sptext = null ;
		}
	}
}
