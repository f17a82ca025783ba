/* Stand-in for WiEngine's TextureManager (the engine can't be had): textures hold no memory here, so there is nothing to free. */
package com.wiyun.engine.opengl;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();

	public static TextureManager getInstance() {
		return instance;
	}

	public void removeAllTextures() {
	}
}
