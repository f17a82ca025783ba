/*
 * Builds and runs the level-complete overlay. Construction calls onInit, which makes addbg lay out
 * the score labels and buttons, then saves game data and clears the continue flag. Each button
 * reaches one of the btn methods through a TargetSelector that names the method as a string, so
 * renaming a method means changing its string too. btnMenu and btRestart detach this layer before
 * handing control to the shared game layer. btnNext can stop the move past level 1 on a download
 * flag or a billing flag kept in shared preferences. The leaderboard button exists only on every
 * sixth level.
 */
package com.milelio.starbunker.starbunkerui.gameui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.cmgame.billing.api.GameInterface;
import cn.emagsoftware.gamecommunity.api.GameCommunity;

import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.scene.DownloadScene;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.STTechnologyScene;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class STGameWinLayer extends ColorLayer {

	final int TAG_BG = 8;

	String zwoptexName = "gamewinui";
	
	/**
	 * Holds the sheet texture only while addbg builds sprites; addbg sets it back to null at its
	 * end, so no other method can rely on it.
	 */
	Texture2D texture;
	
	public STGameWinLayer() {
		// Fully transparent fill, so only the child sprites are visible over the game.
		super (new WYColor4B(0, 0, 0, 0));
		onInit();
	}
	/**
	 * Pushes the technology scene instead of replacing, so the current scene stays on the stack
	 * beneath it; this is only wired up when a technology can be upgraded.
	 */
	public void btnTech(){ 
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		Director.getInstance().pushScene (STTechnologyScene.scene (true));
		STLogic.shareLogic().setIsContinue(false);
	}

	/**
	 * The order matters: children are cleared and this layer detaches itself before the game layer
	 * goes back to the menu. getParent() must be non-null, so this only works while the layer is
	 * attached.
	 */
	public void btnMenu(){
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		removeAllChildren (true);
		getParent().removeChild (this, true);
		STGameScene.shareScene().shareLayer().backToMenu();
		STLogic.shareLogic().setIsContinue(false);
	}
	
	
	public void btRestart(){
		// Resets the game layer's UI type before this layer detaches and the level restarts; the
		// menu is re-enabled last.
		STGameScene.shareScene().shareLayer().currType = STGameScene.UIType.UI_NoneType;
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		removeAllChildren (true);
		getParent().removeChild (this, true);
		STGameScene.shareScene().shareLayer().levelRestart();
		STGameScene.shareScene().shareLayer().setUIMenuEnabled();
	} 
	
	/**
	 * Runs on the Android UI thread. The leaderboard id and the score index both come from the
	 * level's group of six: level 6 gives (6-1)/6=0, id "11134", score index 0; level 12 gives
	 * 11/6=1, id "11135".
	 */
	public void btnScore()
	{
		StarbunkerClass.getInstance().runOnUiThread(new Runnable(){
			public void run(){
				// one leaderboard per group of six levels
				GameCommunity.commitScoreWithRank(StarbunkerClass.instance, (((STLogic.shareLogic().level -1)/6) + 11134)+"", STLogic.shareLogic().getEarthScore((STLogic.shareLogic().level -1)/6));
			}
		});
		
	}
	
	 
	/**
	 * On level 1 only, a missing download flag shows a dialog and this layer stays up. Otherwise,
	 * with no billing flag on level 1, billing starts, and the overlay is then torn down to a
	 * fresh launch scene.
	 */
	public void btnNext(){

		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
		
		// Read from shared preferences; it defaults to false when the key was never written.
		boolean activate = StarbunkerClass.sp.getBoolean("downloaded_key", false);
		if(STLogic.shareLogic().level == 1 && !activate)
		{
			StarbunkerClass.isTechnologyDownload = false;
			
			// Dialogs are built and shown on the Android UI thread.
			StarbunkerClass.getInstance().runOnUiThread(new Runnable(){
				public void run()
				{
					// The builder is cached in a static field, so it is configured once and reused
					// on every later press.
					if(StarbunkerClass.builder == null)
					{
						StarbunkerClass.builder = new AlertDialog.Builder(StarbunkerClass.getInstance());
						StarbunkerClass.builder.setCancelable(false);
						StarbunkerClass.builder.setMessage("继续游戏,建议使用WI-FI下载资源包,下载成功奖励5000晶石!");
						StarbunkerClass.builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){

							public void onClick(DialogInterface dialog, int which) {
								Director.getInstance().pushScene(DownloadScene.shareScene());
							}
						});
						StarbunkerClass.builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){

							public void onClick(DialogInterface dialog, int which) {
								// Declining the download closes the whole activity.
								StarbunkerClass.getInstance().finish();
							}
						});
					}
					StarbunkerClass.builder.show();
				}
			});
		}
		else
		{
			boolean isCost = StarbunkerClass.sp.getBoolean("const_key", false);
			if(STLogic.shareLogic().level == 1 && !isCost)
			{
				// The teardown below runs in this same call once doBilling returns; it is not
				// placed inside the callbacks.
				GameInterface.doBilling(StarbunkerClass.instance, true, false, "000", new GameInterface.BillingCallback() {
				
					public void onUserOperCancel(String paramString) {
						StarbunkerClass.getInstance().finish();
					}

					public void onBillingSuccess(String paramString) {
						// On success, the cost flag is stored and the current A score is recorded
						// as the level's high score.
						StarbunkerClass.editorCost();
						STLogic.shareLogic().updataLevelHeightScore(STLogic.shareLogic().getAScore(), STLevelManger.shareManger().getCurrLevelNum(), true);
					}

					public void onBillingFail(String paramString) {
					}
				});
			}
			removeAllChildren (true);
			getParent().removeChild (this, true);
			// After detaching, every cached texture is dropped and the launch sound stops. The
			// launch scene then replaces the current one rather than being pushed, so the game
			// scene is not kept beneath it.
			STTextureCache.shareCache().clearAllTexture();
			SoundPlayer.ShareShound().StopEffect("launch_sound");
			LaunchScene scene = new LaunchScene().init2();
			Director.getInstance().replaceScene(scene);
			STLogic.shareLogic().setIsContinue(false);
		}
	}
	
	public void addbg() {
		
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.gamewinui);
		
		
		// Label anchors are offsets from the screen centre. With F_SMALL_SCALE 1 on an 800x480
		// screen, cx=245+240=485 and vx=75+400=475, so p[0] is (475,364).
		float cx = 245/ Constant.F_SMALL_SCALE + Constant.screenHeight/2;
		float vx = 75/ Constant.F_SMALL_SCALE + Constant.screenWidth/2;
		WYPoint [] p = new WYPoint[11];
		p[0] = WYPoint.make (vx , cx - 121/ Constant.F_SMALL_SCALE);
		p[1] = WYPoint.make (vx, cx - 153/ Constant.F_SMALL_SCALE);
		p[2] = WYPoint.make (vx, cx - 182/ Constant.F_SMALL_SCALE);
		p[3] = WYPoint.make (vx, cx - 214/ Constant.F_SMALL_SCALE);
		p[4] = WYPoint.make (vx - 150/ Constant.F_SMALL_SCALE, cx - 283/ Constant.F_SMALL_SCALE);
		p[5] = WYPoint.make (vx + 46/ Constant.F_SMALL_SCALE, cx - 315/ Constant.F_SMALL_SCALE);
		// p[6] to p[10] are not shifted by screen size because the menu items placed at them sit
		// in the background sprite's own coordinate space.
		p[6] = WYPoint.make (624/ Constant.F_SMALL_SCALE, 200/ Constant.F_SMALL_SCALE);
		p[7] = WYPoint.make (179/ Constant.F_SMALL_SCALE, 91/ Constant.F_SMALL_SCALE);
		p[8] = WYPoint.make (359/ Constant.F_SMALL_SCALE, 95/ Constant.F_SMALL_SCALE);
		p[9] = WYPoint.make (534/ Constant.F_SMALL_SCALE, 94/ Constant.F_SMALL_SCALE);
		p[10] = WYPoint.make (624/ Constant.F_SMALL_SCALE, 330/ Constant.F_SMALL_SCALE);
		
		texture = Tools.makeTexture("gamewinui");

		
		Sprite sp = ZwoptexManager.makeSprite (zwoptexName, "Winlayer.png", texture);
		addChild (sp, 0, TAG_BG);

		sp.setPosition (Constant.screenWidth/2, Constant.screenHeight/2);
		
		Label labBScore = Label.make(String.format("%d",STLogic.shareLogic().getCurrScore()),12,0,"robotica.ttf");
		
		Label labLScore = Label.make(String.format("%d", STLogic.shareLogic().getLScore()),12,0,"robotica.ttf");
		Label labTScore = Label.make(String.format("%d", STLogic.shareLogic().getTScore()),12,0,"robotica.ttf");
		Label labDScore = Label.make(String.format("%d", STLogic.shareLogic().getDScore()),12,0,"robotica.ttf");
		// The A score label uses font size 20 against 12 for the others.
		Label labAScore = Label.make(String.format("%d", STLogic.shareLogic().getAScore()),20,0,"robotica.ttf");

		// Cuts twelve 13x24 slices, left to right, from the purple_number texture and maps them to
		// char codes 46 to 57, that is '.', '/' and '0' to '9'. This lets the atlas label draw the
		// digits of a number.
		CharMap map = CharMap.make();
		map.autoRelease();
		map.mapChar (WYRect.make (0, 0, 13, 24), 46);
		map.mapChar (WYRect.make (13, 0, 13, 24), 47);
		map.mapChar (WYRect.make (26, 0, 13, 24), 48);
		map.mapChar (WYRect.make (39, 0, 13, 24), 49);
		map.mapChar (WYRect.make (52, 0, 13, 24), 50);
		map.mapChar (WYRect.make (65, 0, 13, 24), 51);
		map.mapChar (WYRect.make (78, 0, 13, 24), 52);
		map.mapChar (WYRect.make (91, 0, 13, 24), 53);
		map.mapChar (WYRect.make (104, 0, 13, 24), 54);
		map.mapChar (WYRect.make (117, 0, 13, 24), 55);
		map.mapChar (WYRect.make (130, 0, 13, 24), 56);
		map.mapChar (WYRect.make (143, 0, 13, 24), 57);

		Texture2D purple_number = Tools.makeTexture("purple_number");
		
		// The count is incremented before it is read, so each construction of this layer adds one.
		STLogic.shareLogic().addResourceNum();
		AtlasLabel labZScore = AtlasLabel.make(String.format("%d", STLogic.shareLogic().getResourceNum()), purple_number, map);
		labZScore.scale(0.5f);

		// Anchored at the left middle, so numbers grow rightward from their points.
		labBScore.setAnchorPercent(0, 0.5f);
		labLScore.setAnchorPercent(0, 0.5f);
		labTScore.setAnchorPercent(0, 0.5f);
		labDScore.setAnchorPercent(0, 0.5f);
		labAScore.setAnchorPercent(0, 0.5f);
		labZScore.setAnchorPercent(0, 0.5f);

		addChild(labBScore, 1);
		addChild(labLScore, 1);
		addChild(labTScore, 1);
		addChild(labDScore, 1);
		addChild(labAScore, 1);
		addChild(labZScore, 1);

		labBScore.setPosition(p[0]);
		labLScore.setPosition(p[1]);
		labTScore.setPosition(p[2]);
		labDScore.setPosition(p[3]);
		labAScore.setPosition(p[4]);
		labZScore.setPosition(p[5]);

		Sprite spmenu_o = ZwoptexManager.makeSprite (zwoptexName , "Menu.png" ,texture);
		Sprite spmenu_p = ZwoptexManager.makeSprite (zwoptexName , "IsMenu.png" ,texture);

		Sprite sprestart_o = ZwoptexManager.makeSprite (zwoptexName , "Restart.png",texture);
		Sprite sprestart_p = ZwoptexManager.makeSprite (zwoptexName , "IsRestart.png",texture);

		Sprite spnext_o = ZwoptexManager.makeSprite (zwoptexName , "Next.png",texture);
		Sprite spnext_p = ZwoptexManager.makeSprite (zwoptexName , "IsNext.png",texture);
		
		Sprite spScore_n = ZwoptexManager.makeSprite(zwoptexName, "score_n.png", texture);
		Sprite spScore_p = ZwoptexManager.makeSprite(zwoptexName, "score_p.png", texture);
		
		// This stays null unless a technology can be upgraded; both the menu choice and the
		// positioning below check for it.
		MenuItemSprite btnTech = null;
		if(StarbunkerTechnology.ShareInfo().isTechnologyCanUpdate())
		{
			Sprite sptech_o = ZwoptexManager.makeSprite (zwoptexName, "newtechnology.png", texture);
			Sprite sptech_p = ZwoptexManager.makeSprite (zwoptexName, "Isnewtechnology.png", texture);
			
			btnTech = MenuItemSprite.make (sptech_o, sptech_p, null, new TargetSelector (this, "btnTech", null)); 
		}
		
		
		
		MenuItemSprite btnMenu = MenuItemSprite.make (spmenu_o, spmenu_p, null, new TargetSelector (this, "btnMenu", null));
		MenuItemSprite btnRestart = MenuItemSprite.make (sprestart_o, sprestart_p, null, new TargetSelector (this, "btRestart", null));
		MenuItemSprite btnNext = MenuItemSprite.make (spnext_o, spnext_p, null, new TargetSelector (this, "btnNext", null));
		
		// Levels that are a multiple of 6 get a separate leaderboard menu, also added to the
		// background sprite at its origin.
		if((STLogic.shareLogic().level % 6) == 0)
		{
			MenuItemSprite btnScore = MenuItemSprite.make(spScore_n, spScore_p, null, new TargetSelector (this, "btnScore", null));
			
			Menu  menuScor = Menu.make(btnScore);
			sp.addChild(menuScor, 1);
			menuScor.setPosition(0, 0);
			
			btnScore.setPosition (p[10]);
		}
		
		
		Menu menu;
		if(btnTech!=null){
			// Menus sit at (0,0) inside the background sprite, so item positions are sprite-local.
			menu= Menu.make (btnTech,btnMenu, btnNext, btnRestart);
		}else{
			menu= Menu.make (btnMenu, btnNext, btnRestart);
		}
		sp.addChild (menu, 1);
		menu.setPosition (0, 0);
		
		if(btnTech!=null){
			btnTech.setPosition (p[6]);
		}
		btnMenu.setPosition (p[7]);
		btnRestart.setPosition (p[8]);
		btnNext.setPosition (p[9]);
		
		// Drops the field's reference once every sprite has been made.
		texture = null;
	}
	
	void onInit(){
		
		// addbg must run first, so the resource count it increments is included in the save that
		// follows.
		addbg();
		
		STLogic.shareLogic().writeSaveData();
		STLogic.shareLogic().isContinue = false;
	}

}
