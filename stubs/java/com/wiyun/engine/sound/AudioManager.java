/*
 * Stand-in for WiEngine's AudioManager (the engine can't be had). It plays nothing; it keeps what the
 * game asks of it: the background music and whether it plays, the effects preloaded and playing,
 * and the volumes.
 */
package com.wiyun.engine.sound;

import java.util.HashSet;
import java.util.Set;

public class AudioManager {
	private static int backgroundMusic;
	private static boolean backgroundLoaded;
	private static boolean backgroundPlaying;
	private static int backgroundVolume = 100;
	private static int effectVolume = 100;
	private static final Set<Integer> preloaded = new HashSet<Integer>();
	private static final Set<Integer> playing = new HashSet<Integer>();

	public static void preloadEffect(int resId, int format) {
		preloaded.add(resId);
	}

	public static void playEffect(int resId) {
		playing.add(resId);
	}

	public static void stopEffect(int resId) {
		playing.remove(resId);
	}

	public static void removeAllEffects() {
		preloaded.clear();
		playing.clear();
	}

	public static void setEffectVolume(int volume) {
		effectVolume = volume;
	}

	public static int getEffectVolume() {
		return effectVolume;
	}

	public static void playBackgroundMusic(int resId, int format, int loopCount) {
		backgroundMusic = resId;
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

	public static int getBackgroundMusic() {
		return backgroundMusic;
	}

	public static void setBackgroundVolume(int volume) {
		backgroundVolume = volume;
	}

	public static int getBackgroundVolume() {
		return backgroundVolume;
	}
}
