/*
 * Runs the main-menu screen: two fading side frames, a main menu layer, a row of corner buttons, a
 * settings panel, and a three-level drill-down of planet carousel, single planet and tower
 * selection. After loadChildren, the engine calls back into this layer through delegate methods,
 * CallFunc actions and one-shot scheduled selectors. Shared fields track which child nodes exist,
 * and currInterType records the current drill-down level so btnBack can undo one step. Whether
 * _mainMenuLayer is null tells most callbacks whether they serve the main menu or the planet
 * views. Owners set isInstant, isDirectShowBigPlanet and delegate before calling loadChildren.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.bg;

import cn.cmgame.billing.api.GameInterface;
import cn.emagsoftware.gamecommunity.api.GameCommunity;

import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STFlowLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STFlowSprite;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STMainMenuEarthSprite;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STMainMenuLevelLeftSprite;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STMainMenuLevelSpriteDelegate;
import com.milelio.starbunker.starbunkerui.mainmenu.option.SoundSettingSprite;
import com.milelio.starbunker.starbunkerui.mainmenu.option.SoundSettingSpriteDelegate;
import com.milelio.starbunker.starbunkerui.mainmenu.towerselect.STMainMenuTowerSelectLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.towerselect.STMainMenuTowerSelectLayerDelegate;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.STTechnologyScene;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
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
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.List;

public class MainFrameLayer extends Layer implements MainMenuLayerDelegate,
		SoundSettingSpriteDelegate, STMainMenuLevelSpriteDelegate,
		STMainMenuTowerSelectLayerDelegate {
	/**
	 * Non-null only while the main menu layer is attached; soundSettingSpriteDidDisAppear and
	 * soundSettingSpriteDidAppear branch on it to pick which screen to restore.
	 */
	public MainMenuLayer _mainMenuLayer;
	/**
	 * Must be set before loadChildren when isInstant is true and before mainMenuLayerWillRemove or
	 * btnBack run, because they call it without a null check.
	 */
	public MainFrameLayerDelegate delegate = null;
	Menu _logoMenu;
	Menu _settingMenu;
	MenuItemSprite _logoItemSprite;
	Menu _exitMenu;
	Menu _aboutMenu;
	Menu _helpMenu;
	Menu _quanquanMenu;
	Menu _recommendMenu;
	Menu _moreGameMenu;
	Menu rankMenu;
	SoundSettingSprite _soundSettingSprite;
	/**
	 * One-shot timer handles: each callback unschedules its own selector on first fire, so the
	 * scheduled method runs once, after the given delay.
	 */
	TargetSelector movePlanetSelector = null;
	TargetSelector addLeftSpriteSelector = null;
	STMainMenuLevelLeftSprite _mainMenuLevelLeftSprite;
	STMainMenuEarthSprite _earth;
	TargetSelector showMenu2Selector = null;
	Menu _settingMenu2;
	Sprite _bFrameSprite;
	/**
	 * Caption sprite made in addFlow. startToselectTower detaches it without clearing the field,
	 * so btnBack can attach it again when leaving the single-planet view.
	 */
	Sprite mn_EXCX;
	
	/**
	 * Read only inside loadChildren: true skips the fade-in and the main menu and goes straight to
	 * the planet views.
	 */
	public boolean isInstant = false;
	/**
	 * Used only when isInstant is true: opens the single planet for the current level's group
	 * instead of the carousel.
	 */
	public boolean isDirectShowBigPlanet = false;

	TargetSelector showMainMenuLayerSelector = null;

	/**
	 * Called by the settings panel when it closes. The screen behind it is restored first. The
	 * panel then collapses to zero height, fades out, and clearResrouce detaches it, so the 0.4 s
	 * animation plays before the node goes away.
	 */
	public void soundSettingDisAppear(SoundSettingSprite soundSettingSprite) {
		soundSettingSpriteDidDisAppear();

		IntervalAction actionA = ScaleTo.make(0.2f,
				_soundSettingSprite.getScaleX(), _soundSettingSprite.getScaleY(),
				Constant.scaleX, 0);
		IntervalAction actionB = FadeOut.make(0.2f);
		CallFunc actionC = CallFunc.make(this, "clearResrouce");
		IntervalAction disAppearAction = Sequence.make(actionA,
				actionB, actionC);
		_soundSettingSprite.runAction(disAppearAction);
		disAppearAction.autoRelease();
	}

	/**
	 * The main menu layer reports it is shown; the corner buttons are built only then, so they
	 * never appear before the menu.
	 */
	public void mainMenuDidAppear(MainMenuLayer mainMenuLayer) {
		showSettingMenuAndLogo();
	}

	/**
	 * Delegate callback for the menu shrinking. It disables the setting button and layer touch
	 * until the 0.3 s fade ends, so no tap reaches a half-faded button.
	 */
	public void mainMenuDidScaleSmaller(MainMenuLayer mainMenuLayer) {
		_settingMenu.setEnabled(false);
		this.setTouchEnabled(false);
		IntervalAction aFadeOut = FadeOut.make(0.3f);
		CallFunc cFunc = CallFunc.make(this,
				"settingMenuDidDisappear");
		IntervalAction disAppearAction = Sequence.make(
				aFadeOut, cFunc);
		_settingMenu.runAction(disAppearAction);
	}

	/**
	 * Opposite of the shrink callback: it fades the setting button back in, and touch returns only
	 * when settingMenuDidAppear runs.
	 */
	public void mainMenuDidScaleDidBigger(MainMenuLayer mainMenuLayer) {
		this.setTouchEnabled(false);
		_settingMenu.setEnabled(true);
		IntervalAction aFadeIn = FadeIn.make(0.3f);
		CallFunc cFunc = CallFunc.make(this,
				"settingMenuDidAppear");
		IntervalAction appearAction = Sequence.make(aFadeIn,
				cFunc);
		_settingMenu.runAction(appearAction);
	}

	TargetSelector moveMainMenuLayerSelector = null;

	/**
	 * Removes the setting button now. Removing the menu layer and moving the planets both wait 0.2
	 * s through one-shot selectors, which gives the menu time to animate first.
	 */
	public void mainMenuLayerWillRemove() {
		moveMainMenuLayerSelector = new TargetSelector(this,
				"moveMainMenuLayer", null);
		schedule(moveMainMenuLayerSelector, 0.2f);
		_settingMenu.getParent().removeChild(_settingMenu, true);
		_settingMenu = null;

		movePlanetSelector = new TargetSelector(this, "movePlanet", null);
		schedule(movePlanetSelector, 0.2f);
	}

	/**
	 * Fired by the timer set in mainMenuLayerWillRemove. It assumes _mainMenuLayer is still
	 * attached and clears the field, which moves later callbacks onto their planet-view branch.
	 */
	public void moveMainMenuLayer() {
		if (moveMainMenuLayerSelector != null) {
			unschedule(moveMainMenuLayerSelector);
			moveMainMenuLayerSelector = null;
		}
		_mainMenuLayer.removeAllChildren(true);
		_mainMenuLayer.getParent().removeChild(_mainMenuLayer, true);
		_mainMenuLayer = null;
	}

	/**
	 * Drill-down levels, shallowest first; btnBack moves one step back toward interface_menuType.
	 */
	enum interfaceType {
		interface_menuType, interface_sEarthType, interface_bEarthType, interface_TowerType
	}

	interfaceType currInterType;

	/**
	 * Sprite sheet names; each is registered with ZwoptexManager together with its texture before
	 * sprites are cut from it.
	 */
	String zwoptexName = "common";
	String zwoptexName1 = "setting_btn";
	String zwoptexName2 = "mainnenu3";

	private Texture2D texture = null;
	private Texture2D texture1 = null;
	private Texture2D texture2 = null;
	private Texture2D texture3 = null;
	
	

	/**
	 * Loads the shared sheets, then adds a mirrored frame on the right edge and a normal one on
	 * the left. The two sheets loaded here must be loaded before showMenu2 or
	 * showSettingMenuAndLogo run, because those methods cut sprites from them.
	 */
	public void loadChildren() {
		texture = Tools.makeTexture(zwoptexName);
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.common);

		texture1 = Tools.makeTexture(zwoptexName1);
		ZwoptexManager.addZwoptex(zwoptexName1, R.raw.setting_btn);

		Sprite cFrameSpriteL = ZwoptexManager.makeSprite(zwoptexName,
				"mainmenu_CFrame.png", texture);
		// A negative X scale mirrors the same frame image, so one picture serves both sides.
		cFrameSpriteL.setScale(-Constant.scaleY * Constant.F_SMALL_SCALE,
				Constant.scaleY * Constant.F_SMALL_SCALE);
		// The centre sits half a scaled width in from the right edge; with screenWidth 800 and a
		// scaled width 100 it lands at x = 750.
		cFrameSpriteL
				.setPosition(
						Constant.screenWidth
								- (cFrameSpriteL.getWidth() * Constant.scaleY / 2.0f * Constant.F_SMALL_SCALE),
						Constant.screenHeight / 2.0f);

		// Starts invisible so the fade-in below has something to reveal; in instant mode it is
		// made opaque straight away.
		cFrameSpriteL.setAlpha(0);
		this.addChild(cFrameSpriteL);

		Sprite cFrameSpriteR = ZwoptexManager.makeSprite(zwoptexName,
				"mainmenu_CFrame.png", texture);
		cFrameSpriteR.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		cFrameSpriteR.setPosition(
				cFrameSpriteR.getWidth() * Constant.scaleY / 2.0f * Constant.F_SMALL_SCALE,
				Constant.screenHeight / 2.0f);
		cFrameSpriteR.setAlpha(255);
		this.addChild(cFrameSpriteR);

		if (isInstant == true) {
			cFrameSpriteR.setAlpha(255);
			cFrameSpriteL.setAlpha(255);
			showMainMenuLayerInstatant();
			delegate.movePlanet(false);

			if (isDirectShowBigPlanet == true) {
				// Each big planet covers six levels: level 13 gives (13 - 1) / 6 = 2, which loads
				// texture earthmap3.
				selectedAt((STLogic.shareLogic().level - 1) / 6);
				this.showMenu2();
			} else {
				addFlow();
			}
		} else {
			cFrameSpriteL.runAction(FadeIn.make(0.5f));

			IntervalAction fadeInct = FadeIn.make(0.5f);
			CallFunc acts = CallFunc.make(this,
					"showMainMenuLayer");
			// The main menu is built only after the right frame finishes its 0.5 s fade, because
			// CallFunc runs at the end of the sequence.
			cFrameSpriteR.runAction(Sequence.make(fadeInct, acts));
		}

	}

	/**
	 * Also the target of a 0.3 s timer set by btnBack, so it first cancels that selector, then
	 * replaces any existing menu layer with a new one wired back to this layer.
	 */
	public void showMainMenuLayer() {
		if (showMainMenuLayerSelector != null) {
			this.unschedule(showMainMenuLayerSelector);
			showMainMenuLayerSelector = null;
		}

		if (_mainMenuLayer != null) {
			_mainMenuLayer.getParent().removeChild(_mainMenuLayer, true);
			_mainMenuLayer = null;
		}
		_mainMenuLayer = new MainMenuLayer();
		_mainMenuLayer.delegate = this;
		_mainMenuLayer.loadChildren();
		this.addChild(_mainMenuLayer);
	}

	/**
	 * Only removes any existing main menu layer and creates none, which leaves _mainMenuLayer null
	 * for the planet views.
	 */
	public void showMainMenuLayerInstatant() {
		if (_mainMenuLayer != null) {
			_mainMenuLayer.getParent().removeChild(_mainMenuLayer, true);
			_mainMenuLayer = null;
		}
	}

	/**
	 * Builds seven single-item menus: four are laid out as fractions of a scaled button size in
	 * from the right edge, three in from the left. Touch stays off until logoMenuDidAppear turns
	 * it back on.
	 */
	public void showSettingMenuAndLogo() {
		this.setTouchEnabled(false);

		// setting
		Sprite setting_nSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"setting_n.png", texture1);
		Sprite setting_pSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"setting_p.png", texture1);
		// Each button pairs a normal and a pressed sprite and calls the named method on this layer
		// when tapped.
		MenuItemSprite settingItmeSprite = MenuItemSprite.make(
				setting_nSprite, setting_pSprite, null, new TargetSelector(
						this, "showSetting", null));
		_settingMenu = Menu.make(settingItmeSprite);
		settingItmeSprite.scale(Constant.scaleY);
		_settingMenu.setAnchorPercent(0.5f, 0.5f);
		// X stays a fixed share of a scaled button width from the right edge and Y a share of a
		// scaled button height, so layout follows the screen scale.
		_settingMenu.setPosition(Constant.screenWidth
				- settingItmeSprite.getWidth() * Constant.scaleY
				* Constant.F_SMALL_SCALE * 1.1f, settingItmeSprite.getHeight()
				* Constant.scaleY * 0.90f);
		_settingMenu.autoRelease(true);
		this.addChild(_settingMenu);

		// exit
		Sprite exit_nSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"exit_n.png", texture1);
		Sprite exit_pSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"exit_p.png", texture1);
		MenuItemSprite exitItemSprite = MenuItemSprite.make(exit_nSprite,
				exit_pSprite, null, new TargetSelector(this, "exitGame", null));
		_exitMenu = Menu.make(exitItemSprite);
		exitItemSprite.scale(Constant.scaleY);
		_exitMenu.setAnchorPercent(0.5f, 0.5f);
		_exitMenu.setPosition(Constant.screenWidth
				- exitItemSprite.getWidth() * Constant.scaleY * 0.9f,
				exitItemSprite.getHeight() * Constant.scaleY * 0.85f);
		_exitMenu.autoRelease(true);
		this.addChild(_exitMenu);

		// about
		Sprite about_nSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"about_n.png", texture1);
		Sprite about_pSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"about_p.png", texture1);
		MenuItemSprite aboutItemSprite = MenuItemSprite.make(about_nSprite,
				about_pSprite, null, new TargetSelector(this, "showAbout", null));
		_aboutMenu = Menu.make(aboutItemSprite);
		aboutItemSprite.scale(Constant.scaleY);
		_aboutMenu.setAnchorPercent(0.5f, 0.5f);
		_aboutMenu.setPosition(Constant.screenWidth
				- aboutItemSprite.getWidth() * Constant.scaleY
				* Constant.F_SMALL_SCALE * 1.8f, aboutItemSprite.getHeight()
				* Constant.scaleY);
		_aboutMenu.autoRelease(true);
		this.addChild(_aboutMenu);

		// help
		Sprite help_nSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"help_n.png", texture1);
		Sprite help_pSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"help_p.png", texture1);
		MenuItemSprite helpItemSprite = MenuItemSprite.make(help_nSprite,
				help_pSprite, null, new TargetSelector(this, "help", null));
		_helpMenu = Menu.make(helpItemSprite);
		helpItemSprite.scale(Constant.scaleY);
		_helpMenu.setAnchorPercent(0.5f, 0.5f);
		_helpMenu.setPosition(Constant.screenWidth
				- helpItemSprite.getWidth() * Constant.scaleY
				* Constant.F_SMALL_SCALE * 2.5f, helpItemSprite.getHeight()
				* Constant.scaleY * 1.1f);
		_helpMenu.autoRelease(true);
		this.addChild(_helpMenu);

		// quanquan
		Sprite quanquan_nSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"quanquan_n.png", texture1);
		Sprite quanquan_pSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"quanquan_p.png", texture1);
		MenuItemSprite quanquanItemSprite = MenuItemSprite.make(
				quanquan_nSprite, quanquan_pSprite, null, new TargetSelector(
						this, "quanquan", null));
		_quanquanMenu = Menu.make(quanquanItemSprite);
		quanquanItemSprite.scale(Constant.scaleY);
		_quanquanMenu.setAnchorPercent(0.5f, 0.5f);
		_quanquanMenu.setPosition(quanquanItemSprite.getWidth() * Constant.scaleY,
				quanquanItemSprite.getHeight() * Constant.scaleY * 0.85f);
		_quanquanMenu.autoRelease(true);
		this.addChild(_quanquanMenu);

		// recommend
		Sprite recommend_nSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"recommend_n.png", texture1);
		Sprite recommend_pSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"recommend_p.png", texture1);
		MenuItemSprite recommendItemSprite = MenuItemSprite.make(
				recommend_nSprite, recommend_pSprite, null,
				new TargetSelector(this, "recommend", null));
		_recommendMenu = Menu.make(recommendItemSprite);
		recommendItemSprite.scale(Constant.scaleY);
		_recommendMenu.setAnchorPercent(0.5f, 0.5f);
		_recommendMenu.setPosition(recommendItemSprite.getWidth()
				* Constant.scaleY * 3, recommendItemSprite.getHeight()
				* Constant.scaleY);
		_recommendMenu.autoRelease(true);
		this.addChild(_recommendMenu);

		// more_game
		Sprite more_game_nSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"more_game_n.png", texture1);
		Sprite more_game_pSprite = ZwoptexManager.makeSprite(zwoptexName1,
				"more_game_p.png", texture1);
		MenuItemSprite moreGameItemSprite = MenuItemSprite.make(
				more_game_nSprite, more_game_pSprite, null,
				new TargetSelector(this, "moreGame", null));
		_moreGameMenu = Menu.make(moreGameItemSprite);
		moreGameItemSprite.scale(Constant.scaleY);
		_moreGameMenu.setAnchorPercent(0.5f, 0.5f);
		_moreGameMenu.setPosition(moreGameItemSprite.getWidth()
				* Constant.scaleY * 5.1f, moreGameItemSprite.getHeight()
				* Constant.scaleY * 1.1f);
		_moreGameMenu.autoRelease(true);
		this.addChild(_moreGameMenu);

	}

	/**
	 * Detaches every corner button that exists and nulls its field, so calling it twice does
	 * nothing the second time.
	 */
	public void removeLogoAndRankMenu() {
		if (_settingMenu != null) {
			this.removeChild(_settingMenu, true);
			_settingMenu = null;
		}

		if (_exitMenu != null) {
			this.removeChild(_exitMenu, true);
			_exitMenu = null;
		}

		if (_aboutMenu != null) {
			this.removeChild(_aboutMenu, true);
			_aboutMenu = null;
		}

		if (_helpMenu != null) {
			this.removeChild(_helpMenu, true);
			_helpMenu = null;
		}

		if (_quanquanMenu != null) {
			this.removeChild(_quanquanMenu, true);
			_quanquanMenu = null;
		}

		if (_recommendMenu != null) {
			this.removeChild(_recommendMenu, true);
			_recommendMenu = null;
		}

		if (_moreGameMenu != null) {
			this.removeChild(_moreGameMenu, true);
			_moreGameMenu = null;
		}

		if (rankMenu != null) {
			this.removeChild(rankMenu, true);
			rankMenu = null;
		}

	}

	public void logoMenuDidAppear() {
		this.setTouchEnabled(true);

	}

	/**
	 * These handlers pass work to the activity: fixed message codes to its handler, or library
	 * calls with the activity instance.
	 */
	public void help() {
		StarbunkerClass.getInstance().mHandler.sendEmptyMessage(3);
	}

	public void showAbout() {
		StarbunkerClass.getInstance().mHandler.sendEmptyMessage(222);
	}

	public void moreGame() {
		GameInterface.viewMoreGames(StarbunkerClass.instance);
	}

	public void quanquan() {
		GameCommunity.launchGameCommunity(StarbunkerClass.instance);
	}

	public void recommend() {
		// The library call is posted to the activity's UI thread instead of running on the thread
		// that delivers this tap.
		StarbunkerClass.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				GameCommunity.launchGameRecommend(StarbunkerClass.instance);
			}
		});
	}

	public void exitGame() {
		StarbunkerClass.instance.showExitDialog();
	}

	/**
	 * Locks the setting button and menu layer, builds the settings panel at once, and asks the
	 * menu to shrink. The shrink callback is named mainMenuDidScaleSmaller, and the no-argument
	 * version first discards any existing panel, so a second call replaces the panel.
	 */
	public void showSetting() {
		_settingMenu.setEnabled(false);
		_mainMenuLayer.setTouchEnabled(false);
		mainMenuDidScaleSmaller();
		this._mainMenuLayer.mainMenuBeginScaleSmallerWithTarget(this,
				"mainMenuDidScaleSmaller");
	}

	/**
	 * Builds the settings panel from the alert texture, centred, invisible and at current scale.
	 * Spawn runs the scale, the fade and the callback together, so soundSettingSpriteDidAppear
	 * fires right at the start, not after 0.2 s.
	 */
	public void mainMenuDidScaleSmaller() {

		if (_soundSettingSprite != null) {
			_soundSettingSprite.getParent().removeChild(_soundSettingSprite,
					true);
			_soundSettingSprite.removeAllChildren(true);
			_soundSettingSprite = null;
		}

		Texture2D mTexture = Tools.makeTexture("alert");
		_soundSettingSprite = new SoundSettingSprite(mTexture).init();
		_soundSettingSprite.delegate = this;

		_soundSettingSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		_soundSettingSprite.setAnchorPercent(0.5f, 0.5f);
		_soundSettingSprite.setPosition(Constant.screenWidth / 2.0f,
				Constant.screenHeight / 2.0f);
		_soundSettingSprite.setAlpha(0);

		this.addChild(_soundSettingSprite);

		_soundSettingSprite.setMenuEnable(true);

		IntervalAction actionA = ScaleTo.make(0.2f,
				_soundSettingSprite.getScaleX(), _soundSettingSprite.getScaleY(),
				Constant.scaleX * Constant.F_SMALL_SCALE, Constant.scaleY * Constant.F_SMALL_SCALE);
		IntervalAction actionB = FadeIn.make(0.2f);
		CallFunc actionC = CallFunc.make(this,
				"soundSettingSpriteDidAppear");
		IntervalAction appearAction = Spawn.make(actionA,
				actionB, actionC);
		_soundSettingSprite.runAction(appearAction);
		appearAction.autoRelease();
	}

	/**
	 * Menu-grow callback; each control is re-enabled only if it still exists, because the user may
	 * have left the main menu meanwhile.
	 */
	public void mainMenuDidScaleBigger() {
		if (_mainMenuLayer != null) {
			_mainMenuLayer.setTouchEnabled(true);
		}
		if (_settingMenu != null) {
			_settingMenu.setEnabled(true);
		}

		if (_settingMenu2 != null) {
			_settingMenu2.setEnabled(true);
		}

	}

	/**
	 * Last step of the panel close sequence; the null check makes a repeated call harmless.
	 */
	public void clearResrouce() {
		if (_soundSettingSprite != null) {
			_soundSettingSprite.getParent()
					.removeChild(_soundSettingSprite, true);
			_soundSettingSprite.removeAllChildren(true);
			_soundSettingSprite = null;
		}
	}

	/**
	 * When the main menu is gone, touch goes back to the carousel or the tower selector, whichever
	 * is current, and the side menu is rebuilt.
	 */
	public void soundSettingSpriteDidDisAppear() {
		if (_mainMenuLayer != null) {
			this._mainMenuLayer
					.mainMenuBeginScaleBiggerWithTarget(this,
							"mainMenuDidScaleBigger");
		} else {

			if (interfaceType.interface_sEarthType == currInterType) {
				_sEathlayer.setTouchEnabled(true);
			} else if (_mainMenuTowerSelectLayer != null) {
				_mainMenuTowerSelectLayer.setTouchEnabled(true);
				_mainMenuTowerSelectLayer.menu.setEnabled(true);
			}

			showMenu2();
		}
	}

	/**
	 * Timer handle for setSoundOprionEnable; it fires 0.4 s after the panel opens over the planet
	 * views.
	 */
	TargetSelector setSoundOprionEnableSelector = null;

	public void setSoundOprionEnable() {
		if (setSoundOprionEnableSelector != null) {
			unschedule(setSoundOprionEnableSelector);
			setSoundOprionEnableSelector = null;
		}
		_soundSettingSprite.setMenuEnable(true);
	}

	/**
	 * Over the planet views the side menu fades out. The panel's buttons are enabled again 0.4 s
	 * later by the timer, after the side menu's fades begin.
	 */
	public void soundSettingSpriteDidAppear() {
		_soundSettingSprite.setMenuEnable(true);

		if (_mainMenuLayer == null) {
			removeSettingMenu2();
			setSoundOprionEnableSelector = new TargetSelector(this,
					"setSoundOprionEnable", null);
			schedule(setSoundOprionEnableSelector, 0.4f);
		} else {

			_soundSettingSprite.setMenuEnable(true);
		}
	}

	@Override
	public void resumMusic() {

	}

	public void showRankScene() {
		StarbunkerClass.getInstance().mHandler.sendEmptyMessage(222);
	}

	public void showTechtree() {
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		Director.getInstance().pushScene(
				ColorFadeTransition.make(0.5f,
						STTechnologyScene.scene(), new WYColor3B(0, 0, 0)));
	}

	/**
	 * Fired once, 0.2 s after mainMenuLayerWillRemove; passes true to the delegate, while the
	 * instant path in loadChildren passes false.
	 */
	public void movePlanet() {
		unschedule(movePlanetSelector);
		movePlanetSelector = null;

		delegate.movePlanet(true);
	}

	public void settingMenuDidDisappear() {
		this.setTouchEnabled(true);
	}

	public void settingMenuDidAppear() {
		this.setTouchEnabled(true);
	}

	/**
	 * Replaces any attached planet with the one for index, using texture earthmap(index + 1), and
	 * marks the single-planet level. Index 0 loads earthmap1.
	 */
	public void selectedAt(int index) {
		if (_earth != null&&_earth.getParent()!=null) {
			_earth.getParent().removeChild(_earth, true);
			_earth = null;

		}

		texture2 = Tools.makeTexture(String.format("earthmap%d", index + 1));
		_earth = new STMainMenuEarthSprite(texture2).initwithID(index);
		_earth.delegate = this;
		_earth.setPosition(Constant.screenWidth / 2.0f,
				Constant.screenHeight / 2.0f);
		this.addChild(_earth);
		texture2.autoRelease();
		currInterType = interfaceType.interface_bEarthType;
	};

	/**
	 * Moves the big planet to the bottom right, disables its menu, hides the caption and opens the
	 * tower selector with a side panel for mapid.
	 */
	public void startToselectTower(int mapid) {
		if (mn_EXCX != null) {
			this.removeChild(mn_EXCX, true);
		}

		if (_earth != null) {
			_earth.goToRightDown();
			_earth.setMenuIsEnabled(false);
		}

		_mainMenuTowerSelectLayer = new STMainMenuTowerSelectLayer();
		_mainMenuTowerSelectLayer.delegate = this;
		this.addChild(_mainMenuTowerSelectLayer);
		_mainMenuTowerSelectLayer.show();
		_mainMenuTowerSelectLayer.autoRelease(true);

		addLeftSprite(mapid);
		currInterType = interfaceType.interface_TowerType;
	}

	STMainMenuTowerSelectLayer _mainMenuTowerSelectLayer;

	/**
	 * Cancels a pending addLeftSpriteSelector, replaces any attached side panel, and scales the
	 * new one like the other frames.
	 */
	public void addLeftSprite(int number) {
		if (addLeftSpriteSelector != null) {
			unschedule(addLeftSpriteSelector);
			addLeftSpriteSelector = null;
		}

		if (_mainMenuLevelLeftSprite != null &&_mainMenuLevelLeftSprite.getParent()!=null) {
			_mainMenuLevelLeftSprite.getParent().removeChild(
					_mainMenuLevelLeftSprite, true);
			_mainMenuLevelLeftSprite = null;
		}

		_mainMenuLevelLeftSprite = new STMainMenuLevelLeftSprite(Tools
				.makeTexture("mainnenu5")).initWithID(number);
		this.addChild(_mainMenuLevelLeftSprite);

		_mainMenuLevelLeftSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
	}

	/**
	 * Enters the carousel level: it clears the corner buttons and loads the third sheet. The
	 * bottom frame and caption are made only when _bFrameSprite is null, so coming back from a
	 * planet keeps the ones already shown.
	 */
	public void addFlow() {

		removeLogoAndRankMenu();
		texture3 = Tools.makeTexture(zwoptexName2);
		ZwoptexManager.addZwoptex(zwoptexName2, R.raw.mainnenu3);

		if (_bFrameSprite == null) {
			_bFrameSprite = ZwoptexManager.makeSprite(zwoptexName2,
					"mainmenu_BFrame.png", texture3);
			_bFrameSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			_bFrameSprite.setPosition(Constant.screenWidth * 0.5f,
					Constant.screenHeight * 0.24f);
			_bFrameSprite.setAlpha(0);
			this.addChild(_bFrameSprite);
			_bFrameSprite.runAction(FadeIn.make(0.3f));

			mn_EXCX = ZwoptexManager.makeSprite(zwoptexName2, "mn_EXCX.png",
					texture3);
			mn_EXCX.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			mn_EXCX.setPosition(Constant.screenWidth * 0.5f,
					Constant.screenHeight * 0.35f);
			this.addChild(mn_EXCX);
		}

		List<STFlowSprite> flowSprites = new ArrayList<STFlowSprite>();
		// Eight carousel slots, one per planet index 0 to 7; a locked planet shows the lock image
		// instead of mn_earth<i>.
		for (int i = 0; i < 8; i++) {
			STFlowSprite sp = new STFlowSprite(texture3, texture3);
			WYRect frame;
			if (STLogic.shareLogic().isEarthUnLockAt(i)) {
				frame = ZwoptexManager.getFrameRect(String.format(
						"mn_earth%d.png", i));
			} else {
				frame = ZwoptexManager.getFrameRect(String
						.format("mainmenu_EarthLock.png"));
			}

			sp.setTextureRect(frame);
			flowSprites.add(sp);
		}

		_sEathlayer = new STFlowLayer().initWithArray(flowSprites, this);
		_sEathlayer.isAnimationStart = true;

		_sEathlayer.f_frame = WYRect.make(0, 0, Constant.screenWidth,
				Constant.screenHeight);
		_sEathlayer.f_height = 200;
		_sEathlayer.f_maxSpeed = 1f;
		// f_minSpeed is set on the class, so this value is shared by every flow layer and not only
		// this one.
		STFlowLayer.f_minSpeed = 0.3f;
		_sEathlayer.onEnters();
		this.addChild(_sEathlayer);
		_sEathlayer.autoRelease(true);

		// The side menu appears 0.5 s after the carousel, through a one-shot selector that
		// showMenu2 cancels.
		showMenu2Selector = new TargetSelector(this, "showMenu2", null);
		schedule(showMenu2Selector, 0.5f);

		currInterType = interfaceType.interface_sEarthType;

	}

	STFlowLayer _sEathlayer;

	/**
	 * Drops the side panel reference and lets the planet release its own resources.
	 */
	public void dealloc() {
		_mainMenuLevelLeftSprite = null;
		if (_earth != null) {
			_earth.dealloc();
			_earth = null;
		}
	}

	/**
	 * Two fades run one after another: this one fades for 0.3 s and calls removeMenu2, which fades
	 * another 0.3 s and then remove detaches the menu.
	 */
	public void removeSettingMenu2() {
		if (_settingMenu2 != null) {
			_settingMenu2.setTouchEnabled(false);
			IntervalAction aFadeOut = FadeOut.make(0.3f);
			CallFunc cFunc = CallFunc.make(this,
					"removeMenu2");
			IntervalAction disAppearAction = Sequence.make(
					aFadeOut, cFunc);
			_settingMenu2.runAction(disAppearAction);
		}
	}

	/**
	 * Assumes _settingMenu2 is still set; the menu is detached only in the last callback, remove.
	 */
	public void removeMenu2() {
		_settingMenu2.setTouchEnabled(false);
		IntervalAction aFadeOut = FadeOut.make(0.3f);
		CallFunc cFunc = CallFunc
				.make(this, "remove");
		IntervalAction disAppearAction = Sequence.make(
				aFadeOut, cFunc);
		_settingMenu2.runAction(disAppearAction);
	}

	public void remove() {
		_settingMenu2.getParent().removeChild(_settingMenu2, true);
		_settingMenu2 = null;
	}

	@Override
	public void towerWillAdd() {
		removeSettingMenu2();
	}

	public void removeBFrame() {
		_bFrameSprite.getParent().removeChild(_bFrameSprite, true);
		mn_EXCX.getParent().removeChild(mn_EXCX, true);
		_bFrameSprite = null;
		mn_EXCX = null;
	}

	/**
	 * Steps back one level and resets the challenge state afterwards in every case. From the
	 * carousel it fades the bottom frame, restores the planets, hides the side menu and rebuilds
	 * the main menu after 0.3 s. From a big planet it goes back to the carousel; from the tower
	 * selector it recentres the planet.
	 */
	public void btnBack() {
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		switch (currInterType) {
		case interface_sEarthType:

			_bFrameSprite.runAction(Sequence.make(FadeOut.make(0.3f),
					CallFunc.make(this, "removeBFrame")));

			if (_sEathlayer != null&&_sEathlayer.getParent()!=null) {
				_sEathlayer.getParent().removeChild(_sEathlayer, true);
				_sEathlayer = null;
			}

			currInterType = interfaceType.interface_menuType;

			this.delegate.movePlanetToOn();
			removeMenu2();

			showMainMenuLayerSelector = new TargetSelector(this,
					"showMainMenuLayer", null);
			schedule(showMainMenuLayerSelector, 0.3f);

			break;
		case interface_bEarthType:
			// Puts back the caption detached in startToselectTower, so removeBFrame later finds it
			// parented.
			if (mn_EXCX != null && mn_EXCX.getParent() == null)
				addChild(mn_EXCX);
			_earth.removeAllChildren(true);
			_earth.getParent().removeChild(_earth, true);
			_earth = null;
			addFlow();
			currInterType = interfaceType.interface_sEarthType;
			break;
		case interface_TowerType:
			// The side panel gets goOut before the field is cleared; this layer keeps no other
			// reference to it.
			_mainMenuLevelLeftSprite.goOut();
			_mainMenuLevelLeftSprite = null;
			_mainMenuTowerSelectLayer.getParent().removeChild(
					_mainMenuTowerSelectLayer, true);
			_mainMenuTowerSelectLayer = null;
			_earth.goToCenter();
			currInterType = interfaceType.interface_bEarthType;
			break;
		default:
			break;
		}
		GameCommunity.clearChallengeState();
	}

	/**
	 * Rebuilds the side menu from scratch each time: option, tree and back buttons. It stays
	 * disabled until the 0.3 s fade-in ends and showMenu2Callback enables it. The planet's menu is
	 * enabled again only if no tower selector is open.
	 */
	public void showMenu2() {
		if (showMenu2Selector != null) {
			unschedule(showMenu2Selector);
			showMenu2Selector = null;
		}

		if (_earth != null && _mainMenuTowerSelectLayer == null)
			_earth.setMenuIsEnabled(true);

		if (_settingMenu2 != null) {
			_settingMenu2.getParent().removeChild(_settingMenu2, true);
			_settingMenu2 = null;
		}

		if (_settingMenu2 == null) {

			Sprite setting_nSprite = ZwoptexManager.makeSprite(zwoptexName,
					"mainmenu_Option.png", texture);
			Sprite setting_pSprite = ZwoptexManager.makeSprite(zwoptexName,
					"mainmenu_Option_hightlight.png", texture);
			MenuItemSprite settingItmeSprite = MenuItemSprite.make(
					setting_nSprite, setting_pSprite, null,
					new TargetSelector(this, "showSetting2", null));
			// Item positions are divided by F_SMALL_SCALE because the menu is later scaled by
			// scaleY * F_SMALL_SCALE, so the option item lands 40.078 * scaleY from the menu
			// origin on screen.
			settingItmeSprite.setPosition(40.078f / Constant.F_SMALL_SCALE,
					18.215f / Constant.F_SMALL_SCALE);

			Sprite rank_nSprite = ZwoptexManager.makeSprite(zwoptexName,
					"mainmenu_Tag.png", texture);
			Sprite rank_pSprite = ZwoptexManager.makeSprite(zwoptexName,
					"mainmenu_Tag_hightlight.png", texture);
			MenuItemSprite rankItmeSprite = MenuItemSprite.make(rank_nSprite,
					rank_pSprite, null, new TargetSelector(this,
							"showTechtree", null));
			rankItmeSprite.setPosition(1220 / Constant.F_SMALL_SCALE,
					18.215f / Constant.F_SMALL_SCALE);

			Sprite back_nSprite = ZwoptexManager.makeSprite(zwoptexName,
					"levelback.png", texture);
			Sprite back_pSprite = ZwoptexManager.makeSprite(zwoptexName,
					"levelback_hightlight.png", texture);
			MenuItemSprite backItmeSprite = MenuItemSprite.make(back_nSprite,
					back_pSprite, null, new TargetSelector(this, "btnBack",
							null));
			backItmeSprite.setPosition(100 / Constant.F_SMALL_SCALE,
					55 / Constant.F_SMALL_SCALE);

			_settingMenu2 = Menu.make(settingItmeSprite, rankItmeSprite,
					backItmeSprite);
			_settingMenu2.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			_settingMenu2.setAnchorPercent(0f, 0f);
			_settingMenu2.setPosition(6f, 60f);
			// Tag 200 marks this menu node.
			_settingMenu2.setTag(200);
			_settingMenu2.autoRelease(true);
			rankItmeSprite.autoRelease(true);
			settingItmeSprite.autoRelease(true);
		}

		_settingMenu2.setEnabled(false);
		_settingMenu2.runAction(Sequence.make(FadeIn
						.make(0.3f), CallFunc.make(this,
				"showMenu2Callback")));

		addChild(_settingMenu2);
	}

	/**
	 * Opens the settings panel over the planet views after locking the planet menu, the current
	 * carousel or tower selector, and the side menu; soundSettingSpriteDidDisAppear undoes these
	 * locks.
	 */
	public void showSetting2() {

		if (_earth != null)
			_earth.setMenuIsEnabled(false);

		if (interfaceType.interface_sEarthType == currInterType) {
			_sEathlayer.setTouchEnabled(false);
		} else if (_mainMenuTowerSelectLayer != null) {
			_mainMenuTowerSelectLayer.setTouchEnabled(false);
			_mainMenuTowerSelectLayer.menu.setEnabled(false);
		}

		_settingMenu2.setTouchEnabled(false);
		this.mainMenuDidScaleSmaller();
	}
	
	public void showMenu2Callback(){
		_settingMenu2.setEnabled(true);
	}

	/**
	 * Closing the tower selector brings back a fresh, enabled side menu.
	 */
	@Override
	public void towerWillRemove() {
		showMenu2();
	}
}
