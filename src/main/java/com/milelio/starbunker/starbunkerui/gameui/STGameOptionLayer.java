/*
 * In-game pause overlay. It is a transparent layer holding a sound-settings sprite and a menu with
 * Menu and Restart buttons. Either button opens a confirmation alert sprite built from the "alert"
 * atlas. Confirming calls menuAction or restartAction, which detach this layer and drive the
 * shared game layer. Cancel calls closeAlertSprite. While the alert is open, this layer's touch
 * handling, the button menu and the sound sprite's menu are all disabled, and closeAlertSprite
 * re-enables them. Closing the sound sprite resumes the game, notifies the delegate and removes
 * the layer.
 */
package com.milelio.starbunker.starbunkerui.gameui;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerui.mainmenu.option.SoundSettingSprite;
import com.milelio.starbunker.starbunkerui.mainmenu.option.SoundSettingSpriteDelegate;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class STGameOptionLayer extends ColorLayer implements
		SoundSettingSpriteDelegate {
	/**
	 * ALERT_SPRITE_TAG finds the confirmation sprite and RESTART_MENU__TAG finds the Menu/Restart
	 * button menu. addbg sets the literal 112, which must match.
	 */
	final int ALERT_SPRITE_TAG = 111;
	final int RESTART_MENU__TAG = 112;
	final int TAG_BG = 8;
	String zwoptexName = "alert";
	public SoundSettingSprite soundSettingSprite;
	public STGameOptionLayerDelegate delegate;

	public STGameOptionLayer() {
		// A color with alpha zero means the layer itself draws nothing; only its children are
		// visible.
		super(new WYColor4B(0, 0, 0, 0));
		init();
	}

	public void setMenuEnable(boolean isEnable) {
		soundSettingSprite.setMenuEnable(isEnable);
	}

	@Override
	public void resumMusic() {
		SoundPlayer.ShareShound().resumeBackgroundMusic();
	}

	/**
	 * Saves both the logic data and the game layer's data before tearing down. After removeChild
	 * the layer is detached, so backToMenu is reached through the shared scene, not through this
	 * object.
	 */
	public void menuAction() {
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		STLogic.shareLogic().writeSaveData();
		STGameScene.shareScene().shareLayer().writeSaveData();
		this.removeAllChildren(true);
		this.getParent().removeChild(this, true);
		STGameScene.shareScene().shareLayer().backToMenu();
	}

	/**
	 * Clears isContinue first, then detaches and calls the shared layer in order: restart the
	 * level, re-enable the UI menu, report removal, clear the bunker points and add the bunker
	 * again. Unlike menuAction, no save data is written here.
	 */
	public void restartAction() {
		STLogic.shareLogic().isContinue = false;
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		this.removeAllChildren(true);
		this.getParent().removeChild(this, true);
		STGameScene.shareScene().shareLayer().levelRestart();
		STGameScene.shareScene().shareLayer().setUIMenuEnabled();
		STGameScene.shareScene().shareLayer().gameOptionDidRemoved();
		STGameScene.shareScene().shareLayer().removePointOnBunker();
		STGameScene.shareScene().shareLayer().addBunker();
	}

	public void btnMenu() {
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		showAlertSprite(true);
	}

	public void btnRestart() {
		// Only the restart path resets currType before the alert opens; btnMenu leaves it
		// unchanged.
		STGameScene.shareScene().shareLayer().currType = STGameScene.UIType.UI_NoneType;
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		showAlertSprite(false);
	}

	@Override
	public void soundSettingDisAppear(SoundSettingSprite soundSettingSprite) {

		// Resumes play and re-enables the UI before notifying the delegate, which is skipped when
		// it is null, and only then detaches this layer.
		STGameScene.shareScene().shareLayer().Resume();
		STGameScene.shareScene().shareLayer().setUIMenuEnabled();
		if (this.delegate != null) {
			delegate.gameOptionDidRemoved();
		}
		this.removeAllChildren(true);
		this.getParent().removeChild(this, true);
	}

	public void addbg() {
		// Button positions are offsets from the screen center divided by F_SMALL_SCALE. For
		// example, an 800x480 screen with a scale of 2 gives Menu (330, 168) and Restart (474,
		// 168).
		WYPoint[] p = new WYPoint[] {
				WYPoint.make(Constant.screenWidth / 2
						- (140) / Constant.F_SMALL_SCALE, Constant.screenHeight
						/ 2 - (144.f) / Constant.F_SMALL_SCALE),
				WYPoint.make(Constant.screenWidth / 2
						+ (148) / Constant.F_SMALL_SCALE, Constant.screenHeight
						/ 2 - (144) / Constant.F_SMALL_SCALE) };
		Texture2D texture = Tools.makeTexture("alert");
		// The atlas is registered under zwoptexName so that makeSprite can look up frames such as
		// "Menu.png" by name in the texture.
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.alert);
		texture.autoRelease();
		soundSettingSprite = new SoundSettingSprite(
				Tools.makeTexture("alert")).init();
		soundSettingSprite.autoRelease(true);
		soundSettingSprite.isCancelOnTop = true;
		soundSettingSprite.setPosition(Constant.screenWidth / 2,
				Constant.screenHeight / 2);
		soundSettingSprite.scale(1 * Constant.F_SMALL_SCALE);
		// This layer is the sprite's delegate; soundSettingDisAppear below is the callback it
		// implements.
		soundSettingSprite.delegate = this;
		this.addChild(soundSettingSprite);
		soundSettingSprite.setMenuEnable(true);

		Sprite spMenu_o = ZwoptexManager.makeSprite(zwoptexName,
				"Menu.png", texture);
		Sprite spMenu_p = ZwoptexManager.makeSprite(zwoptexName,
				"Menu_press.png", texture);

		Sprite spRestart_o = ZwoptexManager.makeSprite(zwoptexName,
				"Restart.png", texture);
		Sprite spRestart_p = ZwoptexManager.makeSprite(zwoptexName,
				"Restart_press.png", texture);

		// TargetSelector binds by method name string, so btnMenu and btnRestart must keep exactly
		// these names.
		MenuItemSprite btnMenu = MenuItemSprite
				.make(spMenu_o, spMenu_p, null, new TargetSelector(
						STGameOptionLayer.this, "btnMenu", null));
		MenuItemSprite btnRestart = MenuItemSprite.make(spRestart_o,
				spRestart_p, null, new TargetSelector(STGameOptionLayer.this,
						"btnRestart", null));
		Menu menu = Menu.make(btnMenu, btnRestart);
		btnMenu.autoRelease(true);
		btnRestart.autoRelease(true);
		// 112 equals RESTART_MENU__TAG. showAlertSprite and closeAlertSprite find this menu by
		// that tag to disable and re-enable it.
		menu.setTag(112);
		menu.scale(Constant.F_SMALL_SCALE);
		this.addChild(menu,1);
		menu.autoRelease(true);
		menu.setPosition(0, 0);
		btnMenu.setPosition(p[0]);
		btnRestart.setPosition(p[1]);

	}

	public void init() {

		addbg();
	}

	public void dealloc() {

		soundSettingSprite = null;
	}

	/**
	 * Blocks every other input first: this layer's touches, the button menu and the sound sprite's
	 * menu. The alert is added at z 100, above the menu at z 1. The flag picks both the title
	 * frame and the confirm callback.
	 */
	public void showAlertSprite(boolean isMenuAction) {
		this.setTouchEnabled(false);

		getChild(RESTART_MENU__TAG).setEnabled(false);

		soundSettingSprite.setMenuEnable(false);

		Texture2D texture = Tools.makeTexture("alert");
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.alert);
		texture.autoRelease();
		Sprite
		sprite = ZwoptexManager.makeSprite(zwoptexName,
				"game_alert_content.png", texture);
		sprite.setTag(ALERT_SPRITE_TAG);
		sprite.scale(Constant.F_SMALL_SCALE);
		sprite.setPosition(Constant.screenWidth / 2, Constant.screenHeight / 2);

		addChild(sprite, 100);
		sprite.autoRelease();
		if (isMenuAction) {
			Sprite
			titleSpite = ZwoptexManager.makeSprite(zwoptexName,
					"menu_quit.png", texture);
			// Title coordinates are local to the alert sprite: centered on its texture width, at
			// 195 divided by F_SMALL_SCALE from its bottom.
			titleSpite.setPosition(sprite.getTextureRect().size.width / 2,
					(195) / Constant.F_SMALL_SCALE);
			sprite.addChild(titleSpite);
			titleSpite.autoRelease();
		} else {
			Sprite
			titleSpite = ZwoptexManager.makeSprite(zwoptexName,
					"restart_restart.png", texture);
			titleSpite.setPosition(sprite.getTextureRect().size.width / 2,
					(195) / Constant.F_SMALL_SCALE);
			sprite.addChild(titleSpite);
			titleSpite.autoRelease();
		}

		Sprite alert_cancel = ZwoptexManager.makeSprite(zwoptexName,
				"alert_cancel.png", texture);
		alert_cancel.autoRelease();

		Sprite alert_cancel_hightlight = ZwoptexManager.makeSprite(
				zwoptexName, "alert_cancel_hightlight.png", texture);
		alert_cancel_hightlight.autoRelease();

		MenuItemSprite cancelItemSpite = MenuItemSprite.make(alert_cancel,
				alert_cancel_hightlight, null, new TargetSelector(this,
						"closeAlertSprite", null));
		cancelItemSpite.setPosition((147) / Constant.F_SMALL_SCALE,
				(68) / Constant.F_SMALL_SCALE);

		// The confirm button calls menuAction when the alert came from btnMenu, and restartAction
		// when it came from btnRestart.
		String selector = (isMenuAction) ? "menuAction" : "restartAction";
		Sprite alert_ok = ZwoptexManager.makeSprite(zwoptexName,
				"alert_ok.png", texture);
		alert_ok.autoRelease();
		Sprite alert_ok_hightlight = ZwoptexManager
				.makeSprite(zwoptexName,
						"alert_ok_hightlight.png", texture);
		alert_ok_hightlight.autoRelease();
		MenuItemSprite comfirmItemSpite = MenuItemSprite.make(alert_ok,
				alert_ok_hightlight, null, new TargetSelector(this, selector,
						null));
		comfirmItemSpite.setPosition((402) / Constant.F_SMALL_SCALE,
				(74) / Constant.F_SMALL_SCALE);

		Menu
		menu = Menu.make(cancelItemSpite, comfirmItemSpite);
		menu.setPosition(0, 0);
		sprite.addChild(menu);
		cancelItemSpite.autoRelease(true);
		comfirmItemSpite.autoRelease(true);
		menu.autoRelease(true);
	}

	/**
	 * Stops the fade-out effect before playing it again so it restarts instead of overlapping. It
	 * then removes the alert by tag and restores the three inputs that showAlertSprite disabled.
	 */
	public void closeAlertSprite() {

		SoundPlayer.ShareShound().StopEffect("window_fade_out_sound");
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");

		removeChild(ALERT_SPRITE_TAG, true);
		setTouchEnabled(true);
		this.getChild(RESTART_MENU__TAG).setEnabled(true);
		soundSettingSprite.setMenuEnable(true);
	}

}
