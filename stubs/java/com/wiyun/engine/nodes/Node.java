/*
 * Stand-in for WiEngine's Node (the engine can't be had). It draws nothing; it keeps the node tree
 * (parent, children, tag, z-order) and the state the game reads back: position, anchor, size,
 * scale, rotation, visibility, alpha and colour. Actions and schedules of a node run while the node
 * is in the running scene. Coordinates are GL coordinates, y up.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Node {
	private static final Map<Integer, WeakReference<Node>> pointers = new HashMap<Integer, WeakReference<Node>>();
	private static int nextPointer = 1;

	private Node parent;
	private final List<Node> children = new ArrayList<Node>();
	private int zOrder;
	private int tag = -1;
	private int pointer;
	private float x, y;
	protected float anchorX = 0.5f, anchorY = 0.5f;
	protected float width, height;
	private float scaleX = 1, scaleY = 1;
	private float rotation;
	private boolean visible = true;
	private int alpha = 255;
	private WYColor3B color = new WYColor3B(255, 255, 255);
	private boolean enabled = true;
	private boolean touchEnabled;
	private boolean running;
	/** Layers and scenes are placed by their bottom left corner whatever their anchor. */
	protected boolean relativeAnchorPoint = true;
	final List<Scheduler.Timer> timers = new ArrayList<Scheduler.Timer>();

	public static Node make() {
		return new Node();
	}

	/** The node a pointer from getPointer() stands for. */
	public static Node from(int pointer) {
		WeakReference<Node> ref = pointers.get(pointer);
		return ref == null ? null : ref.get();
	}

	public int getPointer() {
		if (pointer == 0) {
			pointer = nextPointer++;
			pointers.put(pointer, new WeakReference<Node>(this));
		}
		return pointer;
	}

	public Node autoRelease() {
		return this;
	}

	public Node autoRelease(boolean release) {
		return this;
	}

	// ---- the tree

	public void addChild(Node child) {
		addChild(child, child.zOrder, child.tag);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, child.tag);
	}

	/** A child that already has a parent is left where it is (MainFrameLayer.btnBack re-adds mn_EXCX). */
	public void addChild(Node child, int z, int tag) {
		if (child.parent != null)
			return;
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
		if (running)
			child.onEnter();
	}

	public Node getParent() {
		return parent;
	}

	public ArrayList<Node> getChildren() {
		return new ArrayList<Node>(children);
	}

	public Node getChild(int tag) {
		for (Node c : children)
			if (c.tag == tag)
				return c;
		return null;
	}

	public int getChildPointer(int tag) {
		Node c = getChild(tag);
		return c == null ? 0 : c.getPointer();
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		if (child.running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeChild(int tag, boolean cleanup) {
		removeChild(getChild(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node c : new ArrayList<Node>(children))
			removeChild(c, cleanup);
	}

	public void reorderChild(Node child, int z) {
		if (children.remove(child)) {
			child.parent = null;
			boolean wasRunning = child.running;
			child.running = false;
			addChildKeepingState(child, z, wasRunning);
		}
	}

	private void addChildKeepingState(Node child, int z, boolean wasRunning) {
		child.zOrder = z;
		child.parent = this;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
		child.running = wasRunning;
	}

	/** Stops this node's and its children's actions and schedules. */
	public void cleanup() {
		ActionManager.getInstance().removeAllActions(this);
		timers.clear();
		for (Node c : children)
			c.cleanup();
	}

	// ---- running state

	public boolean isRunning() {
		return running;
	}

	public void onEnter() {
		running = true;
		for (Node c : new ArrayList<Node>(children))
			c.onEnter();
	}

	public void onExit() {
		running = false;
		for (Node c : new ArrayList<Node>(children))
			c.onExit();
	}

	// ---- geometry

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setAnchorPercent(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setContentSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void scale(float scale) {
		setScale(scale);
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getScale() {
		return scaleX;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public WYColor3B getColor() {
		return color;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public int getZOrder() {
		return zOrder;
	}

	/** Maps a point of this node's space (origin at the bottom left of its box) to the parent's space. */
	WYPoint toParent(float px, float py) {
		px = (px - anchorX * width) * scaleX;
		py = (py - anchorY * height) * scaleY;
		double r = Math.toRadians(-rotation);
		float cx = (float) (px * Math.cos(r) - py * Math.sin(r));
		float cy = (float) (px * Math.sin(r) + py * Math.cos(r));
		return WYPoint.make(cx + originX(), cy + originY());
	}

	private float originX() {
		return relativeAnchorPoint ? x : x + anchorX * width;
	}

	private float originY() {
		return relativeAnchorPoint ? y : y + anchorY * height;
	}

	WYPoint fromParent(float px, float py) {
		px -= originX();
		py -= originY();
		double r = Math.toRadians(rotation);
		float cx = (float) (px * Math.cos(r) - py * Math.sin(r));
		float cy = (float) (px * Math.sin(r) + py * Math.cos(r));
		return WYPoint.make(scaleX == 0 ? 0 : cx / scaleX + anchorX * width, scaleY == 0 ? 0 : cy / scaleY + anchorY * height);
	}

	public WYPoint convertToWorldSpace(float px, float py) {
		WYPoint p = WYPoint.make(px, py);
		for (Node n = this; n != null; n = n.parent)
			p = n.toParent(p.x, p.y);
		return p;
	}

	public WYPoint convertToNodeSpace(float wx, float wy) {
		List<Node> chain = new ArrayList<Node>();
		for (Node n = this; n != null; n = n.parent)
			chain.add(0, n);
		WYPoint p = WYPoint.make(wx, wy);
		for (Node n : chain)
			p = n.fromParent(p.x, p.y);
		return p;
	}

	/** The touch in this node's space, from the view's coordinates (y down) to GL's (y up). */
	public WYPoint convertTouchToNodeSpace(MotionEvent event) {
		return convertToNodeSpace(event.getX(), Director.getInstance().getWindowSize().height - event.getY());
	}

	public WYRect getBoundingBoxRelativeToParent() {
		WYPoint[] corners = { toParent(0, 0), toParent(width, 0), toParent(0, height), toParent(width, height) };
		float minX = corners[0].x, maxX = minX, minY = corners[0].y, maxY = minY;
		for (WYPoint c : corners) {
			minX = Math.min(minX, c.x);
			maxX = Math.max(maxX, c.x);
			minY = Math.min(minY, c.y);
			maxY = Math.max(maxY, c.y);
		}
		return WYRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	// ---- actions

	public void runAction(Action action) {
		ActionManager.getInstance().addAction(action, this);
	}

	public void stopAllActions() {
		ActionManager.getInstance().removeAllActions(this);
	}

	public boolean hasRunningAction() {
		return ActionManager.getInstance().getRunningActionCount(this) > 0;
	}

	// ---- schedules

	public void schedule(TargetSelector selector) {
		schedule(selector, 0);
	}

	public void schedule(TargetSelector selector, float interval) {
		unscheduleTimer(selector);
		timers.add(new Scheduler.Timer(selector, interval, false));
	}

	public void scheduleOnce(TargetSelector selector, float delay) {
		unscheduleTimer(selector);
		timers.add(new Scheduler.Timer(selector, delay, true));
	}

	public void unschedule(TargetSelector selector) {
		unscheduleTimer(selector);
	}

	private void unscheduleTimer(TargetSelector selector) {
		for (Iterator<Scheduler.Timer> it = timers.iterator(); it.hasNext();) {
			Scheduler.Timer t = it.next();
			if (t.selector == selector) {
				t.cancelled = true;
				it.remove();
			}
		}
	}

	public void unscheduleAllSelectors() {
		for (Scheduler.Timer t : timers)
			t.cancelled = true;
		timers.clear();
	}

	// ---- input

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	/**
	 * The argument is ignored here, so no node ever gets key events from this stub; in WiEngine,
	 * turning keys on makes the node receive key presses.
	 */
	public void setKeyEnabled(boolean enabled) {
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	/** Adds this node and its visible-order descendants (back to front) to list. */
	void collect(List<Node> list) {
		int i = 0;
		for (; i < children.size() && children.get(i).zOrder < 0; i++)
			children.get(i).collect(list);
		list.add(this);
		for (; i < children.size(); i++)
			children.get(i).collect(list);
	}
}
