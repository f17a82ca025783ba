/*
 * Runs the wiki menu screen. The constructor builds a background, a back button, the main wiki
 * menu and four corner frames that slide in. The main menu layer reports choices through
 * `showSubDetail`, which replaces the menu with a story text, a figure list or a mechanics image.
 * The chosen view is kept in `_node`, and `_isAtMenuStep` records which is showing. `back` either
 * pops the whole scene or removes `_node` and restores the menu. The static `isTouchBack` ignores
 * repeated back taps until a show method clears it again.
 */
package com.milelio.starbunker.starbunkerui.wiki;

import com.milelio.starbunker.R;
import com.milelio.starbunker.StarbunkerApplication;
import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.STTechnologyScene;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.List;
import java.util.Map;

public class WiKiScene extends ColorLayer implements MainWiKiLayerDelegate {

	/**
	 * Static, so it carries over between instances; `scene()` and each show method reset it so
	 * that the next back tap is handled.
	 */
	public static boolean isTouchBack = false;
	/**
	 * Static cache reference; `dealloc` only drops it.
	 */
	public static Map<String, PicNode> frameCache = null;

	Layer _backgoundLayer;

	Layer _mechanicLayer;

	/**
	 * True while the main menu is showing; in that state `back` leaves the scene instead of
	 * returning to the menu.
	 */
	boolean _isAtMenuStep;
	boolean isOnEnter;

	Texture2D texture = null;
	String zwoptexName = "main_wiki";

	MainWiKiLayer _mainWiKilayer;

	WiKIFigureLayer _figureLayer;

	private Sprite wikiBackGroundBgSprite = null;
	private Sprite wikiBackGroundBgSpriteUp = null;
	private Sprite wikiBackGroundBgSpriteDown = null;

	Sprite tFrameSpriteLL = null;
	Sprite tFrameSpriteRL = null;
	Sprite tFrameSpriteRU = null;
	Sprite tFrameSpriteLU = null;

	/**
	 * The sub-view currently shown; `back` stops its actions and removes it.
	 */
	Node _node;

	/**
	 * Builds the whole screen at construction time instead of waiting for an engine callback.
	 */
	public WiKiScene() {
		this.onEnter_();
	}

	public static Scene scene() {
		Scene scene = Scene.make();
		scene.autoRelease();
		isTouchBack = false;
		WiKiScene layer = new WiKiScene();
		layer.autoRelease();
		scene.addChild(layer);
		return scene;
	}

