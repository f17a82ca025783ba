/*
 * Builds a defiler monster from the "defiler" entries of the shared maps, using the buffalo info
 * and attribute types but its own action type. Attribute setup runs before the action, so the
 * action sees the final skill and shield values.
 */
package com.milelio.starbunker.starbunkermonster.monster.defiler;

import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkermonster.monster.buffalo.BuffaloAttribute;
import com.milelio.starbunker.starbunkermonster.monster.buffalo.BuffaloInfo;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.astar.AStarStep;
import com.wiyun.engine.nodes.Layer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefilerMonster extends MonsterClass{

	
	public DefilerMonster initWithDefiler(Map<String, MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict, List<STMapPoint> routesList, int tag, Layer layer, ArrayList<AStarStep> m_paths ){
		// An offset of 4 is added to both entity and shadow z-orders.
		int mapZValue = 4;
		initWithRoutes(routesList);
		info = new BuffaloInfo().initWithInfo(infoDict.get("defiler"));
		attribute = new BuffaloAttribute().initWithAttribute(attDict.get("defiler"));
		
		// Replaces whatever skill the attribute data gave with greed blood; this must come before
		// initWithAction, which takes the skill as an argument.
		attribute._skill = Monster.MONSTER_SPECIAL_SKILL.MONSTER_SKILL_GREED_BLOOD;
		
		boolean isShield = false;
		// Shield applies only when the current shield is above zero.
		if(attribute.currentShield > 0){
			isShield = true;
		}

		String filepath = new StringBuilder(String.valueOf(this.key())).append("_action").toString();
		action = new DefilerAction().initWithAction(layer, filepath, "defiler", Constant.ZORDER_MONSTER_LAND_ENRITY + mapZValue, Constant.ZORDER_MONSTER_LAND_SHADOW + mapZValue, attribute._skill, isShield, attribute.value4, attribute, tag);
		return this;
	}
}
