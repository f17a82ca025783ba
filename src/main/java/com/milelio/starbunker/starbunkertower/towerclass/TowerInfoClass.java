/*
 * Plain data for a tower's key, name, description, icon path, range and damage; SaveData stores
 * only the key.
 */
package com.milelio.starbunker.starbunkertower.towerclass;

import java.util.HashMap;
import java.util.Map;

//塔的信息类
public class TowerInfoClass {
	public String key;//相当对类标识

	public String name;

	public String desc;

	public String iconPath;

	public float range;// 塔的范围（指的是，有攻打人家属性范围）

	public float damage;

	public TowerInfoClass() {

	}

	public TowerInfoClass initWithInfo(TowerInfoClass info) {
		// A null argument fails instanceof, so the fields stay unchanged.
		if (info instanceof TowerInfoClass) {
			key = info.key;
			name = info.name;
			desc = info.desc;
			iconPath = info.iconPath;
			range = info.range;
			damage = info.damage;
		}
		return this;
	}

	public Map<String, Object> SaveData() {
		Map<String, Object> dict = new HashMap<String, Object>();
		dict.put("key", key);
		return dict;
	}

}