	void onEnter_() {
		if (!isOnEnter) {
			isOnEnter = true;
			Sprite backgoundSprite = Sprite.make(Tools
					.makeTexture("wiki_backgound"));
			backgoundSprite.scale(Constant.scaleX * Constant.F_SMALL_SCALE);
			backgoundSprite.setPosition(Constant.screenWidth / 2,
					Constant.screenHeight / 2);
			this.addChild(backgoundSprite);

			// The atlas has to be registered under `zwoptexName` before any `makeSprite` call that
			// names it.
			ZwoptexManager.addZwoptex(zwoptexName, R.raw.main_wiki);
			texture = Tools.makeTexture("main_wiki");
			texture.autoRelease();

			Sprite levelback = ZwoptexManager.makeSprite("main_wiki",
					"levelback_wiki.png", texture);
			levelback.autoRelease();

			Sprite levelback_pre = ZwoptexManager.makeSprite("main_wiki",
					"levelback_wiki_hightlight.png", texture);
			levelback_pre.autoRelease();
			// On tap, `TargetSelector` calls `back()` by name on this layer.
			MenuItemSprite backItem = MenuItemSprite.make(levelback,
					levelback_pre, null, new TargetSelector(this, "back", null));

			backItem.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			backItem.autoRelease();

			Menu menu = Menu.make(backItem);
			menu.setAnchorPercent(0.5f, 0.5f);
			// The position comes from the button's scaled size. For a 100×60 button with both
			// factors at 1, the menu centre sits at (50, 54).
			menu.setPosition(
					(backItem.getWidth() * Constant.scaleY * 0.5f * Constant.F_SMALL_SCALE),
					(backItem.getHeight() * Constant.scaleY * 0.9f * Constant.F_SMALL_SCALE));

			// Z-order 100 keeps the back button above the sub-layers, which are added later at the
			// default order.
			this.addChild(menu, 100);
			menu.autoRelease();

			this.showMainWikiLayer();
			this._isAtMenuStep = true;

			// One frame image is reused four times and mirrored by negative scales. LL is flipped
			// vertically, RL both ways, RU horizontally, and LU not at all.
			tFrameSpriteLL = ZwoptexManager.makeSprite(zwoptexName,
					"mainmenu_TFrame.png", texture);
			tFrameSpriteLL.setScale(Constant.scaleX * Constant.F_SMALL_SCALE,
					-Constant.scaleX * Constant.F_SMALL_SCALE);
			// The scaled frame height serves as both the off-screen offset and the slide distance.
			float moveHeight = tFrameSpriteLL.getHeight() * Constant.scaleX
					* Constant.F_SMALL_SCALE;
			tFrameSpriteLL.setAnchorPercent(0.5f, 0.5f);
			// LL starts with its centre at -moveHeight/2, half a frame below the bottom edge.
			// After the `MoveBy` of +moveHeight it ends at +moveHeight/2, inside the screen.
			tFrameSpriteLL.setPosition(
					(tFrameSpriteLL.getWidth() + 1.0f) * Constant.scaleX
							* 0.5f * Constant.F_SMALL_SCALE, -moveHeight
							* 0.5f);
			this.addChild(tFrameSpriteLL);
			tFrameSpriteLL.autoRelease();

			tFrameSpriteRL = ZwoptexManager.makeSprite(zwoptexName,
					"mainmenu_TFrame.png", texture);
			tFrameSpriteRL.setScale(-Constant.scaleX * Constant.F_SMALL_SCALE,
					-Constant.scaleX * Constant.F_SMALL_SCALE);
			tFrameSpriteRL.setAnchorPercent(0.5f, 0.5f);
			tFrameSpriteRL
					.setPosition(
							Constant.screenWidth
									- tFrameSpriteRL.getWidth()
									* Constant.scaleX * 0.5f * Constant.F_SMALL_SCALE,
							-moveHeight * 0.5f);
			this.addChild(tFrameSpriteRL);
			tFrameSpriteRL.autoRelease();

			tFrameSpriteRU = ZwoptexManager.makeSprite(zwoptexName,
					"mainmenu_TFrame.png", texture);
			tFrameSpriteRU.setScale(-Constant.scaleX * Constant.F_SMALL_SCALE,
					Constant.scaleX * Constant.F_SMALL_SCALE);
			tFrameSpriteLL.setAnchorPercent(0.5f, 0.5f);
			// Subtracting a negative places the upper frames at screenHeight + moveHeight/2. Their
			// `MoveBy` of -moveHeight brings them down to screenHeight - moveHeight/2.
			tFrameSpriteRU
					.setPosition(
							Constant.screenWidth
									- tFrameSpriteRL.getWidth()
									* Constant.scaleX * 0.5f * Constant.F_SMALL_SCALE,
							Constant.screenHeight - -moveHeight * 0.5f);
			this.addChild(tFrameSpriteRU);
			tFrameSpriteRU.autoRelease();

			tFrameSpriteLU = ZwoptexManager.makeSprite(zwoptexName,
					"mainmenu_TFrame.png", texture);
			tFrameSpriteLU.setScale(Constant.scaleX * Constant.F_SMALL_SCALE,
					Constant.scaleX * Constant.F_SMALL_SCALE);
			tFrameSpriteLU.setAnchorPercent(0.5f, 0.5f);
			tFrameSpriteLU
					.setPosition(
							(tFrameSpriteLL.getWidth() + 1.0f)
									* Constant.scaleX * 0.5f
									* Constant.F_SMALL_SCALE,
							Constant.screenHeight - -moveHeight * 0.5f);
			this.addChild(tFrameSpriteLU);
			tFrameSpriteLU.autoRelease();

			// All four frames slide over 0.4 seconds, so they arrive together.
			MoveBy moveByLL = MoveBy.make(0.4f, 0, moveHeight);
			MoveBy moveByRL = MoveBy.make(0.4f, 0, moveHeight);
			MoveBy moveByRU = MoveBy.make(0.4f, 0, -moveHeight);
			MoveBy moveByLU = MoveBy.make(0.4f, 0, -moveHeight);
			tFrameSpriteLL.runAction(moveByLL);
			tFrameSpriteRL.runAction(moveByRL);
			tFrameSpriteRU.runAction(moveByRU);
			tFrameSpriteLU.runAction(moveByLU);
		}
	}

