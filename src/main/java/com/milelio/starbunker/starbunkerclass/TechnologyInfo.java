/*
 * Holds the technology nodes for each tower type, loaded from the configured script list when the
 * shared instance is first requested. ShareInfo creates it through syncInit's double-checked lock.
 * getDict returns the whole map or one type's list, and getNode scans a type's list for a grade.
 * dealloc empties the map and sets it to null.
 */
package com.milelio.starbunker.starbunkerclass;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;

import java.util.List;
import java.util.Map;

public class TechnologyInfo {
		
	private static volatile TechnologyInfo _info = null;
	
	Map<String, List<TechnologyNode>> _dict;

	private TechnologyInfo()
	{
		init();
	}
	
	public static TechnologyInfo ShareInfo()
	{
		if(_info == null ){
			syncInit();
		} 
		return _info;
	}	
	
	public static synchronized void syncInit() {
		
		if(_info == null)
		{
			_info = new TechnologyInfo();
		} 
	}
	
	
	
	void init()
	{
		List<String> scripts = ConfigClass.GetScriptList();
		_dict = ConfigClass.GetTechnologyInfo(scripts);		
	}
	
	
	public void dealloc()
	{
		if(_dict != null)
		{
			_dict.clear();
			_dict = null;
		}
	}
	
	
	public Map<String, List<TechnologyNode>> getDict()
	{
		return _dict;
	}
	
	public List<TechnologyNode> getDict(String key)
	{
		return _dict.get(key);
	}
	
	
	/**
	 * Returns the first node in the type's list whose grade matches. Returns null when the type
	 * has no list or no node has that grade.
	 */
	public TechnologyNode getNode(String towerType, int grade)
	{	
		List<TechnologyNode> array = _dict.get(towerType);	
		if(array != null){
			for(TechnologyNode technologynode:array){
				if(technologynode.grade == grade){
					return technologynode;
				}
			}	
		}
		return null;
	}
	


}
