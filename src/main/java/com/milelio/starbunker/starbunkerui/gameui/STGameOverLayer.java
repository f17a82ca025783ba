/*
 * Builds and runs the end-of-level panel shown over the game scene: a layer holds one background
 * sprite, which carries a pulsing highlight, three score labels and a four-button menu. The
 * constructor calls init, which loads the "gameover" picture config, builds the sprites from the
 * "gameover" atlas in addbg, then writes save data through the shared STLogic. Each button
 * callback plays the same closing sound and then leaves through the shared scene, logic or
 * Director. The menu and restart buttons detach this layer first, while the tech and next buttons
 * change scenes.
 */
package com.milelio.starbunker.starbunkerui.gameui;

import com.milelio.starbunker.R;
import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.STTechnologyScene;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

public class STGameOverLayer extends ColorLayer {
	final int TAG_BG = 8;
	private Map<String, PicNode> frameCache = null;
	String zwoptexName = "gameover";
	public STGameOverLayer() {
		// An alpha of zero makes the layer's own fill invisible, so only the sprites added in
		// addbg show.
		super(WYColor4B.make(0, 0, 0, 0));
		init();
	}
	public void btnTech() {
		
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		
		// Pushes the technology scene on top of the running one instead of replacing it, so the
		// game scene and this panel stay beneath it.
		Director.getInstance().pushScene(STTechnologyScene.scene(true));
		
		STLogic.shareLogic().setIsContinue(false);
	}
	public void btnMenu() {
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		
		// Children go first, then the layer detaches itself; getParent is read while still
		// attached, so this callback needs the layer to have a parent when it runs.
		removeAllChildren(true);
		
		getParent().removeChild(this, true);
		
		STGameScene.shareScene().shareLayer().backToMenu();
		
		STLogic.shareLogic().setIsContinue(false);
	}
	public void btRestart() {
		// Unlike btnMenu, restart leaves the continue flag alone and resets the shared layer's UI
		// type before tearing down.
		STGameScene.shareScene().shareLayer().currType = STGameScene.UIType.UI_NoneType;
		
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		
		removeAllChildren(true);
		
		getParent().removeChild(this, true);
		STGameScene.shareScene().shareLayer().levelRestart();
	}
	public void btnNext() {
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		
		// The shared texture cache is cleared and the launch sound stopped before replaceScene
		// discards the current scene, unlike the push in btnTech.
		STTextureCache.shareCache().clearAllTexture();
		SoundPlayer.ShareShound().StopEffect("launch_sound");
		LaunchScene launchScene = new LaunchScene().init2();
		Director.getInstance().replaceScene(launchScene);
		
		STLogic.shareLogic().setIsContinue(false);
		
		
	}
	public void addbg()
	{   
		
		// Points are design coordinates divided by Constant.F_SMALL_SCALE. Indices 0 to 2 are the
		// left edges of the three labels, stacked at x 363 with y 259, 228 and 196. Indices 3 to 5
		// place the menu, restart and next buttons in one row at y 84.
		WYPoint [] p = new WYPoint[6];
		p[0] = WYPoint.make(363f/Constant.F_SMALL_SCALE,259f/Constant.F_SMALL_SCALE);
		p[1] = WYPoint.make(363f/Constant.F_SMALL_SCALE,228f/Constant.F_SMALL_SCALE);
		p[2] = WYPoint.make(363f/Constant.F_SMALL_SCALE,196f/Constant.F_SMALL_SCALE);
		p[3] = WYPoint.make(179f/Constant.F_SMALL_SCALE,84f/Constant.F_SMALL_SCALE);
		p[4] = WYPoint.make(359f/Constant.F_SMALL_SCALE,84f/Constant.F_SMALL_SCALE);
		p[5] = WYPoint.make(534f/Constant.F_SMALL_SCALE,84f/Constant.F_SMALL_SCALE);
		//add game over frame
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.gameover);
		Texture2D texture = Tools.makeTexture(zwoptexName);texture.autoRelease();
		Sprite sp = ZwoptexManager.makeSprite(zwoptexName, "gmover.png", texture);
		addChild(sp,0,TAG_BG);
		sp.setPosition(Constant.screenWidth/2f, Constant.screenHeight/2f);sp.autoRelease();
		
		
		
		
		
		Sprite ShineSprite = ZwoptexManager.makeSprite(zwoptexName, "Teccharacter.png", texture);
		ShineSprite.scale(1.5f);
		ShineSprite.setAnchorPercent(0.5f, 0.5f);
		sp.addChild(ShineSprite, 1);
		ShineSprite.setPosition(339 / Constant.F_SMALL_SCALE, 154f / Constant.F_SMALL_SCALE);
		
