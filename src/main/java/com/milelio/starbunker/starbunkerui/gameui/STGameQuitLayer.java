/*
 * Shows a quit confirmation: a dimmed layer holds an alert sprite from the "alert" atlas with a
 * title, a fixed message label and a two-item menu. The constructor builds everything through init
 * and showAlertSprite. Cancel only detaches the layer. Confirm saves both the shared logic data
 * and the game layer's data, then finishes the app's activity.
 */
package com.milelio.starbunker.starbunkerui.gameui;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class STGameQuitLayer extends ColorLayer {

	final String MENU_INFO = "保存任务并退出?";

	String zwoptexName = "alert";
	
	public STGameQuitLayer() {
		// An alpha of 150 out of 255 darkens the game behind the alert to a little over half
		// black.
		super(new WYColor4B(0, 0, 0, 150));
		init();
	}

	public void init() {
		showAlertSprite();
	}

	public void showAlertSprite() {
		Texture2D texture = Tools.makeTexture(zwoptexName);
		texture.autoRelease();
		Sprite sprite = ZwoptexManager.makeSprite(zwoptexName,
				"game_alert_content.png", texture);
		sprite.setPosition(Constant.screenWidth / 2.0f,
				Constant.screenHeight / 2.0f);
		addChild(sprite, 100);
		sprite.autoRelease();
		// alert title
		Sprite titleSpite = ZwoptexManager.makeSprite(zwoptexName,
				"menu_quit.png", texture);
		// Title and message are centred horizontally at half the alert texture's width; their y
		// values 195 and 147, and the button points, are not divided by any scale.
		titleSpite.setPosition(sprite.getTextureRect().size.width / 2.f, 195.f);
		sprite.addChild(titleSpite);
		titleSpite.autoRelease();

		// warning info text
		Label infoLbl = Label.make(MENU_INFO, 15.f, "robotica.ttf", 0, 0);
		infoLbl.setPosition(sprite.getTextureRect().size.width / 2.f, 147.f);
		sprite.addChild(infoLbl);
		infoLbl.autoRelease();

		// menu comfirm & cancel
		Sprite alert_cancel = ZwoptexManager.makeSprite(zwoptexName,
				"alert_cancel.png", texture);
		alert_cancel.autoRelease();
		Sprite alert_cancel_hightlight = ZwoptexManager.makeSprite(zwoptexName,
				"alert_cancel_hightlight.png", texture);
		alert_cancel_hightlight.autoRelease();
		// Callbacks are bound by method name string, so renaming closeAlertSprite or menuAction
		// without changing these strings unbinds the button.
		MenuItemSprite cancelItemSpite = MenuItemSprite.make(alert_cancel,
				alert_cancel_hightlight, null, new TargetSelector(this,
						"closeAlertSprite", null));
		cancelItemSpite.setPosition(147.f, 68.f);

		Sprite alert_ok = ZwoptexManager.makeSprite(zwoptexName,
				"alert_ok.png", texture);
		alert_ok.autoRelease();
		Sprite alert_ok_hightlight = ZwoptexManager.makeSprite(zwoptexName,
				"alert_ok_hightlight.png", texture);
		alert_ok_hightlight.autoRelease();
		MenuItemSprite comfirmItemSpite = MenuItemSprite.make(alert_ok,
				alert_ok_hightlight, null, new TargetSelector(this,
						"menuAction", null));
		comfirmItemSpite.setPosition(402.f, 74.f);

		// create menu
		Menu menu = Menu.make(cancelItemSpite, comfirmItemSpite);
		// With the menu at the alert's origin, the points (147, 68) and (402, 74) are measured
		// from the alert sprite's corner.
		menu.setPosition(0, 0);
		sprite.addChild(menu);
		cancelItemSpite.autoRelease(true);
		comfirmItemSpite.autoRelease(true);
		menu.autoRelease(true);
	}


	/**
	 * Plays the sound and removes the alert; the game goes on.
	 */
	public void closeAlertSprite() {
		
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		
		getParent().removeChild(this, true);
	}



	public void menuAction() {
		
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		
		// Both saves run before the activity finishes, so progress is stored. Only the layer's
		// children are removed; the layer itself stays attached.
		STLogic.shareLogic().writeSaveData();

		STGameScene.shareScene().shareLayer().writeSaveData();
		
		removeAllChildren(true);

		StarbunkerClass.getInstance().finish();
	}

}
