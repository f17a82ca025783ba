/*
 * Stand-in for WiEngine's Label (the engine can't be had): a line of text. It draws nothing; its size
 * is an estimate from the text's length and the font size.
 */
package com.wiyun.engine.nodes;

public class Label extends Node {
	private String text;
	private final float fontSize;

	protected Label(String text, float fontSize) {
		this.fontSize = fontSize;
		setText(text);
	}

	public static Label make(String text) {
		return new Label(text, 16);
	}

	public static Label make(String text, float fontSize, String fontPath, int style, float width) {
		return new Label(text, fontSize);
	}

	public static Label make(String text, float fontSize, float width, String fontPath) {
		return new Label(text, fontSize);
	}

	public void setText(String text) {
		this.text = text;
		setContentSize(text.length() * fontSize * 0.6f, fontSize);
	}

	public String getText() {
		return text;
	}
}