	public void dealloc() {
		if (frameCache != null) {
			frameCache = null;
		}
		if (texture != null) {
			texture = null;
		}
	}

	/**
	 * Adds three background pieces, anchored to centre, bottom and top. It then removes the menu
	 * and the corner frames, which `back` puts back only on this path. Last, it fades in a story
	 * text.
	 */
	public void showBackgound() {
		isTouchBack = false;
		wikiBackGroundBgSprite = Sprite.make(Tools.makeTexture("wiki_bg_center"));
		wikiBackGroundBgSprite.setScale(Constant.scaleX * Constant.F_SMALL_SCALE, Constant.scaleY * Constant.F_SMALL_SCALE);
		wikiBackGroundBgSprite.setPosition(Constant.screenWidth / 2, Constant.screenHeight / 2);
		this.addChild(wikiBackGroundBgSprite);
		
		wikiBackGroundBgSpriteUp = Sprite.make(Tools.makeTexture("wiki_bg_lower"));
		wikiBackGroundBgSpriteUp.setScale(Constant.scaleX * Constant.F_SMALL_SCALE, Constant.scaleY * Constant.F_SMALL_SCALE);
		wikiBackGroundBgSpriteUp.setAnchorPercent(0.5f,0.0f);
		wikiBackGroundBgSpriteUp.setPosition(Constant.screenWidth / 2, 0.0f);
		this.addChild(wikiBackGroundBgSpriteUp);
		
		wikiBackGroundBgSpriteDown = Sprite.make(Tools.makeTexture("wiki_bg_upper"));
		wikiBackGroundBgSpriteDown.setScale(Constant.scaleX * Constant.F_SMALL_SCALE, Constant.scaleY * Constant.F_SMALL_SCALE);
		wikiBackGroundBgSpriteDown.setAnchorPercent(0.5f,1.0f);
		wikiBackGroundBgSpriteDown.setPosition(Constant.screenWidth / 2, Constant.screenHeight);
		this.addChild(wikiBackGroundBgSpriteDown);

		removeChild(_mainWiKilayer, true);
		removeChild(tFrameSpriteLL, true);
		removeChild(tFrameSpriteRL, true);
		removeChild(tFrameSpriteRU, true);
		removeChild(tFrameSpriteLU, true);
		_mainWiKilayer = null;
		_backgoundLayer = Layer.make();
		addChild(_backgoundLayer);
		String content;
		// The story text depends on whether `STLogic` reports every game won.
		if (STLogic.shareLogic().isAllGameWin()) {
			content = StarbunkerApplication.getApplication().getString(
					R.string.wiki_background_end);
		} else {
			content = StarbunkerApplication.getApplication().getString(
					R.string.wiki_background_begin);
		}
		// Font size and wrap width scale with `scaleY`, and the width leaves 40·scaleY of margin
		// on each side.
		Label label = Label.make(content, 28 * Constant.scaleY,
				Constant.screenWidth - 80 * Constant.scaleY,
				"minifont.ttf");
		label.setTag(1000);
		label.setAnchorPercent(0.5f, 0.5f);
		label.setPosition(Constant.screenWidth / 2, Constant.screenHeight
				* 0.5f);
		// The text starts invisible, and `FadeTo` raises its alpha from 0 to 255 over 4 seconds.
		label.setAlpha(0);
		IntervalAction fadeTo = FadeTo.make(4.0f, 0, 255);
		_backgoundLayer.addChild(label);
		label.runAction(fadeTo);

		// Recorded so that `back` removes this layer and stops the fade.
		_node = _backgoundLayer;
	}

	public void showMainWikiLayer() {
		isTouchBack = false;

		// A new menu layer is made on every call, and `delegate` routes its choices to
		// `showSubDetail`.
		_mainWiKilayer = new MainWiKiLayer();
		_mainWiKilayer.delegate = this;
		this.addChild(_mainWiKilayer);
	}

