/* Stand-in for WiEngine's CharMap (the engine can't be had): the rect of each character in a glyph texture. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

import java.util.HashMap;
import java.util.Map;

public class CharMap {
	private final Map<Integer, WYRect> rects = new HashMap<Integer, WYRect>();

	public static CharMap make() {
		return new CharMap();
	}

	public CharMap autoRelease() {
		return this;
	}

	public void mapChar(WYRect rect, int c) {
		rects.put(c, rect);
	}

	WYRect getRect(int c) {
		return rects.get(c);
	}
}
