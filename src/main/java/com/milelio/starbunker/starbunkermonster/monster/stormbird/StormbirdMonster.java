/*
 * Builds a stormbird monster. It sets the routes, then fills info and attribute from the
 * "stormbird" entries of the lookup maps. It then creates its action from the attribute's skill,
 * shield and value4 fields. It uses its own Stormbird classes for all three parts.
 */
package com.milelio.starbunker.starbunkermonster.monster.stormbird;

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

public class StormbirdMonster extends MonsterClass {
	public StormbirdMonster initWithStormbird(Map<String, MonsterInfoClass> infoDict, 
			Map<String, MonsterAttributeClass> attDict, 
			List<STMapPoint>routesList, 
			int tag, Layer layer, ArrayList<AStarStep> m_paths){
		initWithRoutes(routesList);
		info = new StormbirdInfo().initWithInfo(infoDict.get("stormbird"));
		attribute = new StormbirdAttribute().initWithAttribute(attDict.get("stormbird"));
		// The shield flag is true only when currentShield is above 0; zero or negative values keep
		// it false.
		boolean isShield = false;
		if(attribute.currentShield > 0) {
			isShield = true;
		}
		
		// The offset of 14 raises both the entity and the shadow z-order, so the stormbird draws
		// above monsters with smaller offsets, such as the scorpion at 10.
		int z = 14;
		action = new StormbirdAction().initWithAction(layer, key() + "_action", 
				"stormbird", 
				Constant.ZORDER_MONSTER_LAND_ENRITY+z,  
				Constant.ZORDER_MONSTER_LAND_SHADOW+z, 
				attribute._skill, 
				isShield,
				attribute.value4,
				attribute,
				tag);
		
		return this;
	}
}
