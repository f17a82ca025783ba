/*
 * Builds a "spwan" monster with its own info, attribute and action classes. The steps run in
 * order: routes, then info and attribute taken from the "spwan" map entries, then the action. The
 * action reads the attribute's skill, shield state and value4, so attribute has to be set before
 * it.
 */
package com.milelio.starbunker.starbunkermonster.monster.spwan;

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

public class SpwanMonster extends MonsterClass {
	public SpwanMonster initWithSpwan(Map<String, MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict, List<STMapPoint>routesList, int tag, Layer layer, ArrayList<AStarStep> m_paths){
		initWithRoutes(routesList);
		info = new SpwanInfo().initWithInfo(infoDict.get("spwan"));
		attribute = new SpwanAttribute().initWithAttribute(attDict.get("spwan"));
		// A currentShield of 0 or less leaves the shield off; only a value above 0 turns it on.
		boolean isShield = false;
		if(attribute.currentShield > 0) {
			isShield = true;
		}
		
		// Entity and shadow both draw at their base z-order plus 2, the smallest offset among the
		// scorpion (10), stormbird (14), tyrant (16) and venom (21).
		int z = 2;
		action = new SpwanAction().initWithAction(layer, key() + "_action", 
				"spwan", 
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
