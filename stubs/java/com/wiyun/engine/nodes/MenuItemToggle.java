/*
 * Stand-in for WiEngine's MenuItemToggle (the engine can't be had): a button that shows one of its
 * items. Its callers set the shown index themselves.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItemToggle extends MenuItem {
	private final MenuItem[] items;
	private int selectedIndex;

	protected MenuItemToggle(TargetSelector downSelector, TargetSelector upSelector, MenuItem... items) {
		super(downSelector, upSelector);
		this.items = items;
		setSelectedIndex(0);
	}

	public static MenuItemToggle make(TargetSelector downSelector, TargetSelector upSelector, MenuItem... items) {
		return new MenuItemToggle(downSelector, upSelector, items);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		setContentSize(items[index].getWidth(), items[index].getHeight());
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
}
