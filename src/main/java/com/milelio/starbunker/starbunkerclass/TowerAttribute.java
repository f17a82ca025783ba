/*
 * Loads tower attributes from configuration and groups them by tower type, where each key has the
 * form type-grade. The constructor builds this two-level map through initData. Lookups split a key
 * on '-' and then read the inner map using the full key. The next-grade helpers assume grades run
 * from 1 to N, so the inner map's size is the highest grade.
 */
package com.milelio.starbunker.starbunkerclass;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TowerAttribute {

	static TowerAttribute _towerAttribute = null;	

	Map<String, Map<String, TowerAttributeClass>> _dict;
	
	/**
	 * Splits on every '-' and keeps the first part, so 'A-2' gives 'A'; a key with no '-' is
	 * returned whole.
	 */
	public String getTowerTypeKey(String _key)
	{
		 String[] path = _key.split("-");
		 return  path[0];
	}
	
	/**
	 * Returns the second part, so 'A-2' gives '2'; a key with no '-' throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getTowerGrade(String _key)
	{
		 String[] path = _key.split("-");
		 return path[1];
	}	
	
	/**
	 * Inner maps keep the full type-grade key, so 'A-1' and 'A-2' both go into the map stored
	 * under 'A'. Putting newDict back each pass is what stores a newly created inner map.
	 */
	public void initData()
	{
		Map<String,TowerAttributeClass> dict = ConfigClass.GetTowerAttributes();
		Set<String> keys = dict.keySet();
			
		for(String key:keys){
			TowerAttributeClass attributeClass = dict.get(key);
			String newkey = getTowerTypeKey(key);
			Map<String, TowerAttributeClass> newDict = _dict.get(newkey);
			if(newDict == null){
				newDict = new HashMap<String, TowerAttributeClass>();
			}
			newDict.put(key, attributeClass);
			_dict.put(newkey, newDict);
			
		}
	}
	
	
	
	public static TowerAttribute ShareAttribute()
	{
		if(_towerAttribute == null){
			_towerAttribute = new TowerAttribute();
		}
		return _towerAttribute;
	}

	@SuppressWarnings("unchecked")
	public TowerAttribute()
	{
		_dict = new HashMap();
		initData();
	}
	/**
	 * Calling free before any ShareAttribute call throws a NullPointerException, because
	 * _towerAttribute is still null.
	 */
	public static void free()
	{
		_towerAttribute.dealloc();
		_towerAttribute = null;
	}

	public void dealloc()
	{
		if(_dict != null)
		{
			_dict.clear();
			_dict = null;
		}
	}

	/**
	 * Throws a NullPointerException if towerType has no entry, and returns null if that type lacks
	 * the grade.
	 */
	public TowerAttributeClass getTowerAttri(String towerType, String grade)
	{	
		Map<String, TowerAttributeClass> dict = _dict.get(towerType);
		return dict.get(towerType + "-" + grade);

	}
	
	public TowerAttributeClass getTowerAttri(String towerkey)
	{	
		String grade = getTowerGrade(towerkey);
		return getTowerAttri(getTowerTypeKey(towerkey), grade);
	}
	
	
	/**
	 * Parses the grade as an int, so 'A-2' looks up 'A-3'; a non-numeric grade throws
	 * NumberFormatException.
	 */
	public TowerAttributeClass getNextTowerAttri(String _key)
	{	
		int grade = Integer.valueOf(getTowerGrade(_key));
		return getTowerAttri(getTowerTypeKey(_key), String.format("%d", grade + 1)); 
	}
	
	/**
	 * With grades 1 to 3 stored for 'A', 'A-2' gives 'A-3', but 'A-3' gives null because 4 exceeds
	 * the inner map's size of 3.
	 */
	public String getNextTowerKey(String _key)
	{
		int grade = Integer.valueOf(getTowerGrade(_key));
		String newkey = getTowerTypeKey(_key);
		Map<String, TowerAttributeClass> dict = _dict.get(newkey);		
		if(grade + 1 <= dict.size()){
			return String.format("%s-%d", newkey, grade + 1);
		}else{
			return null;
		}
	}
	
	/**
	 * Collects every grade above the given one, up to the size of the type's map. For 'A-1' with
	 * three grades it returns entries for 'A-2' and 'A-3'; a key already at the highest grade
	 * yields an empty map.
	 */
	public Map<String, TowerAttributeClass> getTowersAttri(String _key)
	{
		Map<String, TowerAttributeClass> outDict = new HashMap<String, TowerAttributeClass>();
		
		int grade = Integer.valueOf(getTowerGrade(_key));
		String towerTypeKey = getTowerTypeKey(_key);
		Map<String, TowerAttributeClass> dict = _dict.get(towerTypeKey);		
		for(int i = grade + 1; i <= dict.size(); i++)
		{
			String k = String.format("%s-%d", towerTypeKey,  i);
			outDict.put(k, dict.get(k));
		}
		
		return outDict;
		
	}


}
