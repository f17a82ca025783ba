/* Stand-in for WiEngine's MenuItemSprite (the engine can't be had): a button shown with a normal, a selected and a disabled sprite. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItemSprite extends MenuItem {
	protected MenuItemSprite(TargetSelector downSelector, TargetSelector upSelector, Node normal, Node selected, Node disabled) {
		super(downSelector, upSelector);
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	public static MenuItemSprite make(Node normal, Node selected, Node disabled) {
		return new MenuItemSprite(null, null, normal, selected, disabled);
	}

	public static MenuItemSprite make(Node normal, Node selected, Node disabled, TargetSelector selector) {
		return new MenuItemSprite(null, selector, normal, selected, disabled);
	}
}
