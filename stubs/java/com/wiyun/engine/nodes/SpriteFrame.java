/* Stand-in for WiEngine's SpriteFrame (the engine can't be had): a named rect of a sprite sheet. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class SpriteFrame {
	private final WYRect rect;

	public SpriteFrame(WYRect rect) {
		this.rect = rect;
	}

	public WYRect getRect() {
		return WYRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
	}

	public WYPoint getOffset() {
		return WYPoint.makeZero();
	}
}
