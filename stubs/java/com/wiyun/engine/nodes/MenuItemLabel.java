/* Stand-in for WiEngine's MenuItemLabel (the engine can't be had): a button shown as a text. */
package com.wiyun.engine.nodes;

public class MenuItemLabel extends MenuItem {
	protected MenuItemLabel(String text, String font, float size) {
		super(null, null);
		Label label = Label.make(text, size, font, 0, 0);
		setContentSize(label.getWidth(), label.getHeight());
	}

	public static MenuItemLabel make(String text, String font, float size) {
		return new MenuItemLabel(text, font, size);
	}
}
