/*
 * Builds the wiki's top menu of four image buttons. Each button is cut from the one "main_wiki"
 * atlas texture as a normal sprite and a highlight sprite, and placed at a fixed offset from the
 * screen center. The constructor builds everything at once through OnEnter. Each button's handler
 * plays the click sound and then passes one WIKI_SUB_SYPE_ENUM value to the delegate, which
 * decides what is shown next.
 */
package com.milelio.starbunker.starbunkerui.wiki;

import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

/*
 * 名称：		主界面百科图层
 * 功能：		选择大项的百科
 */
public class MainWiKiLayer extends Layer {
	/**
	 * The four categories, one per menu button; the handlers pass these values unchanged to the
	 * delegate.
	 */
	enum WIKI_SUB_SYPE_ENUM {
		WIKI_TYPE_BACKGOUND, WIKI_TYPE_ENEMY, WIKI_TYPE_SURRENDER, WIKI_TYPE_TOWER
	};

	/**
	 * Atlas texture shared by all eight button sprites; each sprite takes its own frame of it by
	 * name.
	 */
	Texture2D texture = null;

	WIKI_SUB_SYPE_ENUM WIKI_SUB_SYPE;

	MainWiKiLayerDelegate delegate;

	String zwoptexName = "main_wiki";
	boolean isOnEnter = false;
	
	public MainWiKiLayer() {
		OnEnter();
	}

	public void OnEnter() {
		// Guard so the menu is added only once, because OnEnter is public and is already run by
		// the constructor.
		if (!isOnEnter) {
			isOnEnter = true;
			float centerX = Constant.screenWidth / 2.0f;
			float centerY = Constant.screenHeight / 2.0f;

			// Button positions are offsets from the screen center, each divided by F_SMALL_SCALE;
			// for example, the first button sits 235/F_SMALL_SCALE to the left of the center and
			// 51/F_SMALL_SCALE above it.
			WYPoint[] pCenter = new WYPoint[5];
			// 背景
			pCenter[0] = WYPoint.make(
					centerX - 235 / Constant.F_SMALL_SCALE, centerY + 51
							/ Constant.F_SMALL_SCALE);

			// 敌人
			pCenter[1] = WYPoint.make(centerX - 18 / Constant.F_SMALL_SCALE,
					centerY - 99 / Constant.F_SMALL_SCALE);
			// 投降
			pCenter[2] = WYPoint.make(
					centerX + 235 / Constant.F_SMALL_SCALE, centerY + 51
							/ Constant.F_SMALL_SCALE);
			// 炮台
			pCenter[3] = WYPoint.make(centerX - 18 / Constant.F_SMALL_SCALE,
					centerY + 197 / Constant.F_SMALL_SCALE);
			// 中心
			pCenter[4] = WYPoint.make(centerX, centerY);

			texture = Tools.makeTexture(zwoptexName);
			texture.autoRelease();

			Sprite backgound = ZwoptexManager.makeSprite(zwoptexName,
					"backgound.png", texture);
			backgound.autoRelease();
			Sprite backgound_hightlight = ZwoptexManager.makeSprite(
					zwoptexName, "backgound_hightlight.png", texture);
			backgound_hightlight.autoRelease();
			// The engine finds the handler by the name string in TargetSelector, so renaming a
			// show method must be matched in its selector.
			MenuItemSprite wikiBackgoungItem = MenuItemSprite.make(backgound,
					backgound_hightlight, null, new TargetSelector(this,
							"showWiKiBackgound", null));
			wikiBackgoungItem.setPosition(pCenter[0]);

			Sprite enemy = ZwoptexManager.makeSprite(zwoptexName, "enemy.png",
					texture);
			enemy.autoRelease();
			Sprite enemy_hightlight = ZwoptexManager.makeSprite(zwoptexName,
					"enemy_hightlight.png", texture);
			enemy_hightlight.autoRelease();
			MenuItemSprite enemyItem = MenuItemSprite.make(enemy,
					enemy_hightlight, null, new TargetSelector(this,
							"showEnemy", null));
			enemyItem.setPosition(pCenter[1]);

			Sprite surrender = ZwoptexManager.makeSprite(zwoptexName,
					"surrender.png", texture);
			surrender.autoRelease();
			Sprite surrender_hightlight = ZwoptexManager.makeSprite(
					zwoptexName, "surrender_hightlight.png", texture);
			surrender_hightlight.autoRelease();
			MenuItemSprite surrenderItem = MenuItemSprite.make(surrender,
					surrender_hightlight, null, new TargetSelector(this,
							"showSurrender", null));
			surrenderItem.setPosition(pCenter[2]);

			Sprite tower = ZwoptexManager
					.makeSprite(zwoptexName, "tower.png", texture);
			tower.autoRelease();
			Sprite tower_hightlight = ZwoptexManager.makeSprite(zwoptexName,
					"tower_hightlight.png", texture);
			tower_hightlight.autoRelease();
			MenuItemSprite towerItem = MenuItemSprite.make(tower,
					tower_hightlight, null, new TargetSelector(this,
							"showTower", null));
			towerItem.setPosition(pCenter[3]);

			Menu menu = Menu.make(wikiBackgoungItem, enemyItem, surrenderItem,
					towerItem);
			menu.setPosition(0, 0);
			// One scale factor on the menu scales all four buttons and their positions together.
			menu.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			addChild(menu);
		}
	}

	// 百科二级菜单背景
	public void showWiKiBackgound() {
		// 音效
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");

		delegate.showSubDetail(WIKI_SUB_SYPE_ENUM.WIKI_TYPE_BACKGOUND);

	}

	// 百科二级菜单 敌人
	public void showEnemy() {
		// 音效
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		delegate.showSubDetail(WIKI_SUB_SYPE_ENUM.WIKI_TYPE_ENEMY);
	}

	// 百科二级菜单 投降条件
	public void showSurrender() {

		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		delegate.showSubDetail(WIKI_SUB_SYPE_ENUM.WIKI_TYPE_SURRENDER);

	}

	// 百科二级菜单 炮台
	public void showTower() {
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		delegate.showSubDetail(WIKI_SUB_SYPE_ENUM.WIKI_TYPE_TOWER);
	}

	/**
	 * The delegate is only stored, and the handlers call it without a null check, so it must be
	 * set before any button is tapped.
	 */
	public void setDelegate(MainWiKiLayerDelegate dg) {
		delegate = dg;
	}

	public MainWiKiLayerDelegate getDelegate() {
		return delegate;
	}

}
