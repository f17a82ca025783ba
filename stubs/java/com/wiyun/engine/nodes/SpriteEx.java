/* Stand-in for WiEngine's SpriteEx (the engine can't be had): a sprite with blending settings, which draw nothing here. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class SpriteEx extends Sprite {
	public SpriteEx(Texture2D texture) {
		super(texture);
	}
}
