/*
 * Wraps the engine's AudioManager as one lazily created shared instance. The first ShareShound
 * call builds it, which preloads a fixed set of effects and sets the effect and background volumes
 * to 1. Sounds are named by strings and turned into resource ids through Tools.getResId(name, 1).
 * Effects play only while StarbunkerClass.effetSound is set. The menu and game tracks are started
 * and then paused at once when STLogic reports musicOff. free drops the instance, so the next
 * ShareShound builds it and preloads again.
 */
package com.milelio.starbunker.tools;

import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.maincontrol.STLogic;
import com.wiyun.engine.sound.AudioManager;

public class SoundPlayer {

	/**
	 * Volatile so the write made inside syncInit is seen by the unlocked null check in
	 * ShareShound.
	 */
	private static volatile SoundPlayer player=null;
	private int bigRowID;
	
	private SoundPlayer()
	{
		onLoadEffect();
		AudioManager.setEffectVolume(1);
		AudioManager.setBackgroundVolume(1);
	}
	
	/**
	 * The unlocked check skips the lock once the instance exists. syncInit checks again under the
	 * class lock, so two racing first callers still create one instance.
	 */
	public static SoundPlayer ShareShound()
	{
		if (player==null) {
			syncInit();
		}
		return player;
	}
	
	public static synchronized void syncInit()
	{
		if (player==null) {
			player=new SoundPlayer();
		}
	}
	
	@SuppressWarnings("unused")
	public void onLoadEffect()
	{
		// The first group is preloaded with a second argument of 2 and the last four with 1,
		// passed to the engine as given.
		AudioManager.preloadEffect(R.raw.change_tank, 2);
		AudioManager.preloadEffect(R.raw.change_virgin, 2);
		AudioManager.preloadEffect(R.raw.click_confirm_sound, 2);
		AudioManager.preloadEffect(R.raw.game_begin_sound, 2);
		AudioManager.preloadEffect(R.raw.launch_sound, 2);
		AudioManager.preloadEffect(R.raw.planet_move_in_sound, 2);
		AudioManager.preloadEffect(R.raw.playnet_move_left_sound, 2);
		AudioManager.preloadEffect(R.raw.playnet_move_right_sound, 2);
		AudioManager.preloadEffect(R.raw.thorii, 2);
		AudioManager.preloadEffect(R.raw.touch_to_play_sound, 2);
		AudioManager.preloadEffect(R.raw.window_fade_in_sound, 2);
		AudioManager.preloadEffect(R.raw.window_fade_out_sound, 2);
		AudioManager.preloadEffect(R.raw.alarm_beep, 2);
		AudioManager.preloadEffect(R.raw.marinei, 2);
		AudioManager.preloadEffect(R.raw.firebat_sound, 2);
		AudioManager.preloadEffect(R.raw.rapidfirei, 2);
		AudioManager.preloadEffect(R.raw.shiningi, 2);
		AudioManager.preloadEffect(R.raw.skyrunneri, 2);
		AudioManager.preloadEffect(R.raw.skyrunnerii, 2);
		AudioManager.preloadEffect(R.raw.tanki, 2);
		AudioManager.preloadEffect(R.raw.tankii, 2);
		AudioManager.preloadEffect(R.raw.thor_sound, 2);
		AudioManager.preloadEffect(R.raw.toxic_sound, 2);
		AudioManager.preloadEffect(R.raw.bismarck_sound, 2);
		AudioManager.preloadEffect(R.raw.bloodraven_sound, 2);
		
		
		AudioManager.preloadEffect(R.raw.freeze, 1);
		AudioManager.preloadEffect(R.raw.impusse_1, 1);
		AudioManager.preloadEffect(R.raw.nuclear, 1);
		AudioManager.preloadEffect(R.raw.air_support, 1);
		
		
	}
	
	public void onPlayEffect(int nIndex)
	{
	}
	
	public void PlayEffect(String name)
	{
		if (StarbunkerClass.effetSound) {
			AudioManager.playEffect(Tools.getResId(name,1));
		}
		
	}
	
	
	public void onPlayBackgroundMusic()
	{
	}
	public void PlayBackgroundMusic(String name)
	{
		// Only this method checks goundSound; the menu and game track methods below check musicOff
		// instead.
		if (StarbunkerClass.goundSound) {
			AudioManager.playBackgroundMusic(Tools.getResId(name,1), 3, -1);
		}
	}
	
	public void onStop()
	{
		AudioManager.stopBackgroundMusic();
	}
	public void StopEffect(String name)
	{
		AudioManager.stopEffect(Tools.getResId(name,1));
	}
	
	public void removeAllEffects()
	{
		AudioManager.removeAllEffects();
	}
	
	
	public void Play(String name)
	{
		if (StarbunkerClass.effetSound) {
			// Builds the resource name from the lowercased argument, e.g. Play("Thor") looks up
			// "thor_sound", one of the preloaded effects.
			String sound=String.format("%s_sound", name.toLowerCase());
			
			int rsid=Tools.getResId(sound, 1);
			AudioManager.playEffect(rsid);
		}
		
	}
	
	public void playMenuBackgroundMusic()
	{	
		AudioManager.playBackgroundMusic(Tools.getResId("earth_bg_sound",1), 3, -1);
		// The track is started even when music is off and then paused, so it stays loaded and
		// resumeBackgroundMusic can continue it.
		if(STLogic.shareLogic().musicOff)
		{
			pauseBackgroundMusic();
		}
	}
	
	public void playGameBackgroundMusic()
	{
		AudioManager.playBackgroundMusic(Tools.getResId("game_bg_sound",1), 3, -1);
		if(STLogic.shareLogic().musicOff)
		{
			pauseBackgroundMusic();
		}
	}
	
	public void playBigRow()
	{
	}
	
	public void stopBigRow()
	{
		// A negative id means no effect is tracked; setting -1 afterwards makes a repeated call
		// skip the stop.
		if( bigRowID >= 0 )
		{
			 AudioManager.stopEffect(bigRowID);
		}
		bigRowID = -1;
	}
	
	public void stopBackgroundMusic()
	{
		AudioManager.stopBackgroundMusic();
	}
	
	public void pauseBackgroundMusic()
	{
		AudioManager.pauseBackgroundMusic();
	}
	
	public void resumeBackgroundMusic()
	{
		AudioManager.resumeBackgroundMusic();
	}
	public void free()
	{
		removeAllEffects();
		// Only the static slot is cleared; a reference callers still hold stays usable, but
		// ShareShound will build a fresh instance.
		player=null;
	}
}
