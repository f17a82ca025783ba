/*
 * Stand-in for WiEngine's Texture2D (the engine can't be had). It loads no pixels: a texture only
 * has a size, read from its PNG's header where the image exists, else a nominal 64 x 64.
 */
package com.wiyun.engine.opengl;

import android.content.Context;

import com.wiyun.engine.nodes.Director;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture2D {
	public static final int NOMINAL_SIZE = 64;
	private final float width;
	private final float height;

	public Texture2D(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** A texture from a drawable resource. */
	public static Texture2D makePNG(int resId) {
		Context context = Director.getInstance().getContext();
		try {
			return fromStream(context.getResources().openRawResource(resId));
		} catch (RuntimeException e) {
			return new Texture2D(NOMINAL_SIZE, NOMINAL_SIZE);
		}
	}

	/** A texture from a PNG file. */
	public static Texture2D makeFilePNG(String path) {
		try {
			return fromStream(new FileInputStream(path));
		} catch (IOException e) {
			return new Texture2D(NOMINAL_SIZE, NOMINAL_SIZE);
		}
	}

	private static Texture2D fromStream(InputStream in) {
		try (DataInputStream data = new DataInputStream(in)) {
			data.skipBytes(16);
			int w = data.readInt();
			int h = data.readInt();
			return new Texture2D(w, h);
		} catch (IOException e) {
			return new Texture2D(NOMINAL_SIZE, NOMINAL_SIZE);
		}
	}

	public Texture2D autoRelease() {
		return this;
	}

	public void setAntiAlias(boolean antiAlias) {
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
