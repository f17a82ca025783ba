/*
 * Runs the main menu scene. One of the init methods picks a launch type and calls onEnters, which
 * switches to the menu music and, once per instance, fills the shared static frame cache from
 * config and adds the planet layer. When beginGame runs, the main frame layer is added and
 * loadFrame is scheduled to run once and slide four corner frame pieces to the screen edges. The
 * scene is the delegate of both layers: it passes the main frame layer's planet movement requests
 * to the planet layer, and it passes the planet's disappearance back to the main frame layer.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.bg;

import com.milelio.starbunker.R;
import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.scene.ColorFadeScene;
import com.milelio.starbunker.starbunkerui.mainmenu.option.SoundSettingSprite;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.HashMap;
import java.util.Map;

public class LaunchScene extends ColorFadeScene implements
		PlanetLayerDelegate, MainFrameLayerDelegate {

	/**
	 * TYPE_NORMAL loads the planet layer without starting it; every other type makes the planet
	 * layer instant and calls its beginGame at once.
	 */
	public static enum LAUNCH_TYPE {
		TYPE_NORMAL,
		TYPE_MAIN_MENU, /* 直接到主菜单 */
		TYPE_SHOW_SMALL_PLANET, /* 直接到小球 */
		TYPE_SHOW_BIG_PLANET; /* 直接显示大球 */
	}

	public LAUNCH_TYPE launchType;
	/**
	 * Guards onEnters so the frame cache fill and the child layers are built only once per
	 * instance, even if an init method is called again.
	 */
	boolean isOnEnter;
	/**
	 * Static and shared by every LaunchScene; dealloc empties and nulls it, and cacheSpriteFrame
	 * recreates it when it is null.
	 */
	static public Map<String, PicNode> frameCache = new HashMap<String, PicNode>();

	PlanetLayer _planetlayer;
	public MainFrameLayer _mainFrameLayer;

	/**
	 * The init variants differ only in the launch type set before onEnters builds the children, so
	 * the type must be set first.
	 */
	public LaunchScene init() {
		launchType = LAUNCH_TYPE.TYPE_NORMAL;
		onEnters();
		return this;
	}

	public LaunchScene init2() {
		launchType = LAUNCH_TYPE.TYPE_SHOW_BIG_PLANET;
		onEnters();
		return this;
	}

	public LaunchScene init3() {
		launchType = LAUNCH_TYPE.TYPE_MAIN_MENU;
		onEnters();
		return this;
	}

	public void clearResource() {
		if (frameCache != null) {
			frameCache.clear();
		}
	}

	void onEnters() {
		clearResource();
		SoundPlayer.ShareShound().stopBackgroundMusic();
		// Marks the sound settings as being in the menu, the counterpart of the loading layer
		// setting this flag to false.
		SoundSettingSprite.isMenuScene = true;
		SoundPlayer.ShareShound().PlayBackgroundMusic("earth_bg_sound");
		if (!isOnEnter) {
			cacheSpriteFrame();
			loadChildren();
			isOnEnter = true;
		}
	}

	public void loadChildren() {
		Sprite bgds = Sprite.make(Tools.getResId("bg_i", 0));
		SetScale(bgds);
		bgds.autoRelease();

		if (launchType == LAUNCH_TYPE.TYPE_NORMAL) {
			_planetlayer = new PlanetLayer();
			_planetlayer.delegate = this;
			_planetlayer.loadChildren();
			addChild(_planetlayer);
		} else {
			_planetlayer = new PlanetLayer();
			_planetlayer.delegate = this;
			_planetlayer.isInstant = true;
			_planetlayer.loadChildren();
			addChild(_planetlayer);
			_planetlayer.beginGame();
		}
	}

	/**
	 * Merges thirteen config frame maps into the shared cache. With putAll, a key found in several
	 * maps keeps the value from the last map merged, so frames13 wins any clash.
	 */
	public void cacheSpriteFrame() {
		Map<String, PicNode> frames1 = ConfigClass.CreatePicNodeArrayByConfigForKey("mainnenu1");
		Map<String, PicNode> frames2 = ConfigClass.CreatePicNodeArrayByConfigForKey("mainnenu2");
		Map<String, PicNode> frames3 = ConfigClass.CreatePicNodeArrayByConfigForKey("mainnenu3");
		Map<String, PicNode> frames4 = ConfigClass.CreatePicNodeArrayByConfigForKey("alert");
		Map<String, PicNode> frames5 = ConfigClass.CreatePicNodeArrayByConfigForKey("mainnenu4");
		Map<String, PicNode> frames6 = ConfigClass.CreatePicNodeArrayByConfigForKey("mainnenu5");
		Map<String, PicNode> frames7 = ConfigClass.CreatePicNodeArrayByConfigForKey("maptext");
        Map<String, PicNode> frames8 = ConfigClass.CreatePicNodeArrayByConfigForKey("flame");
		Map<String, PicNode> frames9 = ConfigClass.CreatePicNodeArrayByConfigForKey("towerselect");
		Map<String, PicNode> frames10 = ConfigClass.CreatePicNodeArrayByConfigForKey("tankboring");
		Map<String, PicNode> frames11 = ConfigClass.CreatePicNodeArrayByConfigForKey("dethaniamtion");
		Map<String, PicNode> frames12 = ConfigClass.CreatePicNodeArrayByConfigForKey("exportanimation");
		Map<String, PicNode> frames13 = ConfigClass.CreatePicNodeArrayByConfigForKey("mainnenu6");

		if (frameCache == null) {
			frameCache = new HashMap<String, PicNode>();
		}
		frameCache.putAll(frames1);
		frameCache.putAll(frames2);
		frameCache.putAll(frames3);
		frameCache.putAll(frames4);
		frameCache.putAll(frames5);
		frameCache.putAll(frames6);
		frameCache.putAll(frames7);
		frameCache.putAll(frames8);
		frameCache.putAll(frames9);
		frameCache.putAll(frames10);
		frameCache.putAll(frames11);

		frameCache.putAll(frames12);
		frameCache.putAll(frames13);
	}

	@Override
	public void beginGame() {
		// Flags the main frame layer as instant for the two planet types and as direct-big-planet
		// for TYPE_SHOW_BIG_PLANET; TYPE_NORMAL and TYPE_MAIN_MENU leave both flags unset.
		// loadFrame is scheduled rather than called directly, so the corner frame is built on a
		// later tick, after the layer is in place.
		_mainFrameLayer = new MainFrameLayer();
		_mainFrameLayer.delegate = this;
		if (launchType == LAUNCH_TYPE.TYPE_SHOW_BIG_PLANET
				|| launchType == LAUNCH_TYPE.TYPE_SHOW_SMALL_PLANET) {
			_mainFrameLayer.isInstant = true;
		}
		if (launchType == LAUNCH_TYPE.TYPE_SHOW_BIG_PLANET) {
			_mainFrameLayer.isDirectShowBigPlanet = true;
		}
		_mainFrameLayer.loadChildren();
		addChild(_mainFrameLayer);
		loadFrameSelector = new TargetSelector(this, "loadFrame", null);
		schedule(loadFrameSelector);
	}

	@Override
	public void movePlanet(boolean move) {
		// Forwards the main frame layer's request; _planetlayer must already exist, which
		// loadChildren ensures.
		_planetlayer.movePlanet(move);
	}

	@Override
	public void planetDisAppeared() {
		// Needs beginGame to have created _mainFrameLayer first.
		_mainFrameLayer.addFlow();
	}

	/**
	 * Because frameCache is static, this clears the frames for every LaunchScene, not only this
	 * one.
	 */
	public void dealloc() {
		if (frameCache != null) {
			frameCache.clear();
			frameCache = null;
		}
		texture2 = null;
		_planetlayer = null;
		if (_mainFrameLayer != null) {
			_mainFrameLayer.dealloc();
			_mainFrameLayer = null;
		}
	}

	@Override
	public void movePlanetToOn() {
		_planetlayer.movePlanetToOn();
	}

	Texture2D texture2 = null;
	TargetSelector loadFrameSelector = null;

	/**
	 * Runs once because it unschedules its own selector first. It builds four copies of the common
	 * atlas's corner frame, mirrored by the signs of their scales: lower left flipped vertically,
	 * lower right flipped both ways, upper right flipped horizontally and upper left unflipped.
	 */
	public void loadFrame() {
		launchType = LAUNCH_TYPE.TYPE_MAIN_MENU;
		unschedule(loadFrameSelector);
		loadFrameSelector = null;
		Layer layer = Layer.make();
		texture2 = Tools.makeTexture("common");
		texture2.autoRelease();
		String resName = "common";
		ZwoptexManager.addZwoptex(resName, R.raw.common);
		Sprite spriteLL = ZwoptexManager.makeSprite(resName, "mainmenu_TFrame.png", texture2);

		spriteLL.setScale(
						Constant.scaleX * Constant.F_SMALL_SCALE,
						-Constant.scaleX * Constant.F_SMALL_SCALE);
		// move is the frame's scaled height; for example, a height of 100 at a combined scale of
		// 0.5 gives 50.
		float move = spriteLL.getHeight()
				* Constant.scaleX * Constant.F_SMALL_SCALE;
		spriteLL.setAnchorPercent(0.5f, 0.5f);
		spriteLL.setPosition((spriteLL.getWidth() + 1) * Constant.scaleX
				* Constant.F_SMALL_SCALE * 0.5f, -move * 0.5f);
		layer.addChild(spriteLL);
		spriteLL.autoRelease();

		Sprite spriteRL = ZwoptexManager.makeSprite(resName, "mainmenu_TFrame.png", texture2);

		spriteRL.setScale(-Constant.scaleX
				* Constant.F_SMALL_SCALE, -Constant.scaleX
				* Constant.F_SMALL_SCALE);
		spriteRL.setAnchorPercent(0.5f, 0.5f);
		spriteRL.setPosition(Constant.screenWidth - spriteRL.getWidth()
				* Constant.scaleX * 0.5f * Constant.F_SMALL_SCALE, -move * 0.5f);
		layer.addChild(spriteRL);
		spriteRL.autoRelease();

		Sprite spriteRU = ZwoptexManager.makeSprite(resName, "mainmenu_TFrame.png", texture2);
		spriteRU.setScale(-Constant.scaleX
				* Constant.F_SMALL_SCALE, Constant.scaleX
				* Constant.F_SMALL_SCALE);
		spriteRU.setAnchorPercent(0.5f, 0.5f);
		spriteRU.setPosition(Constant.screenWidth
				- spriteRL.getWidth() * Constant.scaleX * 0.5f
				* Constant.F_SMALL_SCALE, Constant.screenHeight
				- -move * 0.5f);
		layer.addChild(spriteRU);
		spriteRU.autoRelease();

		Sprite spriteLU = ZwoptexManager.makeSprite(resName, "mainmenu_TFrame.png", texture2);
		spriteLU.setScale(
						Constant.scaleX * Constant.F_SMALL_SCALE,
						Constant.scaleX * Constant.F_SMALL_SCALE);
		spriteLU.setAnchorPercent(0.5f, 0.5f);
		spriteLU.setPosition((spriteLL.getWidth() + 1)
				* Constant.scaleX * 0.5f * Constant.F_SMALL_SCALE,
				Constant.screenHeight - -move * 0.5f);
		layer.addChild(spriteLU);
		spriteLU.autoRelease();

		// Z order 20 draws the frame above the scene's other children added at the default order.
		addChild(layer, 20);
		// Each sprite slides by one scaled height in 0.4 seconds, the lower ones up and the upper
		// ones down, so they end flush with the screen edges. With move 50, the lower left sprite
		// goes from y = -25 to y = 25.
		if (launchType == LAUNCH_TYPE.TYPE_MAIN_MENU) {
			MoveBy action0 = MoveBy.make(0.4f, 0, move);
			MoveBy action1 = MoveBy.make(0.4f, 0, move);
			MoveBy action2 = MoveBy.make(0.4f, 0, -move);
			MoveBy action3 = MoveBy.make(0.4f, 0, -move);

			spriteLL.runAction(action0);
			spriteRL.runAction(action1);
			spriteRU.runAction(action2);
			spriteLU.runAction(action3);
		} else {
			spriteLL.setPosition(spriteLL.getWidth() * Constant.scaleX / 2.0f,
					spriteLL.getHeight() * Constant.scaleX / 2.0f);
			spriteRL.setPosition(

			spriteRL.getWidth() * Constant.scaleX / 2.0f + Constant.screenWidth
					/ 2.0f, spriteRL.getHeight() * Constant.scaleX / 2.0f);
			spriteRU.setPosition(
							spriteRU.getWidth() * Constant.scaleX / 2.0f + Constant.screenWidth
									/ 2.0f,
							Constant.screenHeight
									- spriteRU.getHeight()
									* Constant.scaleX / 2.0f);
			spriteLU.setPosition(
							spriteLU.getWidth() * Constant.scaleX / 2.0f,
							Constant.screenHeight
									- spriteLU.getHeight()
									* Constant.scaleX / 2.0f);
		}
	}

}
