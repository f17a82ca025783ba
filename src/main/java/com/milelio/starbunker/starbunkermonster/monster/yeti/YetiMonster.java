/*
 * Builds a yeti monster in a fixed order: routes first, then a YetiInfo and a YetiAttribute copied
 * from the "yeti" entries of the two maps, and last a YetiAction whose sprite is set up from that
 * attribute. The attribute must come before the action, because its shield, skill and value4
 * shield scale decide how the sprite is built.
 */
package com.milelio.starbunker.starbunkermonster.monster.yeti;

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

public class YetiMonster extends MonsterClass {
	//-------------------------------------------------------------------------------------------------------------//
	// Init
	
	public YetiMonster initWithYeti(Map<String, MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict,
				List<STMapPoint> routesList, int tag, Layer layer, ArrayList<AStarStep> m_paths){
	
			// init route
		initWithRoutes(routesList);
			
			// init info
		info = new YetiInfo().initWithInfo(infoDict.get("yeti"));;
			
			// init attribute
		attribute = new YetiAttribute().initWithAttribute(attDict.get("yeti"));;
			
			// init action
			int zOffset = 12;
			
			// A shield is shown only if the copied shield is above 0, since currentShield starts
			// equal to the template's shield.
			boolean isShield = false;
			
			if(attribute.currentShield>0){
				isShield = true;
			}else {
				isShield = false; 
			}
			
			// The sprite resources are found under this monster's key plus "_action".
			String filepath = String.valueOf(this.key()) + "_action";
				
			// With zOffset 12, both the body and the shadow draw 12 layers above the base, which
			// is 4 above a wyvern's 8.
			action = new YetiAction().initWithAction(layer, filepath, "yeti", 
						Constant.ZORDER_MONSTER_LAND_ENRITY+zOffset, Constant.ZORDER_MONSTER_LAND_SHADOW+zOffset, 
						attribute._skill, isShield, attribute.value4, attribute, tag);	
		return this; 
	}

	//-------------------------------------------------------------------------------------------------------------//
}
