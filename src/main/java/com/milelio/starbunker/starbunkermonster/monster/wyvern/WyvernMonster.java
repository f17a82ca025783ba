/*
 * Builds a wyvern monster in a fixed order. It loads the routes first. It then copies the "wyvern"
 * entries of the info and attribute maps into a new WyvernInfo and a new WyvernAttribute. Last, it
 * creates a WyvernAction whose sprite is set up from that attribute. The attribute must exist
 * before the action, because the shield flag, the skill, the value4 shield scale and the attribute
 * object itself are all passed to the sprite setup.
 */
package com.milelio.starbunker.starbunkermonster.monster.wyvern;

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

public class WyvernMonster extends MonsterClass {

	//-------------------------------------------------------------------------------------------------------------//
	// Init
	
	public  WyvernMonster initWithWyvern(Map<String, MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict,
			List<STMapPoint> routesList, int tag, Layer layer, ArrayList<AStarStep> m_paths){

			// initial
			
			initWithRoutes(routesList);
				
			// init info
			
			info = new WyvernInfo().initWithInfo(infoDict.get("wyvern"));
			
			// init attribute
			
			attribute = new WyvernAttribute().initWithAttribute(attDict.get("wyvern"));
			
			// init action
			
			int zOffset = 8;
				
			// A shield sprite is requested only when the copied attribute starts with a positive
			// shield. Right after initWithAttribute, currentShield equals the template's shield,
			// so a template shield of 0 gives no shield.
			boolean isShield = false;
				
			if(attribute.currentShield>0) {
				isShield = true;
			}else {
				isShield = false;
			}
			
			// The sprite resources are looked up under this monster's key followed by "_action".
			String filepath = String.valueOf(this.key()) + "_action";
				
			// zOffset 8 is added to both the body and the shadow z-order, so a wyvern sits 8
			// layers above the base monster layers; value4 becomes the shield scale.
			action = new WyvernAction().initWithAction(layer, filepath, "wyvern", 
						Constant.ZORDER_MONSTER_LAND_ENRITY+zOffset, Constant.ZORDER_MONSTER_LAND_SHADOW+zOffset, 
						attribute._skill, isShield, attribute.value4, attribute, tag);
		
		return this; 
	}
	//-------------------------------------------------------------------------------------------------------------//
}
