package com.milelio.starbunker;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.milelio.starbunker.activity.StarbunkerClass;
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

	/** Taps a menu item on a point of it on the screen that no item shown above it covers. */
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
		if (p.x < 0 || p.y < 0 || p.x > Director.getInstance().getWindowSize().width || p.y > Director.getInstance().getWindowSize().height)
			return true;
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
		WYPoint p = node.convertToWorldSpace(node.getWidth() / 2, node.getHeight() / 2);
		return tapAt(p.x, p.y);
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
