/*
 * Builds a scorpion monster in a fixed order. It sets the routes first. It then fills info and
 * attribute from the "scorpion" entries of the two lookup maps. Last, it creates the action from
 * the attribute's skill, shield and value4 fields. The shield flag and draw depth are worked out
 * just before the action is made, so attribute must already be assigned at that point.
 */
package com.milelio.starbunker.starbunkermonster.monster.scorpion;

import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkermonster.monster.buffalo.BuffaloAction;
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

public class ScorpionMonster extends MonsterClass {
	public ScorpionMonster initWithScorpion(Map<String, MonsterInfoClass> infoDict, 
			Map<String, MonsterAttributeClass> attDict, 
			List<STMapPoint> routesList, int tag, Layer layer, ArrayList<AStarStep> m_paths){
		initWithRoutes(routesList);
		// the scorpion reuses the buffalo info, attribute and action classes
		info = new BuffaloInfo().initWithInfo(infoDict.get("scorpion"));
		attribute = new BuffaloAttribute().initWithAttribute(attDict.get("scorpion"));
		
		// The shield is on only when currentShield is strictly positive; zero or a negative value
		// leaves it off.
		boolean isShield = false;
		if(attribute.currentShield > 0) {
			isShield = true;
		}
		
		// This offset is added to both base z-orders, so the scorpion's entity and its shadow each
		// draw at their base plus 10.
		int z = 10;
		action = new BuffaloAction().initWithAction(layer, key() + "_action", 
				"scorpion", 
				Constant.ZORDER_MONSTER_LAND_ENRITY + z,
				Constant.ZORDER_MONSTER_LAND_SHADOW + z, 
				attribute._skill, 
				isShield,
				attribute.value4, 
				attribute, 
				tag);
		
		return this;
	}
}
