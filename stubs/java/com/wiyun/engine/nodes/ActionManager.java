/*
 * Stand-in for WiEngine's ActionManager (the engine can't be had): advances the actions of nodes
 * in the running scene each frame.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.actions.Action;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class ActionManager {
	private static final ActionManager instance = new ActionManager();
	private final Set<Action> actions = new LinkedHashSet<Action>();
	private final Set<Node> paused = new HashSet<Node>();

	public static ActionManager getInstance() {
		return instance;
	}

	void addAction(Action action, Node target) {
		removeAction(action);
		action.start(target);
		actions.add(action);
	}

	void removeAction(Action action) {
		actions.remove(action);
	}

	void removeAllActions(Node target) {
		for (Action a : new ArrayList<Action>(actions))
			if (a.getTarget() == target)
				removeAction(a);
		paused.remove(target);
	}

	public int getRunningActionCount(Node target) {
		int n = 0;
		for (Action a : actions)
			if (a.getTarget() == target)
				n++;
		return n;
	}

	public void pauseAllActions(Node target) {
		paused.add(target);
	}

	public void resumeAllActions(Node target) {
		paused.remove(target);
	}

	void removeAll() {
		actions.clear();
		paused.clear();
	}

	void tick(float dt) {
		for (Action a : new ArrayList<Action>(actions)) {
			Node target = a.getTarget();
			if (!actions.contains(a) || !target.isRunning() || paused.contains(target))
				continue;
			a.advance(dt);
			if (a.isDone())
				removeAction(a);
		}
	}
}
