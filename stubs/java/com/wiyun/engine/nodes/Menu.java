/*
 * Stand-in for WiEngine's Menu (the engine can't be had): a layer of buttons. A touch that goes
 * down on a visible, enabled item (hit test on the item's box) is taken; going up on that item
 * activates it.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.List;

public class Menu extends Layer {
	private MenuItem selectedItem;

	protected Menu(MenuItem... items) {
		for (MenuItem item : items)
			addChild(item);
		setTouchEnabled(true);
	}

	public static Menu make(MenuItem... items) {
		return new Menu(items);
	}

	public void alignItemsHorizontally(float padding) {
		List<Node> items = getChildren();
		float width = -padding;
		for (Node n : items)
			width += n.getWidth() * n.getScaleX() + padding;
		float x = -width / 2;
		for (Node n : items) {
			float w = n.getWidth() * n.getScaleX();
			n.setPosition(x + w / 2, 0);
			x += w + padding;
		}
	}

	private MenuItem itemAt(MotionEvent event) {
		List<Node> items = getChildren();
		for (int i = items.size() - 1; i >= 0; i--) {
			if (!(items.get(i) instanceof MenuItem))
				continue;
			MenuItem item = (MenuItem) items.get(i);
			if (!item.isVisible() || !item.isEnabled())
				continue;
			WYPoint p = item.convertTouchToNodeSpace(event);
			if (WYRect.make(0, 0, item.getWidth(), item.getHeight()).containsPoint(p))
				return item;
		}
		return null;
	}

	private boolean shown() {
		for (Node n = this; n != null; n = n.getParent())
			if (!n.isVisible())
				return false;
		return true;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (!isEnabled() || !shown())
			return false;
		selectedItem = itemAt(event);
		if (selectedItem == null)
			return false;
		selectedItem.selected();
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return selectedItem != null;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		MenuItem item = selectedItem;
		if (item == null)
			return false;
		selectedItem = null;
		item.unselected();
		if (isEnabled() && itemAt(event) == item)
			item.activate();
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		if (selectedItem == null)
			return false;
		selectedItem.unselected();
		selectedItem = null;
		return true;
	}
}
