/*
 * Caches per-file action frame data, keyed by file path, in one lazily created shared instance.
 * Callers store a map with SetCSVInfo and read it back with GetCSVInfo, which returns null for any
 * path never stored.
 */
package com.milelio.starbunker.starbunkerclass;

import com.milelio.starbunker.picclass.PicNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TowerActionCSV {		
	
	static TowerActionCSV _towerCSV = null;

	Map<String, Map<String, List<PicNode>>> _dict;
	
	/**
	 * Only drops the shared reference, so the next ShareActionCSV call builds a new, empty cache.
	 */
	public static void free()
	{
		_towerCSV = null;
	}

	public static TowerActionCSV ShareActionCSV()
	{
		if(_towerCSV == null){
			_towerCSV = new TowerActionCSV().init();
		}
		return _towerCSV;
	}

	@SuppressWarnings("unchecked")
	private TowerActionCSV init() {		
		_dict = new HashMap();
		return this;
	}
	
	
	public void dealloc()
	{
		if(_dict != null)
		{
			_dict.clear();
			_dict = null;
		}
	}
	
	public Map<String, List<PicNode>>  GetCSVInfo(String filePath)
	{
		return _dict.get(filePath);
	}

	
	public void SetCSVInfo(String filePath, Map<String, List<PicNode>> dict)
	{
		_dict.put(filePath, dict);
	}

	
	
}
