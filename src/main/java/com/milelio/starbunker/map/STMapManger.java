/*
 * Lazily creates one shared map manager, using a volatile field and a synchronized check, and
 * loads the current map on first request from the level manager's current level number. Freeing
 * clears both the shared instance and its loaded map.
 */
package com.milelio.starbunker.map;

import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.map.STMap.MapType;

public class STMapManger {
	public static volatile STMapManger _STMapManger = null;
	STMap currMap;
	public static STMapManger shareManger() {
		if( _STMapManger == null ) {
			syncInit();
		}
		return _STMapManger;
	}
	private synchronized static void syncFree() {
		if( _STMapManger != null ) {
			_STMapManger.freeCurrMap();
			_STMapManger = null;
		}		
	}
	private synchronized static void syncInit() {
		if( _STMapManger == null ) {
			_STMapManger = new STMapManger();
		}
	}
	private STMapManger() {}
	
	public void dealloc() {
		freeManger();
		freeCurrMap();
	}
	
	public void freeCurrMap() {
		if( currMap != null ) {
			currMap.dealloc();
			currMap = null;
		}
	}
	
	public void freeManger() {
		if( _STMapManger != null ) {
			syncFree();
		}
	}
	
	public STMap getCurrMap() {
		if( currMap == null ) {
			currMap = new STMap().initWithID( STLevelManger.shareManger().getCurrLevelNum() );
		}
		return currMap;
	}
	
	/**
	 * Forwards to the loaded map without loading one, so getCurrMap must have run first.
	 */
	public void updataMapTypeAtMapPoint( STMapPoint p, MapType type, Object sender ) {
		currMap.updataMapTypeAtMapPoint( p, type, sender );
	}
}
