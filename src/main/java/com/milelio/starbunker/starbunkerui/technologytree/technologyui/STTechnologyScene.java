/*
 * Builds the technology tree scene: a faded menu background, a TechnologyLayer above it and a back
 * button on top. The constructor is private and runs init, so instances come only from the static
 * scene factories. The back button saves technology and EP data before popping the scene, and
 * dealloc detaches the layer and its children.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class STTechnologyScene extends ColorLayer{

	private STTechnologyScene() {
		init();
	}
	public static Scene scene() {
		Scene scene = Scene.make();scene.autoRelease();
		STTechnologyScene layer = new STTechnologyScene();
		
		scene.addChild(layer);layer.autoRelease();
		return scene;
	}
	boolean isGoToElectionLayer;
	/**
	 * Works like scene(), but stores the flag on the layer before returning.
	 */
	public static Scene scene(boolean isGoToElectionLayer) {
		Scene scene = Scene.make();scene.autoRelease();
		STTechnologyScene layer = new STTechnologyScene();
		
		layer.isGoToElectionLayer=isGoToElectionLayer;
		
		scene.addChild(layer);layer.autoRelease();
		return scene;
	}
	
	/**
	 * Saves technology data and EP data before popScene, so upgrades made here persist after
	 * leaving.
	 */
	public void btnBack(){
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		StarbunkerTechnology.ShareInfo().saveData();
		STLogic.shareLogic().writeSaveEpData();
		Director.getInstance().popScene();
	}
	
	TechnologyLayer _layer;
	public void initTechnologyLayer(){
		_layer = new TechnologyLayer().init();
		addChild(_layer);
		_layer.autoRelease(true);
	}
	
	public void initView(){
		initTechnologyLayer();
	}
	
	String zwoptexName;
	/**
	 * Adds the background first, then the technology layer, then the back menu, so later children
	 * draw over earlier ones. An alpha of 150 out of 255 fades the background.
	 */
	void init(){
		Sprite backgroundSprite =
			Sprite.make(Tools.makeTexture("mainmenu_bg")); 
		backgroundSprite.setPosition(Constant.screenWidth/2.0f,
						Constant.screenHeight/2.0f);
		backgroundSprite.setScale(Constant.scaleX,Constant.scaleY);
		backgroundSprite.setAlpha(150);
		backgroundSprite.autoRelease();
		addChild(backgroundSprite);
		initView();
		/* 返回按钮 */
		Texture2D texture = Tools.makeTexture("common");
		zwoptexName = "common";
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.common);
		Sprite back = ZwoptexManager.makeSprite(zwoptexName, "levelback.png", texture);
		back.autoRelease();
		
		MenuItemSprite btnback =
			MenuItemSprite.make(back,null,null,
					new TargetSelector(this, "btnBack", null)); 
		Menu menu = Menu.make(btnback);
		addChild(menu); menu.autoRelease();
		menu.setPosition(0, 0);
		menu.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		
		
		menu.setAnchorPercent(0, 0);
		
		btnback.setAnchorPercent(0, 0);
		// The button sits at 6% of screen width and 14% of screen height, times scaleX or scaleY.
		// Dividing by F_SMALL_SCALE cancels that factor in the menu's scale of
		// scaleY*F_SMALL_SCALE.
		btnback.setPosition(
				Constant.screenWidth*0.06f*Constant.scaleX/Constant.F_SMALL_SCALE, 
				Constant.screenHeight*0.14f*Constant.scaleY/Constant.F_SMALL_SCALE);
		
		btnback.autoRelease();
		
		texture.autoRelease();
		
	}
	/**
	 * Drops the layer reference, removes all children, and detaches itself from its parent when it
	 * has one.
	 */
	public void dealloc(){
			_layer=null;
			removeAllChildren(true);
			if(getParent()!=null){getParent().removeChild(this, true);}
	}
}
