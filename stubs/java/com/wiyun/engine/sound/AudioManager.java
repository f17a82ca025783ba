/*
 * Stand-in for WiEngine's AudioManager (the engine can't be had). It plays nothing; it keeps
 * whether the background music plays, which the game reads back.
 */
package com.wiyun.engine.sound;

public class AudioManager {
	private static boolean backgroundLoaded;
	private static boolean backgroundPlaying;

	public static void preloadEffect(int resId, int format) {
	}

	public static void playEffect(int resId) {
	}

	public static void stopEffect(int resId) {
	}

	public static void removeAllEffects() {
	}

	public static void setEffectVolume(int volume) {
	}

	public static void playBackgroundMusic(int resId, int format, int loopCount) {
		backgroundLoaded = true;
		backgroundPlaying = true;
	}

	public static void stopBackgroundMusic() {
		backgroundLoaded = false;
		backgroundPlaying = false;
	}

	public static void pauseBackgroundMusic() {
		backgroundPlaying = false;
	}

	public static void resumeBackgroundMusic() {
		if (backgroundLoaded)
			backgroundPlaying = true;
	}

	public static boolean isBackgroundPlaying() {
		return backgroundPlaying;
	}

	public static void setBackgroundVolume(int volume) {
	}
}
