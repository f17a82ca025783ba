/*
 * Builds a mutant monster: it sets the route, fills info and attributes from the "mutant" map
 * entries, and then creates a MutantAction on the layer. The info and attribute objects are built
 * as BuffaloInfo and BuffaloAttribute, not as the Mutant types. As in the other monsters, the
 * attribute must be set before the shield flag and the action read it.
 */
package com.milelio.starbunker.starbunkermonster.monster.mutant;

import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkermonster.monster.buffalo.BuffaloAttribute;
import com.milelio.starbunker.starbunkermonster.monster.buffalo.BuffaloInfo;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.astar.AStarStep;
import com.wiyun.engine.nodes.Layer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MutantMonster extends MonsterClass{
	public MutantMonster initWithMutant(
			Map<String, MonsterInfoClass> infoDict, 
			Map<String, MonsterAttributeClass> attDict,
			List<STMapPoint> routesList, 
			int tag, 
			Layer layer,
			ArrayList<AStarStep> m_paths) 
	{
		int z = 11;
		this.initWithRoutes(routesList);
		
		// The object is a BuffaloInfo, but it is filled from the "mutant" entry.
		this.info = new BuffaloInfo().initWithInfo(infoDict.get("mutant"));
		
		this.attribute = new BuffaloAttribute().initWithAttribute(attDict.get("mutant"));
		
		boolean isShield = false;
		
		// A current shield of 4 makes the flag true; 0 or less keeps it false.
		if (this.attribute.currentShield > 0) {
			isShield = true;
		}
		String filepath = new StringBuilder(String.valueOf(this.key())).append("_action").toString();
		// Offset 11 is added to both the entity and shadow z-orders, which keeps their gap
		// unchanged. The path is the key as text plus "_action".
		this.action = new MutantAction().initWithAction(
				layer, 
				filepath,
				"mutant",
				Constant.ZORDER_MONSTER_LAND_ENRITY + z,
				Constant.ZORDER_MONSTER_LAND_SHADOW + z, 
				this.attribute._skill, 
				isShield,
				this.attribute.value4,
				this.attribute,
				tag);
		return this;
	}

	
}