		// One cycle fades in over 2 s and out over 2 s, so the highlight pulses every 4 seconds
		// for as long as the sprite lives.
		FadeIn actionFadeIn = FadeIn.make(2.0f);
		FadeOut actionFadeOut = FadeOut.make(2.0f);
		IntervalAction action = Sequence.make(actionFadeIn,actionFadeOut);
		RepeatForever actionRep = RepeatForever.make(action);
		ShineSprite.runAction(actionRep);
		actionRep.autoRelease();
		action.autoRelease();
		actionFadeOut.autoRelease();
		actionFadeIn.autoRelease();
		ShineSprite.autoRelease();
		
		
		
		//本关得分
		Label labDScore = Label.make(String.format("%d", STLogic.shareLogic().getDScore()),12f,
				0,"robotica.ttf");
		//总得分
		Label labTScore = Label.make(String.format("%d", STLogic.shareLogic().getTScore()),12f,
				0,"robotica.ttf");
		//当前波数/总波数
		Label labEScore = Label.make(String.format("%d/%d", STLevelManger
				.shareManger().getCurrWaveNum(), STLevelManger.shareManger().getWaveNum()),
		  		 12f,0, "robotica.ttf");
		
	
		// Anchor (0, 0.5) pins each label's left edge and vertical centre to its point, so longer
		// numbers grow rightwards; a current wave of 3 out of 10 prints "3/10" starting at x 363.
		labDScore.setAnchorPercent(0,0.5f);
		labTScore.setAnchorPercent(0,0.5f);
		labEScore.setAnchorPercent(0,0.5f);
		sp.addChild(labDScore, 1);
		sp.addChild(labTScore, 1);
		sp.addChild(labEScore, 1);
		labDScore.setPosition(p[0]);
		labTScore.setPosition(p[1]);
		labEScore.setPosition(p[2]);
		
		
		
		Sprite  spTec_o = ZwoptexManager.makeSprite(zwoptexName, "btntech_o.png",texture);
		Sprite  spTec_p = ZwoptexManager.makeSprite(zwoptexName, "btntech_p.png",texture);
		// TargetSelector finds the callback by its method name string, so renaming btnTech,
		// btnMenu, btRestart or btnNext without changing these strings unbinds that button.
		MenuItemSprite  btnTech = MenuItemSprite.make(spTec_o, spTec_p,null,new TargetSelector(this,"btnTech",null));
		btnTech.setPosition(584/Constant.F_SMALL_SCALE, 224f/Constant.F_SMALL_SCALE);
		
		Sprite  spmenu_o = ZwoptexManager.makeSprite(zwoptexName, "btnmenu_o.png",texture);
		Sprite  spmenu_p = ZwoptexManager.makeSprite(zwoptexName, "btnmenu_p.png",texture);
		Sprite  sprestart_o = ZwoptexManager.makeSprite(zwoptexName, "btnrestart_o.png",texture);
		Sprite  sprestart_p = ZwoptexManager.makeSprite(zwoptexName, "btnrestart_p.png",texture);
		Sprite  spnext_o = ZwoptexManager.makeSprite(zwoptexName, "btnback_o.png",texture);
		Sprite  spnext_p = ZwoptexManager.makeSprite(zwoptexName, "btnback_p.png",texture);
		MenuItemSprite  btnMenu = MenuItemSprite.make(spmenu_o, spmenu_p,null,new TargetSelector(this,"btnMenu",null));
		MenuItemSprite  btnRestart = MenuItemSprite.make(sprestart_o, sprestart_p,null,new TargetSelector(this,"btRestart",null));
		MenuItemSprite  btnNext = MenuItemSprite.make(spnext_o, spnext_p,null,new TargetSelector(this,"btnNext",null));
	    Menu menu =Menu.make(btnMenu,btnNext,btnRestart,btnTech);
	    sp.addChild(menu, 1);
	    // With the menu at the background's origin, each item's position is measured from that
	    // sprite's corner; the tech button uses its own point, the others p[3] to p[5].
	    menu.setPosition(0, 0);
	    btnMenu.setPosition(p[3]);
		btnRestart.setPosition(p[4]);
		btnNext.setPosition(p[5]);
	}
	
	

	public void init()
	{
		
		frameCache = ConfigClass.CreatePicNodeArrayByConfigForKey("gameover");//init frame
		
		addbg();
		
		// Because init runs from the constructor, the save is written as soon as the panel is
		// created, before any button is pressed.
		STLogic.shareLogic().writeSaveData();
		
		STLogic.shareLogic().isContinue = false;
		
		
		
		
	}
	/**
	 * Clears and drops only frameCache; once it is null, a second call does nothing.
	 */
	public void dealloc()
	{
		
		
		if(frameCache != null)
		{
			frameCache.clear();
			frameCache = null;
		}
	
	}

}
