/*
 * Stand-in for WiEngine's ZwoptexManager (the engine can't be had). It reads no sprite sheets: any
 * frame name gives a frame of a nominal 64 x 64 size, and a sprite of that size.
 */
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class ZwoptexManager {
	public static void addZwoptex(String name, int resId) {
	}

	public static WYRect getFrameRect(String frameName) {
		return WYRect.make(0, 0, Texture2D.NOMINAL_SIZE, Texture2D.NOMINAL_SIZE);
	}

	public static WYRect getFrameRect(String zwoptexName, String frameName) {
		return getFrameRect(frameName);
	}

	public static SpriteFrame getSpriteFrame(String zwoptexName, String frameName) {
		return new SpriteFrame(getFrameRect(frameName));
	}

	public static Sprite makeSprite(String frameName) {
		return Sprite.make(new Texture2D(Texture2D.NOMINAL_SIZE, Texture2D.NOMINAL_SIZE), getFrameRect(frameName));
	}

	public static Sprite makeSprite(String zwoptexName, String frameName, Texture2D texture) {
		return Sprite.make(texture, getFrameRect(frameName));
	}
}
