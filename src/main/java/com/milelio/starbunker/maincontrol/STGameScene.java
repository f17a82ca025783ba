/*
 * Runs the battle screen of a tower-defense game. A lazily created singleton scene holds a game
 * layer, which handles game logic and touches, and a UI layer that the game layer reports to
 * through its delegate. The game layer is scheduled every 0.025 s. On each tick after start, it
 * spawns the monsters due at the current step, removes at most one finished monster and one dead
 * bullet, runs monsters, towers (run then attack), bullets and props, refreshes open menu prices,
 * and advances the step. Map touches open the build or upgrade menu, or select one monster as a
 * fixed target, with currType tracking which popup is open. Game-over, win and option overlays
 * share tag 100000000 and pause the layer. Tower state is saved under "currTower" after each
 * cleared wave.
 */
package com.milelio.starbunker.maincontrol;

import android.text.TextUtils;
import android.view.MotionEvent;

import cn.emagsoftware.gamecommunity.api.GameCommunity;

import com.milelio.starbunker.Props.STProps;
import com.milelio.starbunker.Props.STPropsManger;
import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.bullet.STBulletNode;
import com.milelio.starbunker.bunker.STBunker;
import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.level.STArmsStartData;
import com.milelio.starbunker.level.STLevel;
import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.map.STMap;
import com.milelio.starbunker.map.STMap.MapType;
import com.milelio.starbunker.map.STMapManger;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.scene.ColorFadeScene;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster.MONSTER_ACTION_STATUS;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.tower.tank.TankTower;
import com.milelio.starbunker.starbunkertower.tower.virgin.VirginTower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower.TOWER_DIRECTION;
import com.milelio.starbunker.starbunkertower.towerclass.Tower.TOWER_STATUS;
import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;
import com.milelio.starbunker.starbunkertower.towerclass.TowerClass;
import com.milelio.starbunker.starbunkertower.towereffect.TowerEffectInfoNode;
import com.milelio.starbunker.starbunkertower.towerui.TowerBuild;
import com.milelio.starbunker.starbunkertower.towerui.TowerMenu;
import com.milelio.starbunker.starbunkertower.towerui.TowerMenuNode;
import com.milelio.starbunker.starbunkertower.towerui.TowerUpgrade;
import com.milelio.starbunker.starbunkerui.gameui.STGameOptionLayer;
import com.milelio.starbunker.starbunkerui.gameui.STGameOptionLayerDelegate;
import com.milelio.starbunker.starbunkerui.gameui.STGameOverLayer;
import com.milelio.starbunker.starbunkerui.gameui.STGameWinLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItem;
import com.wiyun.engine.nodes.MenuItemLabel;
import com.wiyun.engine.nodes.MenuItemToggle;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class STGameScene extends ColorFadeScene {

	/**
	 * Singleton slot, assigned at the very start of the constructor so shareScene can return it.
	 * Cleared by dealloc and release, after which the next shareScene call builds a fresh scene.
	 */
	private static volatile STGameScene _STGameScene = null;
	/**
	 * Set by the game layer's own constructor, so it points at the layer as soon as that layer
	 * exists. It is static so isSTGameScenne and release can reach it without a scene instance.
	 */
	private static STGameLayer _STGameLayer = null;
	/**
	 * Public so game-layer code such as initSetLab can reset the pause toggle button directly.
	 */
	public static STGameSceneUILayer _UILayer = null;
	/**
	 * Base tag for exit flash sprites: the i-th exit from the level's export list is tagged
	 * TAG_FLASH + i, so updataMap can find and replace it.
	 */
	public static int TAG_FLASH = 4321;
	public static int TAG_BG = 54545;
	/**
	 * Bunker children tagged TAG_POINT..TAG_POINT+3 are the four slot markers that
	 * removePointOnBunker clears.
	 */
	final int TAG_POINT = 20;
	/**
	 * These names double as texture-cache keys and as the registration names passed to
	 * ZwoptexManager for the death and tank animations.
	 */
	String zwoptexName = "dethaniamtion";
	String zwoptexName2 = "tankboring";

	/**
	 * Builds the game layer before the UI layer, so the game layer's constructor has already
	 * scheduled its tick when the delegate is wired. Update ticks run only after onInit, so the
	 * delegate being null briefly is harmless to update.
	 */
	private STGameScene() {
		_STGameScene = this;

		STGameLayer i_GameLayer = new STGameLayer();
		addChild(i_GameLayer, 0);
		autoRelease();
		_UILayer = new STGameSceneUILayer();
		addChild(_UILayer);
		i_GameLayer.delegate = _UILayer;
	}

	/**
	 * Synchronized and rechecking null, so two threads racing through shareScene create only one
	 * scene.
	 */
	private static synchronized void syncInit() {
		if (_STGameScene == null) {
			new STGameScene();
		}
	}

	/**
	 * The unsynchronized fast path relies on _STGameScene being volatile; only a null read takes
	 * the lock in syncInit.
	 */
	public static STGameScene shareScene() {
		if (_STGameScene == null) {
			syncInit();
		}
		return _STGameScene;
	}

	/**
	 * True only when both the scene and the layer exist and the layer is not paused by Pause(). A
	 * pause made through STLogic alone does not change this result.
	 */
	public static boolean isSTGameScenne() {
		return (_STGameScene != null && _STGameLayer != null && (!_STGameLayer.isPause));
	}

	public STGameLayer shareLayer() {
		return _STGameLayer;
	}

	/**
	 * Clears the static scene reference, then tears down the game layer, whose dealloc removes it
	 * from its parent. _UILayer is left as it is here.
	 */
	public void dealloc() {
		_STGameScene = null;
		_STGameLayer.dealloc();
		_STGameLayer = null;
	}

	/**
	 * Static teardown used without an instance. Textures are cleared first, then the game layer is
	 * freed. The UI layer is then detached from its parent, which must exist at this point.
	 * Finally every static slot is nulled so the next shareScene starts from scratch.
	 */
	public static void release() {
		STTextureCache.shareCache().clearAllTexture();
		if (_STGameLayer != null) {
			_STGameLayer.dealloc();
			_STGameLayer.autoRelease();
			_STGameLayer = null;
		}

		if (_UILayer != null) {
			_UILayer.removeAllChildren(true);
			_UILayer.getParent().removeChild(_UILayer, true);
			_UILayer.autoRelease();
			_UILayer.dealloc();
			_UILayer = null;
		}
		_STGameScene = null;
		System.gc();
	}

	/**
	 * Detaches the scene and then frees the game layer. It expects _STGameLayer to still be set,
	 * because dealloc dereferences it before nulling it.
	 */
	public void onExits() {
		if (getParent() != null) {
			getParent().removeChild(this, true);
		}
		dealloc();
		removeAllChildren(true);
	}

	/**
	 * Holds every live battle object and drives them from one scheduled tick. Monsters, towers,
	 * bullets and props each live in their own list, and a map cell can also point at its tower.
	 * Add and remove methods keep the lists, map cells and scene children in step.
	 */
	public class STGameLayer extends ColorLayer implements
			STGameOptionLayerDelegate {
		/**
		 * Live monsters in spawn order. Update runs them from last to first, so a removal during a
		 * run does not skip an entry.
		 */
		ArrayList<MonsterClass> armsArray;
		ArrayList<StarbunkerTower> towerArray;
		ArrayList<STBulletNode> bulletArray;
		/**
		 * Filled elsewhere if at all; here it is only cleared in dealloc.
		 */
		Map<String, STBulletNode> bulletDic;
		/**
		 * Loaded once by initAllMonsterData and passed to STMonster for every spawn. The matching
		 * attribute table below is handled the same way.
		 */
		Map<String, MonsterInfoClass> monsterInfoDic;
		Map<String, MonsterAttributeClass> monsterAttDic;
		/**
		 * Grid overlay shown while the build menu is open. Created by addMapTmx and removed by
		 * removeMapTmx.
		 */
		STMapTmx mapTmx;
		TowerInfo towerInfo;
		TowerAttribute towerAtt;
		STMap currMap;
		public TargetSelector selector = null;
		/**
		 * Tick counter since the wave started. It is the key into the level's spawn schedule in
		 * addArms and is reset to 0 on wave clear, restart and resetData.
		 */
		public int step;
		TowerMenu menu;
		TowerUpgrade towerUpgrade;
		TowerBuild towerbuild;
		/**
		 * Left edge of the centered map in screen pixels. Touch x values outside [start_x,
		 * screenWidth - start_x] are treated as off-map.
		 */
		public float start_x = 0f;
		public UIType currType = UIType.UI_NoneType;
		/**
		 * Holds at most one monster, the player's chosen target. canPut is true exactly when it is
		 * empty.
		 */
		ArrayList<MonsterClass> fixarmsArray;
		float fontSize = 24f;
		ArrayList<STProps> propsArray = new ArrayList<STProps>();
		ArrayList<STBunker> bunkerArray;
		Label lab = null;
		/**
		 * Loaded lazily by initAllMonsterData; keyed twice by strings.
		 */
		Map<String, Map<String, TowerEffectInfoNode>> towerEffectDict;
		/**
		 * Set by isBombBuild(); while set, the next map touch is taken as a bombard target.
		 */
		boolean isBombBuild;
		/**
		 * Towers whose key starts with "bloodraven". They stay in towerArray as well, so removal
		 * must handle both lists.
		 */
		ArrayList<StarbunkerTower> stealthTowerArray;
		/**
		 * Same value as the overlay tag literal used by initLostLab, initWinlab, initSetLab,
		 * levelRestart and updataToRemoveArm.
		 */
		final int TAG_WINOVER = 100000000;

		public List<StarbunkerTower> getStealthTowerArray() {
			return stealthTowerArray;
		}

		/**
		 * Gate for update: false until onTransitionDidFinish runs at the end of onInit.
		 */
		boolean isStart = false;
		/**
		 * True when no monster is selected. gettouchMonster and the arm removal methods flip it
		 * together with fixarmsArray.
		 */
		boolean canPut = false;
		/**
		 * Screen-level pause set by Pause and cleared by Resume. It also disables touches.
		 */
		boolean isPause = false;
		STGameLayerDelegate delegate = null;
		/**
		 * Mirrors the player's pause toggle. While true, Resume and levelRestart leave STLogic
		 * paused, removeMapTmx does nothing and removeMapTmx2 acts instead.
		 */
		boolean islogicPause = false;

		/**
		 * The background sprite is only measured. start_x centers its scaled width on screen: for
		 * example, an 800-pixel screen and a 600-pixel sprite at scaleX 1 give start_x = 400 - 300
		 * = 100. Cell pixel sizes are written to the global Constant fields, so all map math in
		 * the game depends on this constructor having run. onInit runs before scheduling, so the
		 * lists exist before the first tick.
		 */
		public STGameLayer() {
			super(new WYColor4B(0, 0, 0, 0));
			_STGameLayer = this;
			autoRelease();

			Sprite bg_sprite = Sprite.make(R.drawable.bg_i);
			SetScale(bg_sprite);
			// Font shrinks with vertical scale: 24 at scaleY 1 becomes 24 * 0.85 = 20.4.
			fontSize = fontSize * scaleY * 0.85f;
			Constant.MAP_BLOCK_CELL_WIDTH = (int) (Constant.MAP_BLOCK_CELL * scaleX);
			Constant.MAP_BLOCK_CELL_HEIGHT = (int) (Constant.MAP_BLOCK_CELL * scaleY);
			start_x = screenWidth / 2f - bg_sprite.getWidth() * scaleX / 2f;
			bg_sprite.autoRelease();
			bg_sprite.cleanup();
			onInit();

			// The method is found by its signature string, so update must keep exactly the form
			// update(float). At 0.025 s the tick runs up to 40 times a second.
			selector = new TargetSelector(this, "update(float)",
					new Object[] { 0.0f });

			schedule(selector, 0.025f);
		}

		/**
		 * Spawning comes first, then removal of finished objects, then running, so objects removed
		 * this tick are not run again. Any exception is printed and swallowed, so the schedule
		 * keeps firing on the next tick.
		 */
		public void update(float delta) {
			try {
				if (isStart) {
					addArms();

					updataToRemoveArm();
					updataToRemoveBullet();

					for (int i = armsArray.size() - 1; i >= 0; i--) {
						armsArray.get(i).run();
					}

					for (int i = towerArray.size() - 1; i >= 0; i--) {
						towerArray.get(i).run();
						towerArray.get(i).attack();
					}
					for (int i = bulletArray.size() - 1; i >= 0; i--) {
						bulletArray.get(i).run();
					}
					for (int i = propsArray.size() - 1; i >= 0; i--) {
						propsArray.get(i).run();
					}
					updataMenu();
					step++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Prefix test on tower keys. Only these kinds may be placed on bunker cells, as
		 * addTowerWithPoint enforces.
		 */
		public boolean isFootSoldier(String key)
		{
			return (key.startsWith("marine")||key.startsWith("firebat")||key.startsWith("shining"));
		}

		/**
		 * Creates one bunker for each group of map points. Each bunker is placed half a cell right
		 * and up from its group's first point center and keeps the group for containMapPoint. The
		 * list is created lazily, so it stays null on maps without bunker groups.
		 */
		public void addBunker() {
			List<List<STMapPoint>> bArray = currMap.getBunkerPoint();
			if (bArray == null || bArray.isEmpty()) {
				return;
			}

			for (List<STMapPoint> array : bArray) {
				STBunker bunker = new STBunker(Tools.makeTexture("bunker"))
						.init();
				addChild(bunker, Constant.ZORDER_MONSTER_LAND_SHADOW);
				bunker.scale(Constant.scaleY);
				bunker.setPosition(WYPoint.add(array.get(0).center, WYPoint
						.make(Constant.MAP_BLOCK_CELL_WIDTH / 2f,
								Constant.MAP_BLOCK_CELL_HEIGHT / 2f)));
				bunker.bParray = array;
				if (bunkerArray == null) {
					bunkerArray = new ArrayList<STBunker>();
				}
				bunkerArray.add(bunker);
			}
		}

		/**
		 * The first bunker containing the point decides the result. It requires bunkerArray to be
		 * non-null, and returns false when no bunker contains the point.
		 */
		public boolean placeTowerAt(STMapPoint p, String key) {
			for (STBunker bunker : bunkerArray) {
				int index = bunker.containMapPoint(p);
				if (index >= 0) {
					return bunker.placeTowerAt(index, key);
				}
			}

			return false;
		}

		public boolean removeTowerAt(STMapPoint p, String key) {
			for (STBunker bunker : bunkerArray) {
				int index = bunker.containMapPoint(p);
				if (index >= 0) {
					return bunker.removeTowerAt(index, key);
				}
			}

			return false;
		}

		/**
		 * Every bunker receives the call; each bunker decides on its own whether the point
		 * concerns it.
		 */
		public void fireAt(STMapPoint p, String key, int dirction) {
			if (bunkerArray != null) {
				for (STBunker bunker : bunkerArray) {
					bunker.fireAt(p, key, dirction);
				}
			}
		}

		/**
		 * For each of the four marker tags, a found marker is flagged through setisPlaced before
		 * it is removed. bunkerArray is dropped afterwards, so later bunker calls see null.
		 */
		public void removePointOnBunker() {
			if (bunkerArray != null) {
				for (STBunker bunker : bunkerArray) {
					for (int i = 0; i < 4; i++) {
						Node node = bunker.getChild(i + TAG_POINT);
						// Re-wraps the child's native node as a Sprite so it can be passed to
						// removeChild.
						Sprite sp = node == null ? null : Sprite.from_2(node.getPointer());
						if (sp != null) {
							bunker.setisPlaced(i);
							bunker.removeChild(sp, true);
						}
					}
				}
			}
			bunkerArray = null;
		}

		/**
		 * On wave 1 the saved tower file is deleted, so a new run starts with no towers. The
		 * background and exit flashes are replaced, not added again, by looking them up through
		 * their tags.
		 */
		public void updataMap() {
			if (STLogic.shareLogic().wave == 1) {
				STConfig.removeFileWithName("currTower");
			}

			if (getChild(TAG_BG) != null) {
				removeChild(TAG_BG, true);
			}

			currMap = STMapManger.shareManger().getCurrMap();
			currMap.img.setScale(scaleX * Constant.F_SMALL_SCALE, scaleY
					* Constant.F_SMALL_SCALE);
			currMap.img.setAnchorPercent(0.5f, 0.5f);
			addChild(currMap.img, 0, TAG_BG);
			currMap.img.setPosition(WYPoint.mul(
					WYPoint.make(screenWidth, screenHeight), 0.5f));
			List<String[]> exportArray = STLevelManger.shareManger()
					.getExport();
			int count = exportArray.size();
			for (int i = 0; i < count; i++) {
				if (getChild(TAG_FLASH + i) != null) {
					removeChild(TAG_FLASH + i, true);
				}
				String[] _array = exportArray.get(i);
				// Each exit entry holds a cell x and y as strings. With x = 2, y = 3, a 40-pixel
				// cell and start_x = 100, the flash lands at (100 + 2.5 * 40, 4 * 40) = (200,
				// 160).
				int x = Integer.valueOf(_array[0]);
				int y = Integer.valueOf(_array[1]);
				FlashSprite flashSprite = FlashSprite.sprite();
				addChild(flashSprite, Constant.ZORDER_GAME_UI, TAG_FLASH + i);
				flashSprite.autoRelease(true);
				flashSprite.scale(Constant.scaleY);
				flashSprite.setPosition(WYPoint.make(start_x + (x + 0.5f)
						* Constant.MAP_BLOCK_CELL_WIDTH, (y + 1)
						* Constant.MAP_BLOCK_CELL_HEIGHT));
			}

			// Bunkers and saved towers come after currMap is set, because readSaveData looks up
			// cell types on it.
			addBunker();
			if (STLogic.shareLogic().isContinue) {
				readSaveData();
			}
		}

		/**
		 * disarmBombBuild must run before the upgrade menu is freed, because it reads
		 * towerUpgrade.tower. The overlay uses tag 100000000, which levelRestart removes by that
		 * tag. Unscheduling the selector stops all further ticks.
		 */
		void initLostLab() {
			if (towerUpgrade != null) {
				disarmBombBuild();
				towerUpgrade.closeMenu();
				towerUpgrade.dealloc();
				towerUpgrade = null;
			}
			if (menu != null) {
				menu.closeMenu();
			}
			this.Pause();

			STGameOverLayer _layer = new STGameOverLayer();
			_layer.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			addChild(_layer, Constant.ZORDER_GAME_UI, 100000000);
			removePointOnBunker();
			unschedule(selector);
		}

		/**
		 * Same teardown as initLostLab, plus score, achievement and challenge submission before
		 * the overlay is shown.
		 */
		public void initWinlab() {
			if (towerUpgrade != null) {
				disarmBombBuild();
				towerUpgrade.closeMenu();
				towerUpgrade.dealloc();
				towerUpgrade = null;
			}
			if (menu != null) {
				menu.closeMenu();
			}
			this.Pause();
			STGameWinLayer _layer = new STGameWinLayer();

			if (STLogic.shareLogic().level > 1) {
				STLogic.shareLogic().updataLevelHeightScore(
						STLogic.shareLogic().getAScore(),
						STLevelManger.shareManger().getCurrLevelNum(), true);
			}

			// Only every sixth level opens an achievement. Level 12 gives (12 - 1) / 6 + 2792 =
			// 2793.
			if ((STLogic.shareLogic().level % 6) == 0) {
				int achievementId = (STLogic.shareLogic().level - 1) / 6 + 2792;
				GameCommunity.openAchievement("" + achievementId, null);
			}

			String crossId = GameCommunity.getCurrentChallengeCrossId();
			if (!TextUtils.isEmpty(crossId)) {
				// The commit is posted to the activity's UI thread. A map clear counts only when
				// the challenge id equals 11134 + (level - 1) / 6 and the level is a multiple of
				// 6. For level 6 that is id 11134, which commits the earth score for group 0.
				// Otherwise the accumulated score is committed.
				StarbunkerClass.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (crossId.equals(""
								+ (11134 + (STLogic.shareLogic().level - 1)
										/ 6))
								&& (STLogic.shareLogic().level % 6) == 0) { // 地图通关提交分数
							GameCommunity.commitChallengeScore(
									StarbunkerClass.instance, STLogic
											.shareLogic()
											.getEarthScore(
													(STLogic.shareLogic().level - 1) / 6));
						} else {
							// 使用累计分数
							GameCommunity.commitChallengeScore(
									StarbunkerClass.instance, STLogic
											.shareLogic().getAScore());
						}
					}
				});
			}

			_layer.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			addChild(_layer, Constant.ZORDER_GAME_UI, 100000000);
			removePointOnBunker();
			unschedule(selector);
		}

		/**
		 * If the player had paused through the toggle, the logic is resumed and the toggle reset
		 * first. That way the Pause call below is the only pause in force while the options
		 * overlay is open. This layer is set as the overlay's delegate.
		 */
		public void initSetLab() {
			if (towerUpgrade != null) {
				disarmBombBuild();
				towerUpgrade.closeMenu();
				towerUpgrade.dealloc();
				towerUpgrade = null;
			}
			if (menu != null) {
				menu.closeMenu();
			}

			if (STLogic.shareLogic().isPaused) {
				STLogic.shareLogic().resume();
				STGameScene.shareScene().shareLayer().setLogicPause(false);
				STGameScene._UILayer.btnPause.setSelectedIndex(0);
				STGameScene._UILayer.btnPause.setSelected(false);
				STLogic.shareLogic().resetCurrentGameTime();
			}
			this.Pause();
			STGameOptionLayer _layer = new STGameOptionLayer();
			_layer.delegate = this;
			_layer.scale(Constant.scaleY);
			addChild(_layer, Constant.ZORDER_GAME_UI, 100000000);
			_layer.setMenuEnable(true);
		}

		void initLab() {
		}

		void updataLab() {
		}

		/**
		 * Builds the grid only once. Level 1 loads it by resource id through a native pointer;
		 * other levels load the bmapview<level>.tmx string resource. The offset start_x and
		 * per-axis scale line the grid up with the map cells.
		 */
		public void addMapTmx() {
			if (mapTmx == null) {
				if(STLogic.shareLogic().level==1)
				{
					mapTmx = new STMapTmx(STMapTmx.make(Tools.getResId(String.format("bmapview%d",
							STLogic.shareLogic().level),1)).getPointer())
							.initWithTMXFile();
				}
				else 
				{
				mapTmx = new STMapTmx(Tools.getResString(
						String.format("bmapview%d.tmx", STLogic.shareLogic().level),1),true).initWithTMXFile();
				}
				mapTmx.setScale(scaleX, scaleY);
				mapTmx.autoRelease(true);
				mapTmx.setPosition(start_x, 0);
				addChild(mapTmx, 0);
			}
		}

		/**
		 * Acts only when the player has not toggled a pause. removeMapTmx2 covers the opposite
		 * case, so for any state exactly one of the pair can act.
		 */
		public void removeMapTmx() {
			if (mapTmx != null && !islogicPause) {
				mapTmx.removeAllChildren(true);
				mapTmx.getParent().removeChild(mapTmx, true);
				mapTmx = null;
			}
		}
		
		public void removeMapTmx2() {
			if (mapTmx != null && islogicPause) {
				mapTmx.removeAllChildren(true);
				mapTmx.getParent().removeChild(mapTmx, true);
				mapTmx = null;
			}
		}

		/**
		 * The toggle callbacks are found by method name, so renaming onToggleMenuItemClicked1 or
		 * onToggleMenuItemClicked2 breaks these buttons.
		 */
		void initMenuDoubleSpeed() {
			MenuItemLabel _speed1 = MenuItemLabel.make("Speed 1", "DroidSans",
					fontSize);
			MenuItemLabel _speed2 = MenuItemLabel.make("Speed 2", "DroidSans",
					fontSize);

			MenuItemLabel _play = MenuItemLabel.make("play", "DroidSans",
					fontSize);
			MenuItemLabel _pause = MenuItemLabel.make("pause", "DroidSans",
					fontSize);

			MenuItem item1 = MenuItemToggle
					.make(null, new TargetSelector(this,
							"onToggleMenuItemClicked1", null), _speed1, _speed2);
			MenuItem item2 = MenuItemToggle
					.make(null, new TargetSelector(this,
							"onToggleMenuItemClicked2", null), _play, _pause);

			Menu speed_menu = Menu.make(item2, item1);
			speed_menu.alignItemsHorizontally(30f);
			speed_menu.autoRelease(true);
			addChild(speed_menu, 1);
			speed_menu.setPosition(screenWidth * 0.8f, screenHeight * 0.85f);
		}

		public List<MonsterClass> getArmsArray() {
			return armsArray;
		}

		public List<MonsterClass> getfixArmsArray() {
			return fixarmsArray;
		}

		/**
		 * Flips between speed 1 and 2; any other current value becomes 1.
		 */
		public void onToggleMenuItemClicked1() {
			SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
			if (STLogic.shareLogic().fastMode == 1) {
				STLogic.shareLogic().setFastMode(2);
			} else {
				STLogic.shareLogic().setFastMode(1);
			}
		}

		public void onToggleMenuItemClicked2() {
			SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
			if (STLogic.shareLogic().isPaused) {
				STLogic.shareLogic().resume();
			} else {
				STLogic.shareLogic().pause();
			}
		}

		// 道具方法
		public void removeProps(Object sender) {
			if (sender == null)
				return;

			if (propsArray.contains(sender)) {
				propsArray.remove(sender);
			}
		}

		/**
		 * The new prop is run every tick by update until removeProps or resetData drops it.
		 */
		public void addPropsWithID(int id, WYPoint p) {
			STProps props = STPropsManger.shareManger().propsWithID(id, p);
			propsArray.add(props);
		}

		/**
		 * The sheet is registered before getFrameRect, because the frame name "Deth001.png" is
		 * looked up among registered sheets.
		 */
		public void showDethAnimationAt(WYPoint p) {
			Texture2D texture = STTextureCache.shareCache()
					.getEffectTextureWithId(zwoptexName);
			STDathAnimation dathAnimation = new STDathAnimation(texture);
			ZwoptexManager.addZwoptex(zwoptexName, R.raw.dethaniamtion);
			WYRect frame = ZwoptexManager.getFrameRect("Deth001.png");
			dathAnimation.setTextureRect(frame);
			addChild(dathAnimation, 0);
			dathAnimation.setPosition(p);
			dathAnimation.autoRelease(true);
		}

		/**
		 * Unlike the death animation, the frame is looked up within the named sheet.
		 */
		public void showTankBoringAnimationAt(WYPoint p) {
			Texture2D texture = STTextureCache.shareCache()
					.getEffectTextureWithFile(zwoptexName2);
			STBoringAnimation boringAnimation = new STBoringAnimation(texture);
			ZwoptexManager.addZwoptex(zwoptexName2, R.raw.tankboring);
			WYRect frame = ZwoptexManager.getFrameRect(zwoptexName2,
					"Boring1.png");
			boringAnimation.setTextureRect(frame);
			boringAnimation.scale(Constant.F_SMALL_SCALE);
			addChild(boringAnimation, Constant.ZORDER_TOWER_ENRITY);
			boringAnimation.setPosition(p);
			boringAnimation.autoRelease(true);
		}

		/**
		 * The start frame comes from the launch scene's frame cache, and the sprite is raised by
		 * that frame's height. All these sprites share tag 111110, so one release pass removes
		 * every one of them.
		 */
		public void showExportAnimation(WYPoint p) {
			Texture2D texture = STTextureCache.shareCache()
					.getEffectTextureWithId("flame");
			ExportSprite exportAnimation = new ExportSprite(texture);
			PicNode pNode = LaunchScene.frameCache.get("001.png");
			WYRect frame = WYRect.make(pNode.x, pNode.y, pNode.w, pNode.h);
			exportAnimation.setTextureRect(frame);
			exportAnimation.setTag(111110);
			addChild(exportAnimation, Constant.ZORDER_MONSTER_LAND_ENRITY);
			exportAnimation.setPosition(p.x, p.y + pNode.h);
			exportAnimation.autoRelease(true);
			// Only one release selector runs at a time. On its first tick it unschedules itself
			// and removes every sprite with tag 111110.
			if (selectorRelease == null) {
				selectorRelease = new TargetSelector(this, "releaseExportAnimation", null);
				schedule(selectorRelease, 0.01f);
			}
		}

		/**
		 * Non-null while a release pass is pending. onDealloc also cancels it.
		 */
		public TargetSelector selectorRelease = null;

		/**
		 * Unschedules itself first, so the pass runs only once. The loop repeats because each
		 * removeChild by tag takes out one child.
		 */
		public void releaseExportAnimation() {
			if (this.selectorRelease != null) {
				this.unschedule(this.selectorRelease);
				this.selectorRelease = null;
			}
			while (this.getChild(111110) != null) {
				this.removeChild(111110, true);
			}
		}

		/**
		 * Uses the tank sheet but looks up the frame without a sheet name, and the animation is
		 * added at tower entity depth.
		 */
		public void showBismarckBoringAnimationAt(WYPoint p) {
			Texture2D texture = STTextureCache.shareCache()
					.getEffectTextureWithFile("tankboring");
			BombBuildAnimation boringAnimation = new BombBuildAnimation(
					texture);
			ZwoptexManager.addZwoptex(zwoptexName2, R.raw.tankboring);
			WYRect frame = ZwoptexManager.getFrameRect("Boring1.png");
			boringAnimation.scale(Constant.F_SMALL_SCALE);
			boringAnimation.setTextureRect(frame);
			addChild(boringAnimation, Constant.ZORDER_TOWER_ENRITY);
			boringAnimation.setPosition(p);
		}

		/**
		 * Frees every element of each list before clearing it, with props removed through
		 * deleteSelf. This keeps the lists from holding freed objects. It is called from onInit
		 * before the first tick and from dealloc.
		 */
		public void resetData() {
			// 清空 怪物数组
			if (armsArray != null) {
				if (!armsArray.isEmpty()) {
					for (MonsterClass element : armsArray) {
						element.dealloc();
					}
				}
				armsArray.clear();
			}
			// 清空 炮塔数组
			if (towerArray != null) {
				if (!towerArray.isEmpty()) {
					for (StarbunkerTower element : towerArray) {
						element.dealloc();
					}
				}
				towerArray.clear();
			}
			// 清空 子弹数组
			if (bulletArray != null) {
				if (!bulletArray.isEmpty()) {
					for (STBulletNode element : bulletArray) {
						element.dealloc();
					}
				}
				bulletArray.clear();
			}
			// 清空 固定怪数组
			if (fixarmsArray != null) {
				if (!fixarmsArray.isEmpty()) {
					for (MonsterClass element : fixarmsArray) {
						element.dealloc();
					}
				}
				fixarmsArray.clear();
			}
			
			if (stealthTowerArray != null) {
				if (!stealthTowerArray.isEmpty()) {
					for (StarbunkerTower element : stealthTowerArray) {
						element.dealloc();
					}
				}
				stealthTowerArray.clear();
			}

			if (propsArray != null) {
				for (STProps props : propsArray) {
					props.deleteSelf();
				}
				propsArray.clear();
			}

			step = 0;
		}

		/**
		 * Does nothing for a monster not in the list. If the monster is the current selection, it
		 * is deselected and canPut reopens before the monster is freed.
		 */
		public void removeFromArmsArray(MonsterClass obj) {
			if (armsArray != null && armsArray.contains(obj)) {
				if (fixarmsArray != null && !fixarmsArray.isEmpty()) {
					MonsterClass _obj = fixarmsArray.get(0);
					if (obj == _obj) {
						fixarmsArray.remove(obj);
						obj.unSelectMonster();
						canPut = true;
					}
				}
				armsArray.remove(obj);
				obj.removeMonster();
				obj.dealloc();
			}
		}

		/**
		 * removeTower always runs. The tower is then dropped from each list that holds it, and a
		 * "bloodraven" tower is in both lists.
		 */
		public void removeFromTowerArray(StarbunkerTower obj) {
			obj.removeTower();
			if (stealthTowerArray != null && stealthTowerArray.contains(obj)) {
				stealthTowerArray.remove(obj);
				obj.dealloc();
			}
			if (towerArray != null && towerArray.contains(obj)) {
				towerArray.remove(obj);
				obj.dealloc();
			}
		}

		/**
		 * The bullet image is detached from this layer before the node is freed, since addBullet
		 * attached it here.
		 */
		public void removeFromBulletArray(STBulletNode obj) {
			if (bulletArray != null && bulletArray.contains(obj)) {
				if (obj.img != null) {
					removeChild(obj.img, true);
					obj.img.autoRelease();
				}
				bulletArray.remove(obj);
				obj.dealloc();
			}
		}

		/**
		 * Besides the bullets, this closes and frees the build, tower and upgrade popups, so later
		 * popup checks see null.
		 */
		public void removeAllBullets() {

			for (STBulletNode node : bulletArray) {
				if (node.img != null) {
					removeChild(node.img, true);
					node.img.autoRelease();
				}
				node.dealloc();
			}
			bulletArray.clear();

			if (menu != null) {
				menu.closeMenu();
				menu.dealloc();
				menu = null;
			}
			if (towerbuild != null) {
				towerbuild.closeBuild();
				towerbuild.dealloc();
				towerbuild = null;
			}
			if (towerUpgrade != null) {
				towerUpgrade.closeMenu();
				towerUpgrade.dealloc();
				towerUpgrade = null;
			}
		}

		/**
		 * Clears the selection list too and sets canPut, keeping the rule that canPut is true
		 * exactly when nothing is selected.
		 */
		public void removeAllArms() {
			for (MonsterClass node : armsArray) {
				node.removeBloodEffect();
				node.CloseMoney();
				node.CloseShield();
				node.removeMonster();
				node.dealloc();
			}
			armsArray.clear();

			for(MonsterClass node : fixarmsArray){
				node.removeMonster();
				node.dealloc();
			}
			fixarmsArray.clear();
			canPut = true;

			if (menu != null) {
				menu.closeMenu();
				menu.dealloc();
				menu = null;
			}
			if (towerbuild != null) {
				towerbuild.closeBuild();
				towerbuild.dealloc();
				towerbuild = null;
			}
			if (towerUpgrade != null) {
				towerUpgrade.closeMenu();
				towerUpgrade.dealloc();
				towerUpgrade = null;
			}
		}

		public void removeAllTowers() {
			if (towerArray != null) {
				for (StarbunkerTower obj : towerArray) {
					obj.removeTower();
					obj.dealloc();
				}
				towerArray.clear();
			}
			if (stealthTowerArray != null) {
				for (StarbunkerTower obj : stealthTowerArray) {
					obj.removeTower();
					obj.dealloc();
				}
				stealthTowerArray.clear();
			}
			if (menu != null) {
				menu.closeMenu();
				menu.dealloc();
				menu = null;
			}
			if (towerbuild != null) {
				towerbuild.closeBuild();
				towerbuild.dealloc();
				towerbuild = null;
			}
			if (towerUpgrade != null) {
				towerUpgrade.closeMenu();
				towerUpgrade.dealloc();
				towerUpgrade = null;
			}
		}

		/**
		 * Each of the three calls also frees the popups; later calls find them already null.
		 */
		public void removeAllSp() {
			removeAllTowers();
			removeAllArms();
			removeAllBullets();
		}

		/**
		 * The bullet image uses ZORDER_BuLLET_AIR_ENRITY as both z-order and tag.
		 */
		public void addBullet(STBulletNode sender) {
			if (sender != null) {
				bulletArray.add(sender);
				if (sender.img != null) {
					addChild(sender.img, Constant.ZORDER_BuLLET_AIR_ENRITY,
							Constant.ZORDER_BuLLET_AIR_ENRITY);
				}
			}
		}

		/**
		 * "bloodraven" towers also join stealthTowerArray, which controlTowerAttack checks for
		 * protection.
		 */
		public void addTower(StarbunkerTower sender) {
			if (sender != null) {
				towerArray.add(sender);
			}
			
			if (sender.key().startsWith("bloodraven")) {
				if (stealthTowerArray != null) {
					stealthTowerArray.add(sender);
				}
			}
		}

		public void addArm(MonsterClass sender) {
			if (sender != null) {
				armsArray.add(sender);
			}
		}

		public void addSprite(Node sp, int z, int tag) {

			addChild(sp, z, tag);
		}

		public void addTowerWithPoint(STMapPoint p) {

		}

		/**
		 * A tower must exist at the point. The map cell is cleared before the tower leaves the
		 * lists.
		 */
		public void sellTowerWithPoint(STMapPoint _p) {
			STMapPoint _pp = _p;
			StarbunkerTower tower = currMap.getTowerAtMapPoint(_pp);

			tower.removeTower();
			currMap.removeTowerAt(_pp);
			removeFromTowerArray(tower);
		}

		public void addEffect(WYPoint pP) {

		}

		/**
		 * Adds one cell of range to each range of the current grade that is non-zero, so a zero
		 * range stays zero. Ground 3 and air 0 become ground 4 and air 0.
		 */
		public void increasePowerWithTower(StarbunkerTower tower) {
			if (tower != null) {
				if (tower.GetCurrentTowerByGrade().attribute.maxRangeAir != 0) {
					tower.GetCurrentTowerByGrade().attribute.maxRangeAir = tower
							.GetCurrentTowerByGrade().attribute.maxRangeAir + 1f;
				}
				if (tower.GetCurrentTowerByGrade().attribute.maxRangeGround != 0) {
					tower.GetCurrentTowerByGrade().attribute.maxRangeGround = tower
							.GetCurrentTowerByGrade().attribute.maxRangeGround + 1f;
				}
			}
		}

		/**
		 * Bunker cells accept only foot soldiers. Bunker and high cells both get +1 range, and
		 * only bunker cells pass true to the factory. The row argument counts from the top:
		 * MAP_BLOCK_HNUM - y.
		 */
		public void addTowerWithPoint(WYPoint p, String key) {
			STMapPoint _p = STMapPoint.convertWithPoint(p);

			if (currMap.getMapTypeAtMapPoint(_p) == MapType.MAP_BUNKER_TYPE&&!isFootSoldier(key)) {
				return;
			}

			StarbunkerTower tower;
			MapType type = currMap.getMapTypeAtMapPoint(_p);
			if (type == MapType.MAP_BUNKER_TYPE) {
				tower = STTower.createMonsterWithKey(key, 0,
						(Constant.MAP_BLOCK_HNUM - _p.y),
						TOWER_DIRECTION.TOWER_DIRECTION_0, true);
				increasePowerWithTower(tower);
			} else if (type == MapType.MAP_HIGHT_TYPE) {
				tower = STTower.createMonsterWithKey(key, 0,
						(Constant.MAP_BLOCK_HNUM - _p.y),
						TOWER_DIRECTION.TOWER_DIRECTION_0, false);
				increasePowerWithTower(tower);
			} else {
				tower = STTower.createMonsterWithKey(key, 0,
						(Constant.MAP_BLOCK_HNUM - _p.y),
						TOWER_DIRECTION.TOWER_DIRECTION_0, false);
			}

			if (tower != null) {
				// A "bismarck" tower is placed half a cell right and half a cell down from the
				// cell center; other towers sit on the center.
				if (key.startsWith("bismarck")) {
					tower.SetPosition(WYPoint.add(_p.center,
							WYPoint.make(Constant.MAP_BLOCK_CELL_WIDTH / 2f,
									-Constant.MAP_BLOCK_CELL_HEIGHT / 2f)));
				} else {
					tower.SetPosition(_p.center);
				}
				currMap.updataMapTypeAtMapPoint(_p,
						MapType.MAP_TOWER_ON_TYPE, tower);
				// Index 18 of TOWER_DIRECTION sets the initial facing; addTowerWithPoint,
				// testtest, changeTank and changeVirgin all use the same index.
				tower.ChangeDirection(TOWER_DIRECTION.values()[18]);
				this.addTower(tower);

				tower.run();

				this.addEffect(_p.center);
			}
		}

		/**
		 * Reads the grade for the key from the attribute table as a string and parses it. The
		 * position and direction are captured first and reapplied after the upgrade, so the tower
		 * keeps its place and facing. A tower must exist at the cell.
		 */
		public void upTowerWithPoint(STMapPoint _p, String key) {
			StarbunkerTower tower = currMap.getTowerAtMapPoint(_p);
			int grade = Integer.valueOf(TowerAttribute.ShareAttribute()
					.getTowerGrade(key));
			WYPoint pp = tower.position();
			TOWER_DIRECTION direction = tower.GetCurrentTowerByGrade()
					.direction();
			MapType type = currMap.getMapTypeAtMapPoint(_p);
			if (type == MapType.MAP_BUNKER_ON_TYPE) {
				STTower.upgradeTower(tower, 0,
						Constant.MAP_BLOCK_HNUM - _p.y,
						TOWER_DIRECTION.TOWER_DIRECTION_0, key, grade,
						true);
				this.increasePowerWithTower(tower);
			} else if (type == MapType.MAP_HIGHT_ON_TYPE) {
				STTower.upgradeTower(tower, 0,
						Constant.MAP_BLOCK_HNUM - _p.y,
						TOWER_DIRECTION.TOWER_DIRECTION_0, key, grade,
						false);
				this.increasePowerWithTower(tower);
			} else {
				STTower
						.upgradeTower(tower, 0,
								Constant.MAP_BLOCK_HNUM - _p.y,
								TOWER_DIRECTION.TOWER_DIRECTION_0, key,
								grade, false);
			}
			// A "bismarck" tower marks the cell returned by getBisAtMapPoint; other towers mark
			// the touched cell.
			if (key.startsWith("bismarck")) {
				STMapPoint _pp = currMap.getBisAtMapPoint(_p);
				currMap.updataMapTypeAtMapPoint(_pp,
						MapType.MAP_BISMARCK_ON_TYPE, tower);
			} else {
				currMap.updataMapTypeAtMapPoint(_p,
						MapType.MAP_TOWER_ON_TYPE, tower);
			}
			tower.SetPosition(pp);
			tower.ChangeDirection(direction);
			tower.run();
		}

		/**
		 * The tower at the cell must be a TankTower, or the cast throws. The cell is set to
		 * MAP_ALLNO_TYPE before the tower changes form.
		 */
		public void testtest(WYPoint p, String key, int type) {
			STMapPoint _p = STMapPoint.convertWithPoint(p);
			TankTower tower = (TankTower) currMap.getTowerAtMapPoint(_p);

			currMap.updataMapTypeAtMapPoint(_p, MapType.MAP_ALLNO_TYPE, tower);
			tower.ChangeTower(this,0,0.5f,1,TOWER_DIRECTION.values()[18],type,_p.center,0,TOWER_STATUS.TOWER_CAN_ATTACK,false,30);
		}

		/**
		 * Carries the current grade's wait index, flag and time into the new form, so the attack
		 * timer continues. Power comes from the mechanical technology level.
		 */
		public void changeTank(WYPoint p, String key, int type) {
			STMapPoint _p = STMapPoint.convertWithPoint(p);
			TankTower tower = (TankTower) currMap.getTowerAtMapPoint(_p);
			TowerClass t = tower.GetCurrentTowerByGrade();
			currMap.updataMapTypeAtMapPoint(_p, MapType.MAP_ALLNO_TYPE, tower);
			tower.ChangeTower(this,0,StarbunkerTechnology.ShareInfo().getMechanicalAttackPower(),1,TOWER_DIRECTION.values()[18],type,_p.center,t.action.waitIndex,TOWER_STATUS.TOWER_CAN_ATTACK,t.action.isChangewaitTime,t.action.waitTime);
		}

		/**
		 * Same as changeTank, but for a VirginTower, with power from the flight technology level.
		 */
		public void changeVirgin(WYPoint p, String key, int type) {
			STMapPoint _p = STMapPoint.convertWithPoint(p);
			VirginTower tower = (VirginTower) currMap.getTowerAtMapPoint(_p);
			TowerClass t = tower.GetCurrentTowerByGrade();
			currMap.updataMapTypeAtMapPoint(_p, MapType.MAP_ALLNO_TYPE, tower);
			tower.ChangeTower(this,0,StarbunkerTechnology.ShareInfo().getFlightAttackPower(),1,TOWER_DIRECTION.values()[18],type,_p.center,t.action.waitIndex,TOWER_STATUS.TOWER_CAN_ATTACK,t.action.isChangewaitTime,t.action.waitTime);
		}

		// 塔更新
		public void addTowerUpdata(STMapPoint p) {
			// Any open upgrade menu is freed first, so at most one exists at a time.
			if (towerUpgrade != null) {
				towerUpgrade.closeMenu();
				towerUpgrade.dealloc();
				towerUpgrade = null;
			}
			StarbunkerTower tower = currMap.getTowerAtMapPoint(p);
			if (tower == null) {
				return;
			}
			// Cells whose tower has a null, empty or "0" key open no menu.
			if (tower.key() == null || tower.key().equals("")
					|| tower.key().equals("0")) {
				return;
			}
			WYPoint _p = tower.position();
			// The touched point's center is overwritten with the tower's real position, so the
			// menu anchors on the tower even when it is offset from the cell, as "bismarck" towers
			// are.
			p.center = _p;
			MapType type = currMap.getMapTypeAtMapPoint(p);

			// Occupied bunker and high cells pass 1f to the menu; all other cells pass 0f.
			if (type == MapType.MAP_BUNKER_ON_TYPE
					|| type == MapType.MAP_HIGHT_ON_TYPE) {
				towerUpgrade = new TowerUpgrade().initWithMenu(this, p, tower
						.key(), 1f, tower);
			} else {
				towerUpgrade = new TowerUpgrade().initWithMenu(this, p, tower
						.key(), 0f, tower);
			}
			towerUpgrade.RefreshPrice();
			removeMapTmx();

		}

		// 取得路径上的怪象
		public void gettouchMonster(STMapPoint p) {
			List<Object> _array = STMapManger.shareManger().getCurrMap()
					.getMonsterAtMapPoint(p);

			MonsterClass _temp = (MonsterClass) _array.get(0);
			if (!_temp.isSelect && !_temp.isStealthAttack) {
				if ("bomb".equals(_temp.key())) {
					return;
				}
			}
			MonsterClass _obj = null;
			if (!this.canPut) {
				_obj = fixarmsArray.get(0);
			}
			if (this.canPut) {
				fixarmsArray.add(_temp);
				_temp.SelectMonster();
				this.canPut = false;
				return;
			}
			if (_temp.equals(_obj)) {
				fixarmsArray.remove(_temp);
				_temp.unSelectMonster();
				this.canPut = true;
				return;
			}
			if (!_temp.equals(_obj)) {
				fixarmsArray.remove(_obj);
				_obj.unSelectMonster();
				fixarmsArray.add(_temp);
				_temp.SelectMonster();
				this.canPut = false;
				return;
			}

		}

		// 更新Tower 同时减掉相应的价格
		public void addSelectTowerOK(Sprite tower1, WYPoint p, String key,
				WYPoint center)
		{
			TowerAttributeClass att = TowerAttribute.ShareAttribute()
					.getTowerAttri(key);
			if (att.buyPrice <= STLogic.shareLogic().score) {
				this.addTowerWithPoint(center, key);
				STLogic.shareLogic().addTowerScore(-att.buyPrice);
			}

			resetUITouchType();
		}

		public void resetUITouchType() {
			currType = UIType.UI_NoneType;
		}

		/**
		 * Each table is loaded once and kept until dealloc clears it.
		 */
		public void initAllMonsterData() {
			if (monsterInfoDic == null) {
				monsterInfoDic = ConfigClass.GetAllMonsterInfo(ConfigClass
						.GetScriptList());
			}
			if (monsterAttDic == null) {
				monsterAttDic = ConfigClass.GetAllMonsterAttribute();
			}
			if (towerEffectDict == null) {
				towerEffectDict = ConfigClass.GetAllTowerEffectInfo();
			}
		}

		/**
		 * 创建 怪象
		 */
		public MonsterClass createMonsterWithID(int id,
				List<STMapPoint> mapList) {
			MonsterClass m = STMonster.createMonsterWithID(id, 0,
					monsterInfoDic, monsterAttDic, mapList, this, null);
			return m;
		}

		/**
		 * Spawns the batch scheduled for the current step. A positive mapPathID selects a
		 * predefined path; otherwise a path is computed from the start to the end point. Reward
		 * money and power flags come from the spawn data.
		 */
		public void addArms() {
			List<STArmsStartData> _array = STLevelManger.shareManger()
					.startArmsIDWithStep(step);
			if (_array != null) {
				for (STArmsStartData sdata : _array) {
					List<STMapPoint> maplist;
					int mapPathID = sdata.mapPathID;
					if (mapPathID > 0) {
						maplist = currMap.getPathWithID(mapPathID);
					} else {
						maplist = currMap.getPathFrom(sdata.startMapPoint,
								sdata.endMapPoint);
					}

					MonsterClass monster = createMonsterWithID(sdata.armsID,
							maplist);
					if (monster != null) {
						monster.SetPosition(sdata.startMapPoint.center);
						monster.attribute.money = sdata.money;
						monster.SetAttributeFlag(sdata.power);
						addArm(monster);
						monster.run();
					}
				}
			}

		}

		public void updataToAttack() {
			for (StarbunkerTower tower : towerArray) {
				tower.attack();
			}
		}

		/**
		 * Clears the towers and resumes, then adds resources and advances the level number.
		 * Monsters and bullets are left alone here.
		 */
		public void goToNextLevel() {
			setTouchEnabled(true);
			this.isPause = false;
			STLogic.shareLogic().resume();
			removeAllTowers();
			STLogic.shareLogic().addResourceNum();
			STLevelManger.shareManger().updataLevelNum();
		}

		public void setLogicPause(boolean t) {
			islogicPause = t;
		}

		/**
		 * Removes the overlay by its shared tag. STLogic resumes only if the player had not paused
		 * through the toggle. The delegate then re-adds the wave preview.
		 */
		public void levelRestart() {
			setTouchEnabled(true);
			this.isPause = false;
			removeAllSp();

			step = 0;
			STLogic.shareLogic().reInitTime();
			STLevelManger.shareManger().levelRestart();
			removeChild(100000000, true);
			if (!islogicPause) {
				STLogic.shareLogic().resume();
			}
			if (delegate != null) {
				delegate.addPreviewArms();
			}
		}

		/**
		 * The new scene replaces this one before this scene is freed.
		 */
		public void backToMenu() {
			SoundPlayer.ShareShound().StopEffect("launch_sound");
			LaunchScene launchScene = new LaunchScene().init3();
			SoundPlayer.ShareShound().PlayEffect("touch_to_play_sound");
			Director.getInstance().replaceScene(launchScene);
			STGameScene.shareScene().dealloc();
		}

		 /**
		  * Holds only the most recent delayed split call.
		  */
		 TargetSelector addSplitArmsSelector = null;

		/**
		 * Only a "queen" splits. It spawns monster 5 on the same route, at its offset position and
		 * facing, with a quarter of its reward truncated: 30 becomes (int) 7.5 = 7.
		 * updataToRemoveArm calls this once directly and once again 0.3 s later.
		 */
		public void addSplitArms(float noting, MonsterClass arm) {
			List<STMapPoint> array;
			if("queen".equals(arm.key()))
			{
				array = arm.getRoutesList();
				MonsterClass monster = createMonsterWithID(5, array);
				if (monster != null) {
					monster.SetPosition(arm.offSetPosition());
					monster.attribute.money = (int) (arm.attribute.money * 0.25);
					monster.SetAttributeFlag(arm.attribute.flag);
					monster.ChangeDirection(arm.getDirection());
					addArm(monster);
					monster.run();
				}
			}
		}
		
		/**
		 * Applies updatewaitTime(time) to each non-stealth tower within 128 px of p, unless a
		 * stealth tower covers it. Cover means being closer than (ground range + 0.5) average
		 * cells to that stealth tower; range 2 with 40-pixel cells gives 2.5 * 40 = 100 px. A
		 * tower whose technology is disabled is never covered. With no stealth towers, every
		 * nearby tower is affected.
		 */
		public void controlTowerAttack(WYPoint p,int time) {
			for (StarbunkerTower tower : towerArray) {
				if(!tower.key().startsWith("bloodraven")) {
					float distance = WYPoint.distance(tower.position(), p);
					if (distance <= 128f) {
						boolean t = false;
						for (StarbunkerTower stealthtower : stealthTowerArray) {
							if (!tower.isTechnologyEnabled()) {
								t = false;
								break;
							}
							
							float length1 = WYPoint.distance(tower.position(),
									stealthtower.position());
							if (length1 < (stealthtower.maxRangeGround() + 0.5)
									* (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2.0) {
								t = true;
								break;
							}
						}
						if (!t) {
							tower.updatewaitTime(time);
						}
					}
				}
			}
		}

		MonsterClass monsterArms = null;

		/**
		 * Handles at most one event per tick because of each break. A dying "defiler" first
		 * triggers controlTowerAttack once, guarded by isExplode. A dead monster then splits once,
		 * guarded by isSplit. A monster that reached MONSTER_END is removed.
		 */
		public void updataToRemoveArm() {
			for (int i = armsArray.size() - 1; i >= 0; i--) {
				MonsterClass arm = armsArray.get(i);
				if (arm.status() == MONSTER_ACTION_STATUS.MONSTER_DEATH
						&& !arm.isExplode && "defiler".equals(arm.key())) {
					controlTowerAttack(arm.offPosition(),(int)arm.attribute.value3);
					arm.isExplode = true;
					break;
				}

				if (arm.status() == MONSTER_ACTION_STATUS.MONSTER_DEATH
						&& !arm.isSplit) {
					addSplitArms(0.3f, arm);
					addSplitArmsSelector = new TargetSelector(this,
							"addSplitArms(float, com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass)",
							new Object[] { 0.3f, arm });
					scheduleOnce(addSplitArmsSelector, 0.3f);
					arm.isSplit = true;
					break;
				}

				if (arm.status() == MONSTER_ACTION_STATUS.MONSTER_END) {
					removeFromArmsArray(arm);
					// The wave is clear when no monsters remain and the level has none left to
					// spawn. The step resets so the next wave's schedule starts at 0. Saving is
					// skipped while an overlay with tag 100000000 is showing.
					if (armsArray.isEmpty()
							&& STLevelManger.shareManger().isNoArms()) {
						step = 0;
						STTextureCache.shareCache().clearMonstetCache();

						STLogic.shareLogic().addWaveScore();
						STLevel.shareSTLevel().updataWaveNum();
						if (getChild(100000000) == null) {
							STLogic.shareLogic().writeSaveData();
							writeSaveData();

							STLogic.shareLogic().isContinue = true;
						}
					}
					break;
				}
			}
		}

		/**
		 * Removes at most one dead bullet per tick; others wait for later ticks.
		 */
		public void updataToRemoveBullet() {
			for (int i = bulletArray.size() - 1; i >= 0; i--) {
				STBulletNode bulletNode = bulletArray.get(i);
				if (bulletNode.isDied) {
					removeFromBulletArray(bulletNode);
					break;
				}
			}
		}

		/**
		 * Runs every tick, so menu prices follow the current score.
		 */
		public void updataMenu() {
			if (menu != null) {
				menu.RefreshPrice();
			}
			if (towerUpgrade != null) {
				towerUpgrade.RefreshPrice();
			}
		}

		public void addMapEffect() {

		}

		public void addHintView() {
		}

		/**
		 * The lists must exist before resetData. isContinue chooses between restoring the saved
		 * time and wave or starting at wave 1. onTransitionDidFinish clears isContinue, so it must
		 * run after every read of that flag here.
		 */
		public void onInit() {
			init();
			SoundPlayer.ShareShound().StopEffect("launch_sound");
			this.setTouchEnabled(true);
			this.canPut = true;
			if (fixarmsArray == null) {
				fixarmsArray = new ArrayList<MonsterClass>();
			}

			// 怪物数组
			if (armsArray == null) {
				armsArray = new ArrayList<MonsterClass>(5);
			}
			// 炮塔数组
			if (towerArray == null) {
				towerArray = new ArrayList<StarbunkerTower>(5);
			}
			// 子弹数组
			if (bulletArray == null) {
				bulletArray = new ArrayList<STBulletNode>(5);
			}

			if (stealthTowerArray == null) {
				stealthTowerArray = new ArrayList<StarbunkerTower>(5);
			}

			resetData();

			if (STLogic.shareLogic().isContinue) {
				STLogic.shareLogic().resetCurrentGameTime();
			} else {
				STLogic.shareLogic().reInitTime();
			}

			if (!STLogic.shareLogic().isContinue) {
				STLevelManger.shareManger().initLevelWithNum(
						STLogic.shareLogic().level, 1);
			} else {
				STLevelManger.shareManger().initLevelWithNum(
						STLogic.shareLogic().level, STLogic.shareLogic().wave);
			}

			initAllMonsterData();
			initMenu();
			onTransitionDidFinish();

			addMapEffect();
		}

		/**
		 * Every start returns to normal speed and ends the continue state, then lets update run.
		 */
		void onTransitionDidFinish() {
			STLogic.shareLogic().fastMode = 1;
			STLogic.shareLogic().isContinue = false;
			isStart = true;
		}

		/**
		 * Stops both schedules, so no tick or release pass runs on lists that dealloc is about to
		 * null.
		 */
		void onDealloc() {
			if (selector != null) {
				unschedule(selector);
				selector = null;
			}
			if (selectorRelease != null) {
				unschedule(selectorRelease);
				selectorRelease = null;
			}
		}

		/**
		 * Stops the schedules before freeing the map, level and lists. The last step removes the
		 * layer from its parent, which must exist at that point.
		 */
		public void dealloc() {
			onDealloc();

			resetData();

			STMapManger.shareManger().freeCurrMap();
			STLevelManger.shareManger().freeCurrLevel();

			if (menu != null) {
				menu.removeAllChildren(true);
				menu.getParent().removeChild(menu, true);
				menu.autoRelease();
				menu = null;
			}

			// 释放 怪物数组
			resetData();
			if (armsArray != null) {
				armsArray.clear();
				armsArray = null;
			}
			// 释放 炮塔数组
			if (towerArray != null) {
				towerArray.clear();
				towerArray = null;
			}
			// 释放 子弹数组
			if (bulletArray != null) {
				bulletArray.clear();
				bulletArray = null;
			}
			if (stealthTowerArray != null) {
				stealthTowerArray.clear();
				stealthTowerArray = null;
			}
			if (bulletDic != null) {
				bulletDic.clear();
				bulletDic = null;
			}
			if (monsterInfoDic != null) {
				monsterInfoDic.clear();
				monsterInfoDic = null;
			}
			if (monsterAttDic != null) {
				monsterAttDic.clear();
				monsterAttDic = null;
			}
			if (towerEffectDict != null) {
				towerEffectDict.clear();
				towerEffectDict = null;
			}
			if (towerInfo != null) {
				towerInfo.dealloc();
				towerInfo = null;
			}
			if (towerAtt != null) {
				towerAtt.dealloc();
				towerAtt = null;
			}
			if (menu != null) {
				menu.dealloc();
				menu = null;
			}
			if (towerbuild != null) {
				towerbuild.dealloc();
				towerbuild = null;
			}
			if (towerUpgrade != null) {
				towerUpgrade.dealloc();
				towerUpgrade = null;
			}

			if (lab != null) {
				lab.removeAllChildren(true);
				lab.autoRelease();
				lab.cleanup();
				lab = null;
			}

			getParent().removeChild(this, true);
		}

		/**
		 * Arms bombard mode: the next map touch in wyTouchesEnded is treated as a strike target.
		 */
		public void isBombBuild() {
			isBombBuild = true;
		}

		/** Clears an armed bombard and stops its effect before the upgrade menu closes. */
		void disarmBombBuild() {
			if (isBombBuild) {
				isBombBuild = false;
				towerUpgrade.tower.GetCurrentTowerByGrade().StopBlsmarckEffect();
			}
		}

		/**
		 * Damages every monster within range pixels of p. Death and score happen only when HP
		 * falls below zero: 10 HP hit for 10 stays at 0 without monsterDeath here.
		 */
		public void bismarckFixAttack(WYPoint p, float range, int attackMinus) {
			List<MonsterClass> _armsArray = armsArray;
			for (MonsterClass arm : _armsArray) {
				float m_rang = WYPoint.distance(p, arm.position());

				if (m_rang < range) {
					arm.ShowBlood();
					arm.attribute.currentHP = arm.attribute.currentHP - attackMinus;
					if (arm.attribute.currentHP < 0) {
						arm.attribute.currentHP = 0;
						arm.monsterDeath();
						STLogic.shareLogic().addArmsScore(arm.attribute.money);
					}
				}
			}
		}

		/**
		 * A touch outside the map strip only closes the popups it misses. On the map, the point is
		 * shifted by start_x into map coordinates. An armed bombard strikes if the point is within
		 * (ground range + 0.5) average cells of the tower. Otherwise the bombard is disarmed and
		 * the touch goes through the state switch below.
		 */
		@Override
		public boolean wyTouchesEnded(android.view.MotionEvent touch) {
			if (touch.getX() < start_x
					|| touch.getX() > screenWidth - start_x) {
				if (menu != null && !menu.touchWith(touch)) {
					currType = UIType.UI_NoneType;
					menu.closeMenu();
				}
				if (towerbuild != null && !towerbuild.touchWith(touch)) {
					currType = UIType.UI_NoneType;
					towerbuild.closeBuild();
					towerbuild.dealloc();
					towerbuild = null;
				}
				if (towerUpgrade != null && !towerUpgrade.touchWith(touch)) {
					currType = UIType.UI_NoneType;
					disarmBombBuild();
					towerUpgrade.closeMenu();
					towerUpgrade.dealloc();
					towerUpgrade = null;
				}
				return super.wyTouchesEnded(touch);
			}
			WYPoint p = convertTouchToNodeSpace(touch);
			p.x += shareLayer().start_x;
			STMapPoint _p = STMapPoint.convertWithPoint(p);
			if (isBombBuild) {
				isBombBuild = false;
				StarbunkerTower tower = towerUpgrade.tower;
				tower.GetCurrentTowerByGrade().StopBlsmarckEffect();
				WYPoint _pp = tower.position();
				float length = WYPoint.distance(_pp, p);
				if (length < (tower.maxRangeGround() + 0.5f)
						* (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2) {
					tower.GetCurrentTowerByGrade().setTechnologyEnabled(p);
					bismarckFixAttack(p, tower.attackRange()
							* (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2, tower
							.attackMinusBlood());
					return super.wyTouchesEnded(touch);
				}
			}
			MapType mType;
			WYPoint pt;
			switch (currType) {
			case UI_NoneType:
				// 点到路径上的怪象
				mType = currMap.getMapTypeAtMapPoint(_p);
				if (mType == MapType.MAP_CREEP_ON_TYPE) {
					gettouchMonster(_p);
					return super.wyTouchesEnded(touch);
				}

				// The build menu receives false for bunker cells and true otherwise, along with
				// the cell's place count. The point is moved back by start_x into layer
				// coordinates.
				if (currMap.isPlaceTowerEnabledAtMapPoint(_p, null)) {
					addMapTmx();
					initMenu();
					boolean t;
					if (mType == MapType.MAP_BUNKER_TYPE) {
						t = false;
					} else {
						t = true;
					}
					pt = WYPoint.make(_p.center.x
							- shareLayer().start_x, _p.center.y);
					menu.showMenu(pt, t, currMap.placeNumAtMapPoint(_p));
					menu.RefreshPrice();
					currType = UIType.UI_TowerSelectType;
				} else if (mType == MapType.MAP_TOWER_ON_TYPE || mType == MapType.MAP_HIGHT_ON_TYPE || mType == MapType.MAP_BUNKER_ON_TYPE||mType == MapType.MAP_BISMARCK_ON_TYPE) {
					addTowerUpdata(_p);
					currType = UIType.UI_TowerUpdataType;
				}
				break;
			case UI_TowerSelectType:
				if (menu != null) {
					if (!menu.touchWith(touch)) {
						currType = UIType.UI_NoneType;
						menu.closeMenu();
					}
				}
				break;
			case UI_TowerOKtype:
				if (towerUpgrade != null) {
					if (!towerUpgrade.touchWith(touch)) {
						currType = UIType.UI_NoneType;
						towerUpgrade.closeMenu();
						towerUpgrade.dealloc();
						towerUpgrade = null;
					}
				} else {
					currType = UIType.UI_NoneType;
				}
				break;
			case UI_TowerUpdataType:
				if (towerUpgrade != null) {
					if (!towerUpgrade.touchWith(touch)) {
						currType = UIType.UI_NoneType;
						towerUpgrade.closeMenu();
						towerUpgrade.dealloc();
						towerUpgrade = null;
					}
				} else {
					currType = UIType.UI_NoneType;
				}
				break;
			default:
				break;
			}

			return super.wyTouchesEnded(touch);
		}

		/**
		 * A cancelled touch is handled as an ended one, so popups and currType stay consistent.
		 */
		@Override
		public boolean wyTouchesCancelled(MotionEvent event) {
			wyTouchesEnded(event);
			return super.wyTouchesCancelled(event);
		}

		/**
		 * Built once from the player's selected tower IDs and reused until a teardown frees it and
		 * sets it to null.
		 */
		public void initMenu() {
			if (menu == null) {
				List<TowerMenuNode> array = new ArrayList<TowerMenuNode>();
				List<Integer> integers = STLogic.shareLogic()
						.getCurrSelectTowerArray();
				for (Integer num : integers) {
					array.add(STTower.creatTowerMenuNodeWithID(num));
				}
				menu = new TowerMenu().initWithMenu(array, this);
			}
		}

		public void onExits() {
			unSchedule();
		}

		public void unSchedule() {
			unschedule(selector);
		}

		/**
		 * Reschedules the main tick with a new interval, for example 0.0125 to tick twice as
		 * often.
		 */
		public void updateSchedule(float paramFloat) {
			schedule(selector, paramFloat);
		}

		public void Resume() {
			isPause = false;
			setTouchEnabled(true);
			if (!islogicPause) {
				STLogic.shareLogic().resume();
			}
		}

		/**
		 * Closes the build menu and hides the grid, which removeMapTmx does only without a player
		 * pause. Then it blocks touches and pauses STLogic.
		 */
		public void Pause() {
			if (menu != null) {
				menu.closeMenu();
			}
			removeMapTmx();
			isPause = true;
			setTouchEnabled(false);
			STLogic.shareLogic().pause();
		}

		public boolean isPause() {
			return isPause;
		}

		public void setUIMenuEnabled() {
			if (delegate != null) {
				delegate.setMenuIsEnabled(true);
			}
		}

		public void init() {
			STLogic.shareLogic().isPaused = (false);
		}

		@Override
		public void gameOptionDidRemoved() {
		}

		/**
		 * Collects the current grade's save data from each tower, skipping null. The result
		 * replaces the "currTower" file.
		 */
		public void writeSaveData() {

			List<Map<String, Object>> array = new ArrayList<Map<String, Object>>();
			for (StarbunkerTower tower : towerArray) {
				Map<String, Object> dict = tower.GetCurrentTowerByGrade()
						.SaveData();
				if (dict != null) {
					array.add(dict);
				}
			}

			STConfig.writeMutableArray(array, "currTower");
		}

		/**
		 * Each entry needs TOWER_ACTION_KEY.position and TOWER_INFO_KEY.key. The key has the form
		 * name-grade: "marine-2" gives grade 2, and a key without a dash throws. Free or occupied
		 * bunker and high cells get +1 range like fresh towers, and only bunker cells pass true.
		 */
		@SuppressWarnings("unchecked")
		public void readSaveData() {
			List<Map<String, Object>> array = STConfig
					.readMutableArrayWithTower("currTower");
			if (array != null) {
				for (Map<String, Object> dic : array) {

					WYPoint p = (WYPoint) (((Map<String, Object>) dic
							.get("TOWER_ACTION_KEY")).get("position"));
					String key = (String) ((Map<String, Object>) dic
							.get("TOWER_INFO_KEY")).get("key");

					String[] _array = key.split("-");
					int grade = Integer.parseInt(_array[1]);
					STMapPoint _p = STMapPoint.convertWithPoint(p);

					StarbunkerTower tower;
					MapType _type = currMap.getMapTypeAtMapPoint(_p);
					if (_type == MapType.MAP_BUNKER_ON_TYPE
							|| _type == MapType.MAP_BUNKER_TYPE) {
						tower = STTower.createMonsterWithKey(key, 0, 1,
								TOWER_DIRECTION.TOWER_DIRECTION_0, grade, true);
						
						increasePowerWithTower(tower);
					} else if (_type == MapType.MAP_HIGHT_TYPE
							|| _type == MapType.MAP_HIGHT_ON_TYPE) {
						tower = STTower
								.createMonsterWithKey(key, 0, 1,
										TOWER_DIRECTION.TOWER_DIRECTION_0,
										grade, false);
						increasePowerWithTower(tower);
					} else {
						tower = STTower.createMonsterWithKey(key, 0, 1,
								TOWER_DIRECTION.TOWER_DIRECTION_0, grade, false);
					}

					if (tower != null) {
						tower.LoadData(dic);
						// A "bismarck" tower is moved one cell left, and its position is set half
						// a cell left and down from that cell's center.
						if (key.startsWith("bismarck")) {
							_p.x -= 1;
							tower.SetPosition(WYPoint.add(_p.center,
									WYPoint.make(-Constant.MAP_BLOCK_CELL_WIDTH / 2f,
											-Constant.MAP_BLOCK_CELL_HEIGHT / 2f)));
						} else {
							tower.SetPosition(_p.center);
						}

						if (key.startsWith("marine") || key.startsWith("firebat")
								|| key.startsWith("thor")) {
							

						} else if (key.startsWith("bismarck")) {
							
						}

						currMap.updataMapTypeAtMapPoint(_p,
								MapType.MAP_TOWER_ON_TYPE, tower);
						tower.ChangeDirection(TOWER_DIRECTION.TOWER_DIRECTION_0);
						this.addTower(tower);

						tower.run();

						this.addEffect(_p.center);
					}
				}

			}
		}

		public void unscheduleAllSelectors() {

		}

		public void clearResource() {

		}
	}

	/**
	 * States of the touch handler: no popup, build menu open, upgrade menu open, or the OK state
	 * handled like an upgrade menu.
	 */
	public enum UIType {
		UI_NoneType, UI_TowerSelectType, UI_TowerOKtype, UI_TowerUpdataType
	}
}
