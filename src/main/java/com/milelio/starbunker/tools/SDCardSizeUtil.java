package com.milelio.starbunker.tools;

import android.os.Environment;

/**
 * The SD card: whether one is mounted, and the game's directory on it, where the resource pack
 * is unzipped.
 */
public class SDCardSizeUtil {

	public static boolean hasStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The game's directory on the SD card, ending with a separator. */
	public static String getExternalDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + "/starbunker/";
	}
}
