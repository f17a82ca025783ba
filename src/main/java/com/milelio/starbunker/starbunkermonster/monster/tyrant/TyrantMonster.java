/*
 * Builds a tyrant monster by the same steps as the scorpion: routes first, then info and attribute
 * from the "tyrant" map entries, then the action. The action takes the attribute's skill, shield
 * state and value4. The attribute must be assigned before the shield check and the action call,
 * because both read from it.
 */
package com.milelio.starbunker.starbunkermonster.monster.tyrant;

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

public class TyrantMonster extends MonsterClass {
	public TyrantMonster initWithTyrant(Map<String, MonsterInfoClass> infoDict, 
			Map<String, MonsterAttributeClass> attDict, 
			List<STMapPoint>routesList, 
			int tag, Layer layer, ArrayList<AStarStep> m_paths){
		initWithRoutes(routesList);
		// the tyrant reuses the buffalo info, attribute and action classes
		info = new BuffaloInfo().initWithInfo(infoDict.get("tyrant"));
		attribute = new BuffaloAttribute().initWithAttribute(attDict.get("tyrant"));
		// Only a positive currentShield enables the shield; for example, 0 gives false and 5 gives
		// true.
		boolean isShield = false;
		if(attribute.currentShield > 0) {
			isShield = true;
		}
		// Both z-orders are raised by 16, so the tyrant's entity and shadow sit above the scorpion
		// (plus 10) and the stormbird (plus 14).
		int z = 16;
		action = new BuffaloAction().initWithAction(layer, key() + "_action", 
				"tyrant", 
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
