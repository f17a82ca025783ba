/* Stand-in for WiEngine's Sprite (the engine can't be had): shows a rect of a texture; its size is that rect's. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class Sprite extends Node {
	private Texture2D texture;
	private WYRect textureRect;

	public Sprite(Texture2D texture) {
		this(texture, WYRect.make(0, 0, texture.getWidth(), texture.getHeight()));
	}

	public Sprite(Texture2D texture, WYRect rect) {
		this.texture = texture;
		setTextureRect(rect);
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite make(Texture2D texture, WYRect rect) {
		return new Sprite(texture, rect);
	}

	public static Sprite make(int resId) {
		return new Sprite(Texture2D.makePNG(resId));
	}

	/** The sprite a pointer from getPointer() stands for. */
	public static Sprite from_2(int pointer) {
		return (Sprite) Node.from(pointer);
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setTextureRect(WYRect rect) {
		textureRect = WYRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
		setContentSize(rect.size.width, rect.size.height);
	}

	public WYRect getTextureRect() {
		return WYRect.make(textureRect.origin.x, textureRect.origin.y, textureRect.size.width, textureRect.size.height);
	}

	public void setBlend(boolean blend) {
	}
}
