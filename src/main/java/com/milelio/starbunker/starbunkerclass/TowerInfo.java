/*
 * Lazily creates one shared TowerInfo under a double-checked lock, loading tower info keyed by
 * name from the configured scripts. getTowerInfo returns null rather than failing when the map has
 * been deallocated or is empty.
 */
package com.milelio.starbunker.starbunkerclass;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

import java.util.List;
import java.util.Map;

public class TowerInfo {
		
	private static volatile TowerInfo _towerInfo = null;
	
	Map<String, TowerInfoClass> _dict = null;

	private TowerInfo()
	{
		List<String> scripts = ConfigClass.GetScriptList();
		_dict = ConfigClass.GetTowerInfos(scripts);
		scripts.clear();
	}
	
	public static TowerInfo ShareInfo()
	{
		if(_towerInfo == null ){
			syncInit();
		} 
		return _towerInfo;
	}	


	private static synchronized void syncInit() {		
		if(_towerInfo == null){
			_towerInfo = new TowerInfo();			
		}
	
	}
		
	
	public TowerInfoClass getTowerInfo(String key)
	{
		// Gives null when the map is null or empty; otherwise gives the plain map lookup, which is
		// also null for an unknown key.
		return (_dict != null ? (!_dict.isEmpty() ? _dict.get(key) : null) : null);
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
