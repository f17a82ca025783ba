/*
 * Runs an animated main menu. A panel sprite from a texture atlas grows and fades in, and touches
 * are then tested against four regions in the panel's own coordinates to show a highlight overlay.
 * Lifting the finger acts on the highlighted entry: entry 0 resumes a level, 1 and 2 push other
 * scenes behind a black colour fade, and 3 either resets the level at once or, when a saved game
 * exists, shrinks the panel and slides in a confirm/cancel alert. The highlight's tag (index +
 * BASIC_TAG) carries the chosen index from touch-began/moved to touch-ended. Animation end
 * callbacks re-enable touch and notify delegate, so delegate must be set before the intro
 * animation finishes.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.bg;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerui.loading.STLoadingScene;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.STTechnologyScene;
import com.milelio.starbunker.starbunkerui.wiki.WiKiScene;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class MainMenuLayer extends Layer {
	//主菜单栏
	Sprite _mainMenuSprite, _alertSprite,
			_hightSprite,
			noContinueSprite;
			
	/**
	 * Set in willShowSureSprite and cleared in alertSpriteDidDisAppear; while true, every touch
	 * handler skips hit-testing and only forwards to the superclass.
	 */
	boolean _isAlertOn;
	/**
	 * Offset added to the menu index when tagging the highlight; changeHightSpriteWithIndex and
	 * wyTouchesEnded subtract it to get back index 0–3.
	 */
	final int BASIC_TAG = 100;
	public MainMenuLayerDelegate delegate;
	
	/**
	 * Six corner points per entry, in the panel sprite's node space and divided by F_SMALL_SCALE;
	 * isPointInPolygon reads only points 1, 4 and 5 of each table.
	 */
	WYPoint _continuePoits[] = new WYPoint[6];
	
	WYPoint _startpoints[] = new WYPoint[6];
	WYPoint _wikiPoints[] = new WYPoint[6];
	WYPoint _techtreePoints[] = new WYPoint[6];
	/**
	 * Screen positions for the highlight, by menu index: 0 left of centre, 1 at centre x with
	 * smaller y, 2 right of centre, 3 at centre x with larger y.
	 */
	WYPoint _hightPostions[] = new WYPoint[4];
	/**
	 * Atlas frame names by menu index; the same index is used by _hightPostions, the highlight tag
	 * and the switch in selectMenu.
	 */
	String _spriteFrameStrs[] = new String[4];
	MenuItemSprite _cancelMenuItemSprite,_confirmMenuItemSprite;
	
	
	boolean isInstant;
	
	/**
	 * Atlas for zwoptexName2, only loaded when the alert is built in showSureSprite; texture2 is
	 * loaded in loadChildren and used for everything else.
	 */
	Texture2D texture = null;
	Texture2D texture2 = null;
	
	/**
	 * Selectors are kept in fields so the scheduled callback can unschedule itself and run only
	 * once.
	 */
	public TargetSelector removeAlertSprite_selector = null;
	public TargetSelector destroyHightSprite_selector = null;
	TargetSelector setEnableTouchSelector;
	
	
	/**
	 * Each atlas name is registered with its raw resource through ZwoptexManager.addZwoptex before
	 * frames are made from it.
	 */
	String zwoptexName = "mainnenu2";
	String zwoptexName2 = "mainnenu1";
	
	public MainMenuLayer() {
		super();
	}

	/**
	 * Must be called after construction. Touch stays disabled until the intro animation ends and
	 * calls mainMenuSpriteDidShowed.
	 */
	public void loadChildren() {
		STLogic.shareLogic().setIsContinue(true);
		setTouchEnabled(false);
		//加载本场景中所有的bitmap
		texture2 = Tools.makeTexture(zwoptexName);
		// Frames are looked up by atlas name, so the atlas must be registered before makeSprite.
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.mainnenu2);
		_mainMenuSprite =  ZwoptexManager.makeSprite(zwoptexName, "mainmenu_Menu.png", texture2);
		
		
		// Y scale starts at 0 and alpha at 0, so the panel grows vertically from a flat line while
		// fading in.
		_mainMenuSprite.setScale(Constant.scaleY*1.1f * Constant.F_SMALL_SCALE,0);
		_mainMenuSprite.setAnchorPercent(0.5f, 0.5f);
		_mainMenuSprite.setPosition(Constant.screenWidth/2.0f,Constant.screenHeight/2.0f);
		_mainMenuSprite.setAlpha(0);
		addChild(_mainMenuSprite);
		
		// Scale (0.35s) and fade (0.4s) run together; the Sequence calls mainMenuSpriteDidShowed
		// only after both finish.
		Spawn spawn =  Spawn.make(ScaleTo.make(0.35f,_mainMenuSprite.getScaleX(),_mainMenuSprite.getScaleY(),
		                Constant.scaleY*1.1f * Constant.F_SMALL_SCALE,Constant.scaleY*1.1f * Constant.F_SMALL_SCALE),
		                FadeIn.make(0.4f));
		spawn.autoRelease();
		// CallFunc finds the method by its string name, so renaming mainMenuSpriteDidShowed (or
		// any other CallFunc/TargetSelector target here) breaks the callback.
		CallFunc call = CallFunc.make(this,"mainMenuSpriteDidShowed");
		call.autoRelease();
	    IntervalAction sequence = Sequence.make(spawn,call);
	    sequence.autoRelease();
	    _mainMenuSprite.runAction(sequence);
	    
	    // Hit-test tables and highlight positions are filled here, before the animation callback
	    // turns touch on.
	    loadData();
	}
	
	public void mainMenuSpriteDidShowed(){
		setTouchEnabled(true);
		delegate.mainMenuDidAppear(this);
	}
	
	public void loadData(){
		_continuePoits[0] = WYPoint.make(0/Constant.F_SMALL_SCALE,270/Constant.F_SMALL_SCALE);
		_continuePoits[1] = WYPoint.make(70/Constant.F_SMALL_SCALE,135/Constant.F_SMALL_SCALE);
		_continuePoits[2] = WYPoint.make(220/Constant.F_SMALL_SCALE,150/Constant.F_SMALL_SCALE);
		_continuePoits[3] = WYPoint.make(300/Constant.F_SMALL_SCALE,270/Constant.F_SMALL_SCALE);
		_continuePoits[4] = WYPoint.make(220/Constant.F_SMALL_SCALE,405/Constant.F_SMALL_SCALE);
		_continuePoits[5] = WYPoint.make(70/Constant.F_SMALL_SCALE,405/Constant.F_SMALL_SCALE);
		
		_techtreePoints[0] = WYPoint.make(222/Constant.F_SMALL_SCALE,150/Constant.F_SMALL_SCALE);
		_techtreePoints[1] = WYPoint.make(301/Constant.F_SMALL_SCALE,10/Constant.F_SMALL_SCALE);
		_techtreePoints[2] = WYPoint.make(436/Constant.F_SMALL_SCALE,10/Constant.F_SMALL_SCALE);
		_techtreePoints[3] = WYPoint.make(500/Constant.F_SMALL_SCALE,150/Constant.F_SMALL_SCALE);
		_techtreePoints[4] = WYPoint.make(436/Constant.F_SMALL_SCALE,270/Constant.F_SMALL_SCALE);
		_techtreePoints[5] = WYPoint.make(301/Constant.F_SMALL_SCALE,270/Constant.F_SMALL_SCALE);
		
		_wikiPoints[0] = WYPoint.make(438/Constant.F_SMALL_SCALE,270/Constant.F_SMALL_SCALE);
		_wikiPoints[1] = WYPoint.make(506/Constant.F_SMALL_SCALE,150/Constant.F_SMALL_SCALE);
		_wikiPoints[2] = WYPoint.make(656/Constant.F_SMALL_SCALE,150/Constant.F_SMALL_SCALE);
		_wikiPoints[3] = WYPoint.make(738/Constant.F_SMALL_SCALE,270/Constant.F_SMALL_SCALE);
		_wikiPoints[4] = WYPoint.make(656/Constant.F_SMALL_SCALE,405/Constant.F_SMALL_SCALE);
		_wikiPoints[5] = WYPoint.make(506/Constant.F_SMALL_SCALE,405/Constant.F_SMALL_SCALE);
		
		_startpoints[0] = WYPoint.make(221/Constant.F_SMALL_SCALE,405/Constant.F_SMALL_SCALE);
		_startpoints[1] = WYPoint.make(301/Constant.F_SMALL_SCALE,271/Constant.F_SMALL_SCALE);
		_startpoints[2] = WYPoint.make(436/Constant.F_SMALL_SCALE,271/Constant.F_SMALL_SCALE);
		_startpoints[3] = WYPoint.make(506/Constant.F_SMALL_SCALE,405/Constant.F_SMALL_SCALE);
		_startpoints[4] = WYPoint.make(436/Constant.F_SMALL_SCALE,555/Constant.F_SMALL_SCALE);
		_startpoints[5] = WYPoint.make(301/Constant.F_SMALL_SCALE,555/Constant.F_SMALL_SCALE);
		
		_spriteFrameStrs[0] = "main_Continue.png";
		_spriteFrameStrs[1] = "main_Techtree.png";
		_spriteFrameStrs[2] = "main_Wiki.png";
		_spriteFrameStrs[3] = "main_Start.png";
		
		// This Start sprite is only used to measure the frame size for the highlight positions.
		// With width w and s = scaleY*F_SMALL_SCALE*1.1, index 0 sits 0.765·w·s left of centre;
		// for w = 200 and s = 1 that is 153 px.
		Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, _spriteFrameStrs[3], texture2);
		sprite.setScale(Constant.scaleY*1.1f * Constant.F_SMALL_SCALE);
		sprite.autoRelease();
		
		_hightPostions[0] = WYPoint.make(Constant.screenWidth*0.5f - sprite.getWidth()*Constant.scaleY *Constant.F_SMALL_SCALE*1.1f*0.765f, Constant.screenHeight*0.5f);
		_hightPostions[1] = WYPoint.make(Constant.screenWidth*0.5f, Constant.screenHeight*0.5f-sprite.getHeight()*Constant.scaleY*Constant.F_SMALL_SCALE*1.1f*0.5f);
		_hightPostions[2] = WYPoint.make(Constant.screenWidth*0.5f + sprite.getWidth()*Constant.scaleY *Constant.F_SMALL_SCALE*1.1f*0.765f, Constant.screenHeight*0.5f);
		_hightPostions[3] = WYPoint.make(Constant.screenWidth*0.5f, Constant.screenHeight*0.5f+sprite.getHeight()*Constant.scaleY *Constant.F_SMALL_SCALE*1.1f*0.5f);
	    
		//不能继续游戏时，在继续按钮上盖一层禁用图标
		if (!STLogic.shareLogic().isCanContinue()) {
			noContinueSprite =(Sprite) ZwoptexManager.makeSprite(zwoptexName, "no_continue.png", texture2).autoRelease();
		    noContinueSprite.setPosition(_hightPostions[0]);
		    noContinueSprite.setScale(Constant.scaleY*Constant.F_SMALL_SCALE);
		    addChild(noContinueSprite);
		}
	}
	
	/**
	 * 重置继续游戏按钮上的禁用图标
	 */
	public void resetContinuerImg(){
		// Removes any earlier overlay first so repeated calls don't stack overlays; needs loadData
		// to have filled _hightPostions[0].
		if (noContinueSprite != null && noContinueSprite.getParent()!= null) {
			noContinueSprite.getParent().removeChild(noContinueSprite, true);
			noContinueSprite = null;
		}
		if (!STLogic.shareLogic().isCanContinue()) {
			noContinueSprite = (Sprite) ZwoptexManager.makeSprite(zwoptexName, "no_continue.png", texture2).autoRelease();
		    noContinueSprite.setPosition(_hightPostions[0]);
		    noContinueSprite.setScale(Constant.scaleY*Constant.F_SMALL_SCALE);
		    addChild(noContinueSprite);
		}
	}
	/**
	 * 点击区域检测：按多边形第1、4、5个点围成的矩形判断
	 */
 	public boolean isPointInPolygon(WYPoint point , WYPoint points[],int len){
 		boolean isIn = false;
 		
 		// Example with the tech-tree table (before dividing by F_SMALL_SCALE): origin (301,10),
 		// width 436−301 = 135, height 270−10 = 260, so the hit area spans x 301–436 and y 10–270.
 		WYRect rect = WYRect.make(points[1].x, points[1].y, 
 				(points[4].x - points[5].x), 
 				(points[5].y - points[1].y));

 		if (rect.containsPoint(point))
 		{
 			// isIn starts false, so a hit always sets it to true and the result equals the
 			// rectangle test.
 			if (isIn ) {
				isIn = false;
			}else {
				isIn = true;
			}
 		}
 		
 		return isIn;
 	}
 	
	public void destroyHightSprite(){
		// Does nothing when no highlight exists; otherwise removes it from its parent with cleanup
		// and clears the field so a new one can be made.
		if (_hightSprite != null) {
			_hightSprite.getParent().removeChild(_hightSprite, true);
			_hightSprite.autoRelease();
			_hightSprite = null;
		}
		
		
	}
	
	/**
	 * Same removal as destroyHightSprite, then unschedules destroyHightSprite_selector and clears
	 * it so this timer callback fires only once.
	 */
	public void destroySprite(float delta){
		if (_hightSprite != null) 
		{
			_hightSprite.getParent().removeChild(_hightSprite, true);
			_hightSprite.autoRelease();
			_hightSprite = null;
		}
		unschedule(destroyHightSprite_selector);
		destroyHightSprite_selector = null;
	}
	
	public void initHightSpriteWithIndex(int index){
		// Removing the old highlight first keeps at most one highlight child on the layer.
		destroyHightSprite();
		// index must be 0–3, the length of _spriteFrameStrs and _hightPostions.
		_hightSprite = ZwoptexManager.makeSprite(zwoptexName, _spriteFrameStrs[index], texture2);
		_hightSprite.scale(Constant.scaleY * 1.1f * Constant.F_SMALL_SCALE);
		// Example: wiki (index 2) gets tag 102.
		_hightSprite.setTag(index+BASIC_TAG);

		_hightSprite.setPosition(_hightPostions[index]);
		_hightSprite.setAnchorPercent(0.5f, 0.5f);
		_hightSprite.autoRelease();
		addChild(_hightSprite);
	}
	
	public void changeHightSpriteWithIndex(int index){
		if (_hightSprite != null) {
			// Avoids rebuilding the sprite while the finger moves inside the same region; e.g. tag
			// 101 with index 1 changes nothing.
			int tag = _hightSprite.getTag() - BASIC_TAG;
			if (tag != index) {
				initHightSpriteWithIndex(index);
			}
		}else {
			initHightSpriteWithIndex(index);
		}
	}
	
	public void selectMenu(int index){
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		
		// The highlight is cleared before acting, so a later touch-end without a new highlight
		// selects nothing.
		destroyHightSprite();
		
		switch (index) {
		case 0:
			continueGame();
			break;
		case 1:
			showTechtree();
			break;
		case 2:
			showWiki();
			break;
		case 3:
			
			// The confirmation alert is only shown when a saved game would be lost; otherwise the
			// new game starts right away.
			if (STLogic.shareLogic().isCanContinue()) {
				willShowSureSprite(index);
			} else {
				chooseConfirm();
			}
			
			break;
		default:
			break;
		}
	}
	
	public void startGame(){
	}
	
	public void continueGame(){
		// Checked again here because this method can be reached without the touch handlers' check.
		// replaceScene drops the menu scene instead of stacking it.
		if (STLogic.shareLogic().isCanContinue()) {
			STLevelManger.shareManger().resetLevel();
			Director.getInstance().replaceScene(new STLoadingScene());
		}
	}
	
	public void showWiki(){
		// pushScene keeps the menu scene on the stack so popping the pushed scene returns here.
		Director.getInstance().pushScene(ColorFadeTransition.make(0.5f, WiKiScene.scene(), new WYColor3B(0,0,0)));
	}
	
	public void showTechtree(){
		Director.getInstance().pushScene(ColorFadeTransition.make(0.5f, STTechnologyScene.scene(), new WYColor3B(0,0,0)));
	}
	
	public void willShowSureSprite(int index){
		// Set before the shrink starts so touches during the animation are ignored by the
		// handlers.
		_isAlertOn = true; 
		mainMenuBeginScaleSmallerWithTarget(this, "showSureSprite");
	}
	
	public void mainMenuBeginScaleSmallerWithTarget(Object target , String selector){
		// X scale is kept and Y goes to 0. Because the CallFunc is inside the Spawn, the target
		// runs as the shrink starts, not after it; the fade to alpha 150 follows the shrink.
		Spawn spawn = Spawn.make(ScaleTo.make(0.2f, _mainMenuSprite.getScaleX(),_mainMenuSprite.getScaleY(),
		                Constant.scaleY*1.1f * Constant.F_SMALL_SCALE,0),
		                CallFunc.make(target,selector));
		
		IntervalAction  sequence = Sequence.make(spawn,FadeTo.make(0.2f, _mainMenuSprite.getAlpha(), 150));
		_mainMenuSprite.runAction(sequence);
		sequence.autoRelease();
	}
	
	public void mainMenuBeginScaleSmallerWithTarget1(Object target , String selector){
		// Uniform scale and fade to alpha 150 run together, and the callback runs after both end.
		Spawn spawn = Spawn.make(ScaleTo.make(0.2f, _mainMenuSprite.getScale(),
		                Constant.scaleY*1.1f * Constant.F_SMALL_SCALE),FadeTo.make(0.2f, _mainMenuSprite.getAlpha(), 150));
		CallFunc callFuncZN =  CallFunc.make(target,selector);
		IntervalAction  sequence = Sequence.make(spawn,callFuncZN);
		_mainMenuSprite.runAction(sequence);
		sequence.autoRelease();
	}
	
	public void mainMenuBeginScaleBiggerWithTarget(Object target , String selector){
		// Restores full uniform scale and full alpha over 0.2s, then calls the target by name.
		Spawn spawn = Spawn.make(ScaleTo.make(0.2f, _mainMenuSprite.getScaleX(),_mainMenuSprite.getScaleY(),
		                Constant.scaleY*1.1f * Constant.F_SMALL_SCALE,
		                Constant.scaleY*1.1f * Constant.F_SMALL_SCALE),FadeTo.make(0.2f, _mainMenuSprite.getAlpha(), 255));
		CallFunc callFuncZN =  CallFunc.make(target,selector);
		IntervalAction  sequence = Sequence.make(spawn,callFuncZN);
		_mainMenuSprite.runAction(sequence);
		sequence.autoRelease();
	}
	
	public void showSureSprite(){
		// Both buttons start disabled and are only enabled by setMenuEnable when the slide-in
		// finishes, so taps during the animation do nothing.
		delegate.mainMenuDidScaleSmaller(this);
		
		Sprite alert_cancel_hightlight = ZwoptexManager.makeSprite(zwoptexName, "alert_cancel_hightlight1.png", texture2);
		Sprite alert_cancel = ZwoptexManager.makeSprite(zwoptexName, "alert_cancel1.png", texture2);
		
		_cancelMenuItemSprite = MenuItemSprite.make( alert_cancel, alert_cancel_hightlight,null,new TargetSelector(this, "chooseCancel", null));
		_cancelMenuItemSprite.setPosition(138.0f/Constant.F_SMALL_SCALE,87.0f/Constant.F_SMALL_SCALE);
		_cancelMenuItemSprite.setEnabled(false);
		
		Sprite alert_ok = ZwoptexManager.makeSprite(zwoptexName, "alert_ok1.png", texture2);
		Sprite alert_ok_hightlight = ZwoptexManager.makeSprite(zwoptexName, "alert_ok_hightlight1.png", texture2);
		
		_confirmMenuItemSprite =  MenuItemSprite.make(alert_ok, alert_ok_hightlight,null,new TargetSelector(this, "chooseConfirm", null));
		_confirmMenuItemSprite.setPosition(408.0f/Constant.F_SMALL_SCALE,88.0f/Constant.F_SMALL_SCALE);
		_confirmMenuItemSprite.setEnabled(false);
		
		Menu alertMenu = Menu.make(_cancelMenuItemSprite,_confirmMenuItemSprite);
		// With the menu at (0,0) inside the alert sprite, the button positions are in the alert's
		// local space.
		alertMenu.setPosition(0, 0);
		
		texture = Tools.makeTexture(zwoptexName2);
		
		ZwoptexManager.addZwoptex(zwoptexName2, R.raw.mainnenu1);
		_alertSprite = ZwoptexManager.makeSprite(zwoptexName2, "alert_sreen.png", texture);
	    
		float scale = Constant.scaleY*0.7f*Constant.F_SMALL_SCALE;
		_alertSprite.scale(scale);
		// Start point is 200 px right of centre, with y = (H − h·s)/2 + h·s/3; for H = 480 and h·s
		// = 300 that gives 90 + 100 = 190. The Spawn then moves it to screen centre while fading
		// in and scaling up.
		_alertSprite.setPosition(Constant.screenWidth/2.0f + 200.0f,
					(Constant.screenHeight - _alertSprite.getHeight()*scale)/2.0f+_alertSprite.getHeight()*scale/3.0f);
		_alertSprite.setAlpha(0);
		
		_alertSprite.addChild(alertMenu);
		alertMenu.autoRelease();
		addChild(_alertSprite);
		Spawn spawn =  Spawn.make(FadeIn.make(0.4f),
						ScaleTo.make(0.4f,_alertSprite.getScale(),
		                Constant.scaleY*1.2f * Constant.F_SMALL_SCALE)
		                ,MoveTo.make(0.4f,_alertSprite.getPositionX(),_alertSprite.getPositionY(), 
		                        Constant.screenWidth/2.0f,Constant.screenHeight/2.0f));
		IntervalAction sequnece = Sequence.make(spawn,CallFunc.make(this,"setMenuEnable"));
		_alertSprite.runAction(sequnece);
		
		_alertSprite.autoRelease(true);
		sequnece.autoRelease();
		spawn.autoRelease();
	}
	
	public void destroySureSprite(){
		// Needs _alertSprite to exist and be attached; only reached after showSureSprite.
		_alertSprite.getParent().removeChild(_alertSprite, true);
		_alertSprite = null;
		_cancelMenuItemSprite = null;
		_confirmMenuItemSprite = null;
	}
	
	public void alertSpriteDidDisAppear(){
		// Runs at the end of the cancel animation. Touch stays off until the panel regrows and
		// mainMenuDidScaleBigger turns it on.
		_isAlertOn = false;
		destroySureSprite();
		setTouchEnabled(false);
		mainMenuBeginScaleBiggerWithTarget(this, "mainMenuDidScaleBigger");
	}
	
	public void chooseCancel(){
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		setTouchEnabled(false);
		// Buttons are disabled at once so a second tap can't fire during the exit animation.
		_cancelMenuItemSprite.setEnabled(false);
		_confirmMenuItemSprite.setEnabled(false);
		// Recomputed with the same formula as showSureSprite so the alert slides back to where it
		// came from while shrinking to scale 0.3 and fading out.
		float scale = Constant.scaleY*0.7f*Constant.F_SMALL_SCALE;
		Spawn spawn =  Spawn.make(
			FadeOut.make(0.4f),
			ScaleTo.make(0.4f,_alertSprite.getScale(),
			0.3f),
			MoveTo.make(0.4f,_alertSprite.getPositionX(),_alertSprite.getPositionY(), 
			Constant.screenWidth/2.0f + 200.0f,
			(Constant.screenHeight - _alertSprite.getHeight()*scale)/2.0f+_alertSprite.getHeight()*scale/3.0f));
		IntervalAction sequnece = Sequence.make(spawn,CallFunc.make(this,"alertSpriteDidDisAppear"));
		_alertSprite.runAction(sequnece);
	    spawn.autoRelease();
	    sequnece.autoRelease();
	    mainMenuBeginScaleBiggerWithTarget(this, "mainMenuDidScaleBigger");
	    
	    setEnableTouchSelector = new TargetSelector(this, "setEnableTouch", null);
		// Touch is turned back on after 0.4s, matching the exit animation length.
		schedule(setEnableTouchSelector, 0.4f);
	}
	
	public void setEnableTouch(){
		// Unschedules itself so the scheduled call runs only once.
		if (setEnableTouchSelector != null) {
			unschedule(setEnableTouchSelector);
			setEnableTouchSelector = null;
		}
		
		setTouchEnabled(true);
	}
	
	public void setMenuEnable(){
		// Called by name from the slide-in Sequence; the buttons must still exist.
		_cancelMenuItemSprite.setEnabled(true);
		_confirmMenuItemSprite.setEnabled(true);
	}
	
	public void mainMenuDidScaleBigger(){
		// Called at the end of the regrow animation; turns touch back on before telling the
		// delegate.
		setTouchEnabled(true);
		delegate.mainMenuDidScaleDidBigger(this);
	}
	
	public void chooseConfirm(){
		// Also reached straight from selectMenu when nothing can be continued, in which case no
		// alert or buttons exist. Clears the continue flag and resets the level before the panel
		// moves to (0,384) and fades over 0.2s.
		STLogic.shareLogic().setIsContinue(false);
		STLevelManger.shareManger().resetLevel();
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		 
		 Spawn spawn =  Spawn.make(
							Spawn.make(MoveTo.make(0.2f, _mainMenuSprite.getPositionX(),
							_mainMenuSprite.getPositionY(), 0,
							384.0f),
											FadeOut.make(0.2f)));
										
		_mainMenuSprite.runAction(spawn);
		removeAlertSprite_selector = new TargetSelector(this, "removeAlertSprite", null);
		// The alert is removed 0.1s later through removeAlertSprite; the delegate is told right
		// away.
		schedule(removeAlertSprite_selector, 0.1f);
		delegate.mainMenuLayerWillRemove();
	}
	
	public void removeAlertSprite(){
		// Unschedules itself so the timer runs once.
		if (removeAlertSprite_selector != null) {
			unschedule(removeAlertSprite_selector);
			removeAlertSprite_selector = null;
		}
	    // Null checks cover the path where chooseConfirm was called without the alert being shown.
	    if (_cancelMenuItemSprite != null) {
	    	_cancelMenuItemSprite.setEnabled(false);
		}
	    if (_confirmMenuItemSprite != null) {
	    	_confirmMenuItemSprite.setEnabled(false);
		}
	    if (_alertSprite!= null) {
	    	// Fades the alert and slides it 150 px right of centre over 0.2s, then
	    	// mainMenuDidDidRemoved detaches it.
	    	Spawn spawn = Spawn.make(FadeOut.make(0.2f),
			 MoveTo.make(0.2f, _alertSprite.getPositionX(), _alertSprite.getPositionY(), 
							   Constant.screenWidth/2.0f + 150.0f, Constant.screenHeight/2.0f));
	    	
	    	IntervalAction sequnece = Sequence.make(spawn,CallFunc.make(this,"mainMenuDidDidRemoved"));
	    	_alertSprite.runAction(sequnece);
	    	sequnece.autoRelease();
	    	spawn.autoRelease();
		}
	}
	
	public void mainMenuDidDidRemoved(){
		// Only reached from the removeAlertSprite Sequence, so _alertSprite is still set here.
		_alertSprite.getParent().removeChild(_alertSprite, true);
		_alertSprite = null;
		delegate.mainMenuLayerWillRemove();
	}
	
	/**
	 * 触屏事件
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent touch) {
		// While the alert is up, touches reach only the superclass and no highlight is made.
		if (_isAlertOn) {
			return super.wyTouchesBegan(touch);
		}
		
		// Converting to the panel's node space lets the fixed point tables match touches whatever
		// the panel's screen position and scale.
		WYPoint cocosPoint = _mainMenuSprite.convertTouchToNodeSpace(touch);
		boolean isInView = isPointInPolygon(cocosPoint ,_continuePoits,6);
		// Regions are tested in the order continue, tech tree, wiki, start; the first match wins.
		// The continue entry is only highlighted when a saved game exists, so touching it
		// otherwise selects nothing.
		if (isInView) {
			if (STLogic.shareLogic().isCanContinue()) {
				initHightSpriteWithIndex(0);
			}
			
		} else {
	    	 isInView = isPointInPolygon(cocosPoint ,_techtreePoints,6);
	         if (isInView) {
	        	 initHightSpriteWithIndex(1);
	         }else{
	        	 isInView = isPointInPolygon(cocosPoint ,_wikiPoints,6);
	        	 if (isInView) {
	        		 initHightSpriteWithIndex(2);
	              }else{
	            	  isInView = isPointInPolygon(cocosPoint ,_startpoints,6);
	                  if (isInView) {
	                	  initHightSpriteWithIndex(3);
	                  }
	              }
	         }
		}
		return super.wyTouchesBegan(touch);
	}
	
	
	/**
	 * 触屏移动event
	 */
	@Override
	public boolean wyTouchesMoved(MotionEvent touch) {
		if (_isAlertOn) {
			return super.wyTouchesMoved(touch);
		}
		WYPoint cocosPoint = _mainMenuSprite.convertTouchToNodeSpace(touch);
		boolean isInView = isPointInPolygon(cocosPoint ,_continuePoits,6);
		// Moving onto a disabled continue entry or outside every region removes the highlight, so
		// lifting the finger there selects nothing.
		if (isInView) {
			if (STLogic.shareLogic().isCanContinue()) {
				changeHightSpriteWithIndex(0);
			} else {
				destroyHightSprite();
			}
			
		} else {
	    	 isInView = isPointInPolygon(cocosPoint ,_techtreePoints,6);
	         if (isInView) {
	        	 changeHightSpriteWithIndex(1);
	         }else{
	        	 isInView = isPointInPolygon(cocosPoint ,_wikiPoints,6);
	        	 if (isInView) {
	        		 changeHightSpriteWithIndex(2);
	              }else{
	            	  isInView = isPointInPolygon(cocosPoint ,_startpoints,6);
	                  if (isInView) {
	                	  changeHightSpriteWithIndex(3);
	                  }else{
	                	  destroyHightSprite();
	                  }
	              }
	         }
		}
		return super.wyTouchesMoved(touch);
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if(_isAlertOn)
		{
			return super.wyTouchesEnded(event);
		}
		
		// The highlight left by began/moved decides the entry; with none, the touch just ends.
		if (_hightSprite != null) {
			int index = _hightSprite.getTag() - BASIC_TAG;
			selectMenu(index);
		}
		return super.wyTouchesEnded(event);
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		if (_isAlertOn) {
			return super.wyTouchesCancelled(event);
		}
		// A cancelled touch clears the highlight without selecting anything.
		destroyHightSprite();
		return super.wyTouchesCancelled(event);
	}
	

}
