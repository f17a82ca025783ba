/*
 * Stand-in for WiEngine's MenuItem (the engine can't be had): a button of a Menu. A touch going
 * down on it selects it and calls its down selector; going up on it calls its up selector.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class MenuItem extends Node {
	private final TargetSelector downSelector;
	private final TargetSelector upSelector;
	private boolean selected;

	protected MenuItem(TargetSelector downSelector, TargetSelector upSelector) {
		this.downSelector = downSelector;
		this.upSelector = upSelector;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	void selected() {
		selected = true;
		if (downSelector != null)
			downSelector.invoke();
	}

	void unselected() {
		selected = false;
	}

	void activate() {
		if (upSelector != null)
			upSelector.invoke();
	}
}
