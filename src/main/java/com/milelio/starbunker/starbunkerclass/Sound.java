/*
 * Lazily creates one shared Sound holding a string map, using a double-checked lock in syncInit.
 * dealloc empties and drops the map, and free only drops the shared reference.
 */
package com.milelio.starbunker.starbunkerclass;

import java.util.HashMap;
import java.util.Map;

public class Sound {

	private static volatile Sound _sound = null;

	Map<String, String> _dict;

	private Sound()
	{
		_dict = new HashMap<String, String>();
	}
	public static Sound ShareShound()
	{
		if(_sound == null){
			syncInit();
		}
		return _sound;
	}
	
	
	private static synchronized void syncInit() {		
		if(_sound == null){
			_sound = new Sound();			
		}
	}


	public static void free()
	{		
		_sound = null;
	}
	
	
	public void dealloc()
	{
		if(_dict != null)
		{
			_dict.clear();
			_dict = null;
		}
	}
}
