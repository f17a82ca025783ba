package com.milelio.starbunker;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.maincontrol.STGameScene.STGameLayer;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkertower.towerui.TowerMenu;
import com.milelio.starbunker.starbunkerui.gameui.STGameWinLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.MainMenuLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STFlowSprite;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STMainMenuSelectLevelLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.towerselect.STMainMenuTowerSelectLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.towerselect.STMenuTowerSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItem;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Drives the game as a player does: starts it, lets time pass, taps what is shown. */
public class Game {
	public final ActivityController<StarbunkerClass> controller;
	public final StarbunkerClass activity;

	private Game() {
		controller = Robolectric.buildActivity(StarbunkerClass.class).setup();
		activity = controller.get();
	}

	public static Game start() {
		return new Game();
	}

	/** From the start through the logo and the title to the main menu. */
	public Game toMainMenu() {
		run(9);
		tapAt(400, 240);
		return run(6);
	}

	/**
	 * From the main menu: Start (confirming over a save), planet 1 and its Start, level 1 (Hard if
	 * asked) and its Start, into tower select.
	 */
	public Game toTowerSelect(boolean hard) {
		return toPlanet().toTowerSelect(1, hard);
	}

	/** From the main menu: Start (confirming over a save), planet 1 and its Start; its levels show. */
	public Game toPlanet() {
		hex("_startpoints");
		if (item("chooseConfirm") != null)
			tap(item("chooseConfirm"));
		run(5);
		for (STFlowSprite planet : all(STFlowSprite.class))
			if (planet.ID == 0)
				tap(planet);
		return run(2).tap(item("start")).run(4);
	}

	/**
	 * From planet 1's levels (as Next on the win panel shows them): level N (Hard if asked) and its
	 * Start, into tower select.
	 */
	public Game toTowerSelect(int level, boolean hard) {
		for (STMainMenuSelectLevelLayer slot : all(STMainMenuSelectLevelLayer.class))
			if ((Integer) get(slot, STMainMenuSelectLevelLayer.class, "ID") == level)
				tap((MenuItem) ((Menu) get(slot, STMainMenuSelectLevelLayer.class, "_menu")).getChildren().get(0));
		run(2);
		if (hard)
			tap(item("easyOrHard"));
		return tap(item("btnStart")).run(2);
	}

	/** From the main menu through tower select and loading into the level-1 game. */
	public Game toLevel1(boolean hard, int... towers) {
		toTowerSelect(hard);
		return play(towers);
	}

	/**
	 * From tower select: the towers of these ids (one a slot; the marine if none), then loading into
	 * the game.
	 */
	public Game play(int... towers) {
		STMainMenuTowerSelectLayer select = find(STMainMenuTowerSelectLayer.class);
		for (int i = 0; i < Math.max(1, towers.length); i++) {
			WYPoint slot = ((WYPoint[]) get(select, STMainMenuTowerSelectLayer.class, "pCenter"))[i];
			openSlot(i);
			// Only the front tower of the carousel can be picked; a drag to the right spins it.
			for (int turn = 0; turn < 10 && front().ID != (towers.length == 0 ? 1 : towers[i]); turn++) {
				touch(MotionEvent.ACTION_DOWN, slot.x, slot.y);
				touch(MotionEvent.ACTION_MOVE, slot.x + 6, slot.y);
				touch(MotionEvent.ACTION_MOVE, slot.x + 26, slot.y);
				touch(MotionEvent.ACTION_UP, slot.x + 26, slot.y);
				run(1);
			}
			tap(front());
		}
		return run(1).tap((Node) get(select, STMainMenuTowerSelectLayer.class, "m_pGameStartSprite")).run(6);
	}

	/** Speeds the running level up and lets it play on until the win panel shows (at most two minutes). */
	public Game toWin() {
		tap(item("btnSpeed"));
		for (int i = 0; i < 120 && find(STGameWinLayer.class) == null; i++)
			run(1);
		return this;
	}

	/**
	 * Taps a cell of the game's map (column x, row y from the bottom) once the game takes touches
	 * again (a wave's preview blocks them for a few seconds).
	 */
	public Game tapCell(int x, int y) {
		STGameLayer layer = find(STGameLayer.class);
		for (int i = 0; i < 100 && !layer.isTouchEnabled(); i++)
			run(0.1f);
		WYPoint centre = STMapPoint.getConvertWithXY(x, y).center;
		return tapIn(layer, centre.x - layer.start_x, centre.y);
	}

	/** Builds a tower on a free cell: taps the cell, then the TowerMenu button (1 to 6) of the tower. */
	public Game build(int x, int y, int button) {
		tapCell(x, y).run(0.5f);
		Object menu = get(find(STGameLayer.class), STGameLayer.class, "menu");
		return tap((Node) get(menu, TowerMenu.class, "_towerSprite" + button)).run(0.5f);
	}

