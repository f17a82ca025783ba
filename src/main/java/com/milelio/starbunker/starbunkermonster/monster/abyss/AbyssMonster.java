/*
 * Builds an abyss monster. It sets the route, reads info and attributes from the 'abyss' entries
 * of the given maps, and then creates the monster's action, passing whether it starts with a
 * shield.
 */
package com.milelio.starbunker.starbunkermonster.monster.abyss;

import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.astar.AStarStep;
import com.wiyun.engine.nodes.Layer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AbyssMonster  extends MonsterClass {
	
	
	public AbyssMonster initWithAbyss(Map<String, MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict, List<STMapPoint> routesList, int tag, Layer layer, ArrayList<AStarStep> m_paths)
	{
		// The action created at the end reads attribute and key(), so the route, info and
		// attributes must be set first.
		initWithRoutes(routesList);
		info = new AbyssInfo().initWithInfo(infoDict.get("abyss"));
		attribute = new AbyssAttribute().initWithAttribute(attDict.get("abyss"));
						
		boolean isShield = false;		
		// The shield flag is true only when the current shield is above zero.
		if(attribute.currentShield > 0){
			isShield = true;
		}
		
		// z = 22 raises both the body and shadow z orders above the base land-monster values by
		// the same amount.
		String filepath = key() + "_action";
		int z = 22;
		
		action = new AbyssAction().initWithAction(layer, filepath, "abyss", Constant.ZORDER_MONSTER_LAND_ENRITY + z, Constant.ZORDER_MONSTER_LAND_SHADOW + z, attribute._skill, isShield, attribute.value4, attribute, tag);
     	
		return this;
		
	}
		
	@Override
	public void dealloc()
	{
		super.dealloc();
	}
}
