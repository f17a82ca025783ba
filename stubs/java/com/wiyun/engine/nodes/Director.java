/*
 * Stand-in for WiEngine's Director (the engine can't be had). It keeps the scene stack
 * (run/replace/push/pop; a transition ends after its duration), runs the frame loop on the Android
 * main looper (a Handler posting the next frame, so Robolectric's looper clock drives the game),
 * advances actions and schedules, and hands the view's touches to the running scene: to
 * touch-enabled nodes, top first, until one takes the touch. It draws nothing.
 */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Director {
	private static final String TAG = "Director";
	private static final long FRAME_MS = 16;
	private static Director instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Scene> stack = new ArrayList<Scene>();
	private View view;
	private boolean paused;
	private boolean looping;
	private long lastFrame;
	private float transitionLeft;

	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			handler.postDelayed(this, FRAME_MS);
			if (!paused)
				tick(dt);
		}
	};

	public static synchronized Director getInstance() {
		if (instance == null)
			instance = new Director();
		return instance;
	}

	/** Shows the game in this view: its touches reach the running scene, and frames start. */
	public void attachInView(View view) {
		this.view = view;
		if (!looping) {
			looping = true;
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MS);
		}
	}

	public View getView() {
		return view;
	}

	public Context getContext() {
		return view == null ? null : view.getContext();
	}

	public WYSize getWindowSize() {
		if (view != null && view.getWidth() > 0)
			return WYSize.make(view.getWidth(), view.getHeight());
		DisplayMetrics dm = (view != null ? view.getResources() : android.content.res.Resources.getSystem()).getDisplayMetrics();
		return WYSize.make(dm.widthPixels, dm.heightPixels);
	}

	public Scene getRunningScene() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	public void runWithScene(Scene scene) {
		if (stack.isEmpty())
			pushScene(scene);
		else
			replaceScene(scene);
	}

	public void replaceScene(Scene scene) {
		Scene old = getRunningScene();
		if (old != null) {
			stack.remove(stack.size() - 1);
			leave(old, true);
		}
		enter(scene);
	}

	public void pushScene(Scene scene) {
		Scene old = getRunningScene();
		if (old != null)
			leave(old, false);
		enter(scene);
	}

	public void popScene() {
		Scene old = getRunningScene();
		if (old == null)
			return;
		stack.remove(stack.size() - 1);
		leave(old, true);
		Scene back = getRunningScene();
		if (back == null) {
			end();
			return;
		}
		stack.remove(stack.size() - 1);
		enter(back);
	}

	private void leave(Scene scene, boolean cleanup) {
		if (scene.isRunning())
			scene.onExit();
		if (cleanup)
			scene.cleanup();
	}

	private void enter(Scene scene) {
		if (scene instanceof TransitionScene) {
			transitionLeft = ((TransitionScene) scene).getDuration();
			scene = ((TransitionScene) scene).getInScene();
		}
		stack.add(scene);
		Log.i(TAG, "scene " + scene.getClass().getName());
		scene.onEnter();
	}

	public boolean isInTransition() {
		return transitionLeft > 0;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		if (paused)
			lastFrame = SystemClock.uptimeMillis();
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	/** Stops the frame loop and drops every scene. */
	public void end() {
		handler.removeCallbacks(frame);
		looping = false;
		for (Scene s : stack)
			leave(s, true);
		stack.clear();
		ActionManager.getInstance().removeAll();
		view = null;
	}

	void tick(float dt) {
		if (transitionLeft > 0)
			transitionLeft -= dt;
		// Timers first: one due in the frame where an action ends fires before that action's end
		// can remove its node (STMainMenuLevelSprite.btnStart's callback and goOut end together).
		Scene scene = getRunningScene();
		if (scene != null)
			Scheduler.tick(scene, dt);
		ActionManager.getInstance().tick(dt);
	}

	/** Hands a touch of the view to the running scene's touch-enabled nodes, top first. */
	public boolean dispatchTouch(MotionEvent event) {
		Scene scene = getRunningScene();
		if (scene == null || paused || isInTransition())
			return false;
		List<Node> nodes = new ArrayList<Node>();
		scene.collect(nodes);
		Collections.reverse(nodes);
		for (Node n : nodes) {
			if (!n.isTouchEnabled() || !n.isRunning())
				continue;
			boolean taken;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				taken = n.wyTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				taken = n.wyTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
				taken = n.wyTouchesEnded(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				taken = n.wyTouchesCancelled(event);
				break;
			default:
				return false;
			}
			if (taken)
				return true;
		}
		return false;
	}
}