	private static STMenuTowerSprite front() {
		STMenuTowerSprite front = null;
		for (STMenuTowerSprite tower : all(STMenuTowerSprite.class))
			if (front == null || tower.getZOrder() > front.getZOrder())
				front = tower;
		return front;
	}

	/** Taps a hexagon slot of tower select; the carousel of the towers research has opened shows. */
	public Game openSlot(int index) {
		STMainMenuTowerSelectLayer select = find(STMainMenuTowerSelectLayer.class);
		WYPoint slot = ((WYPoint[]) get(select, STMainMenuTowerSelectLayer.class, "pCenter"))[index];
		return tapIn(select, slot.x, slot.y).run(1);
	}

	/** Taps the centre of a main-menu hexagon, given by its MainMenuLayer field (e.g. "_startpoints"). */
	public Game hex(String points) {
		WYPoint centre = hexCentre(points);
		tapAt(centre.x, centre.y);
		return run(1);
	}

	/** The centre of a main-menu hexagon in GL coordinates. */
	public WYPoint hexCentre(String points) {
		MainMenuLayer menu = find(MainMenuLayer.class);
		float x = 0, y = 0;
		for (WYPoint p : (WYPoint[]) get(menu, MainMenuLayer.class, points)) {
			x += p.x / 6;
			y += p.y / 6;
		}
		return ((Node) get(menu, MainMenuLayer.class, "_mainMenuSprite")).convertToWorldSpace(x, y);
	}

	public Game run(float seconds) {
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
		return this;
	}

	public static Scene scene() {
		return Director.getInstance().getRunningScene();
	}

	/** Nodes of the running scene that are instances of type, back to front. */
	public static <T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(scene(), type, found);
		return found;
	}

	public static <T> T find(Class<T> type) {
		List<T> all = all(type);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	private static <T> void collect(Node node, Class<T> type, List<T> found) {
		if (type.isInstance(node))
			found.add(type.cast(node));
		for (Node c : node.getChildren())
			collect(c, type, found);
	}

	/** The shown menu item whose selector calls the method of this name. */
	public static MenuItem item(String method) {
		for (MenuItem item : all(MenuItem.class))
			if (method.equals(selectorName(item, "upSelector")) || method.equals(selectorName(item, "downSelector")))
				return item;
		return null;
	}

	private static String selectorName(MenuItem item, String field) {
		TargetSelector selector = (TargetSelector) get(item, MenuItem.class, field);
		return selector == null ? null : ((String) get(selector, TargetSelector.class, "signature")).split("\\(")[0];
	}

	static Object get(Object target, Class<?> type, String field) {
		try {
			Field f = type.getDeclaredField(field);
			f.setAccessible(true);
			return f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a menu item on a point of it that no item shown above it covers. */
	public Game tap(MenuItem item) {
		List<MenuItem> items = all(MenuItem.class);
		List<MenuItem> above = items.subList(items.indexOf(item) + 1, items.size());
		for (float fy = 0.5f; fy > 0; fy -= 0.1f)
			for (float fx = 0.5f; fx > 0; fx -= 0.1f)
				for (float[] f : new float[][] { { fx, fy }, { 1 - fx, fy }, { fx, 1 - fy }, { 1 - fx, 1 - fy } }) {
					WYPoint p = item.convertToWorldSpace(item.getWidth() * f[0], item.getHeight() * f[1]);
					if (!covered(p, above))
						return tapAt(p.x, p.y);
				}
		throw new AssertionError("item is covered");
	}

	private static boolean covered(WYPoint p, List<MenuItem> items) {
		for (MenuItem i : items) {
			if (!i.isVisible() || !i.isEnabled() || !(i.getParent() instanceof Menu) || !i.getParent().isTouchEnabled())
				continue;
			WYPoint q = i.convertToNodeSpace(p.x, p.y);
			if (q.x >= 0 && q.y >= 0 && q.x <= i.getWidth() && q.y <= i.getHeight())
				return true;
		}
		return false;
	}

	/** Taps a point given in a node's space. */
	public Game tapIn(Node node, float x, float y) {
		WYPoint p = node.convertToWorldSpace(x, y);
		return tapAt(p.x, p.y);
	}

	/** Taps the centre of a node. */
	public Game tap(Node node) {
		return tapIn(node, node.getWidth() / 2, node.getHeight() / 2);
	}

	/** Taps a point in GL coordinates (y up). */
	public Game tapAt(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		return run(0.1f);
	}

	public void touch(int action, float x, float y) {
		View view = Director.getInstance().getView();
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, Director.getInstance().getWindowSize().height - y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}
}
