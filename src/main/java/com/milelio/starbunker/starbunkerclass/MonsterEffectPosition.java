/*
 * Keeps one shared, lazily built table of monster effect points loaded from config, keyed by
 * monster name and then by direction. ShareEffect creates the instance on first use. free clears
 * the instance and its table, so the next ShareEffect reloads from config.
 */
package com.milelio.starbunker.starbunkerclass;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.types.WYPoint;

import java.util.Map;

public class MonsterEffectPosition {
	
	private static volatile MonsterEffectPosition _postion = null;
	
	/**
	 * The volatile field plus the synchronized re-check in syncInit mean concurrent first calls
	 * build only one instance.
	 */
	public static MonsterEffectPosition ShareEffect(){
		if(_postion == null){
			syncInit();	
		}
		return _postion;
	}
	
	private static synchronized void syncInit(){
		if(_postion == null){
			_postion = new MonsterEffectPosition();
		}
	}
	
	private MonsterEffectPosition(){
		init();
	}
	
	public static void free(){
		if(_postion != null){
			_postion.dealloc();
			_postion = null;
		}
	}
	
	Map<String,Map<String,WYPoint>> _dict;
	public void initData(){
		_dict = ConfigClass.CreateMonsterEffectPointByConfig();
	}
	
	void init(){
		initData();
	}
	
	void dealloc(){
		if(_dict != null){
			_dict.clear();
			_dict = null;
		}
	}
	
	public WYPoint GetPosition(String name, int direction){
		WYPoint point = null;
		Map<String,WYPoint> dict = _dict.get(name);
		if(dict != null){
			// The direction is turned into its decimal text as the inner key, so 2 looks up "2".
			// An unknown name or direction returns null.
			String skey = String.format("%d", direction);
			point = dict.get(skey);
		}
		return point;
	}
}
