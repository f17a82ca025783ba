/*
 * Stand-in for WiEngine's Action (the engine can't be had): something a node runs over time. The
 * ActionManager advances running actions each frame; a callback hears start, update and stop.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class Action {
	public interface Callback {
		void onStart(int tag);

		void onUpdate(int tag, float t);

		void onStop(int tag);
	}

	protected Node target;
	private int tag = -1;
	private Callback callback;
	private boolean started;
	private boolean done;

	public Action autoRelease() {
		return this;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public Node getTarget() {
		return target;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public boolean isDone() {
		return done;
	}

	public abstract Action copy();

	/** Binds the action to its target and rewinds it. */
	public void start(Node target) {
		this.target = target;
		started = false;
		done = false;
	}

	/**
	 * Advances the action by dt seconds and returns the time it didn't use (0 until it ends).
	 */
	public final float advance(float dt) {
		if (!started) {
			started = true;
			if (callback != null)
				callback.onStart(tag);
		}
		float left = step(dt);
		if (callback != null)
			callback.onUpdate(tag, progress());
		if (finished() && !done) {
			done = true;
			if (callback != null)
				callback.onStop(tag);
		}
		return done ? left : 0;
	}

	protected abstract float step(float dt);

	protected abstract boolean finished();

	protected float progress() {
		return finished() ? 1 : 0;
	}
}