	public void clearNode(Node node) {
		node.removeAllChildren(true);
	}

	public void back() {
		if (!isTouchBack) {
			isTouchBack = true;
			SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
			// At the menu, the back tap leaves the scene; otherwise it restores the menu inside
			// this same scene.
			if (_isAtMenuStep) {
				Director.getInstance().popScene();
			} else {
				// The menu is re-added and `_isAtMenuStep` set before the sub-view is torn down,
				// so the next back tap leaves the scene.
				showMainWikiLayer();
				_node.stopAllActions();
				removeChild(_node, true);
				_node = null;
				_isAtMenuStep = true;
				if (wikiBackGroundBgSpriteUp != null) {
					removeChild(wikiBackGroundBgSpriteUp, true);
					wikiBackGroundBgSpriteUp = null;
				}
				
				if (wikiBackGroundBgSpriteDown != null) {
					removeChild(wikiBackGroundBgSpriteDown, true);
					wikiBackGroundBgSpriteDown = null;
				}
				
				// Only `showBackgound` sets this sprite and removes the corner frames, so only
				// that path re-adds them.
				if (wikiBackGroundBgSprite != null) {
					removeChild(wikiBackGroundBgSprite, true);
					wikiBackGroundBgSprite = null;
					this.addChild(tFrameSpriteLL);
					this.addChild(tFrameSpriteRL);
					this.addChild(tFrameSpriteRU);
					this.addChild(tFrameSpriteLU);
				}
				
			}
		}
	}

	/**
	 * `pushScene` keeps this scene on the stack, so a later pop returns here; the transition fades
	 * through black for 0.5 seconds.
	 */
	public void showTechTree() {
		Scene scene = STTechnologyScene.scene();
		Director.getInstance().pushScene(
				(TransitionScene) ColorFadeTransition.make(0.5f, scene,
						new WYColor3B(0, 0, 0)).autoRelease());
	}

	/**
	 * The image is scaled by 1.5 inside the layer, and the layer by `scaleY`, for an effective
	 * 1.5·scaleY. The caller in `showSubDetail` stores this layer in `_node`.
	 */
	public void showMechanicLayer() {
		isTouchBack = false;
		removeChild(_mainWiKilayer, true);
		_mainWiKilayer = null;
		_mechanicLayer = Layer.make();
		Sprite backgoundSprite = Sprite.make(Tools
				.makeTexture("mechanic"));
		backgoundSprite.setPosition(Constant.screenWidth / 2,
				Constant.screenHeight / 2);
		backgoundSprite.scale(1.5f);
		_mechanicLayer.addChild(backgoundSprite);
		this.addChild(_mechanicLayer);
		
		_mechanicLayer.scale(Constant.scaleY);
	}

	@Override
	public void showSubDetail(MainWiKiLayer.WIKI_SUB_SYPE_ENUM subSype) {
		// Cleared first so that `back` takes the restore path for any sub-view chosen below.
		_isAtMenuStep = false;
		switch (subSype) {
		case WIKI_TYPE_BACKGOUND:
			showBackgound();
			break;
		case WIKI_TYPE_TOWER:
			showFigureLayer(true, STConfig.getWiKiArray("wiki_tower_ch"));
			break;
		case WIKI_TYPE_ENEMY:
			showFigureLayer(false, STConfig.getWiKiArray("wiki_enemy_ch"));
			break;

		case WIKI_TYPE_SURRENDER:
			showMechanicLayer();
			_node = _mechanicLayer;
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the menu with a figure list centred horizontally and 85·scaleY above the screen's
	 * middle. `isTower` tells the layer which kind of entry the rows hold.
	 */
	public void showFigureLayer(boolean isTower, List<String[]> infoArray) {
		isTouchBack = false;
		removeChild(_mainWiKilayer, true);
		_mainWiKilayer = null;
		_figureLayer = new WiKIFigureLayer()
				.initWithArray(
						isTower,
						infoArray,
						WYPoint.make(Constant.screenWidth / 2,
								(Constant.screenHeight / 2 + 85 * Constant.scaleY)));
		_node = _figureLayer;
		this.addChild(_figureLayer);
	}

}
