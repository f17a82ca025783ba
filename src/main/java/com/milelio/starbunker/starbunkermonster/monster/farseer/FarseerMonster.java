/*
 * Builds a farseer monster from the "farseer" entries of the shared info and attribute maps, using
 * farseer info, attribute and action types. The attribute must be set first, because the shield
 * flag and the action arguments read its fields.
 */
package com.milelio.starbunker.starbunkermonster.monster.farseer;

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

public class FarseerMonster extends MonsterClass{
	public FarseerMonster initWithFarseer(Map<String, MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict, List<STMapPoint> routesList, int tag, Layer layer, ArrayList<AStarStep> m_paths ){
		// An offset of 7 is added to both land z-orders for entity and shadow.
		int mapZValue = 7;
		initWithRoutes(routesList);
		info = new FarseerInfo().initWithInfo(infoDict.get("farseer"));
		attribute = new FarseerAttribute().initWithAttribute(attDict.get("farseer"));
		
		
		boolean isShield = false;
		// The shield flag is set only for a positive current shield; zero leaves it false.
		if(attribute.currentShield > 0){
			isShield = true;
		}

		
		String filepath = new StringBuilder(String.valueOf(this.key())).append("_action").toString();
		action = new FarseerAction().initWithAction(layer, filepath, "farseer", Constant.ZORDER_MONSTER_LAND_ENRITY + mapZValue, Constant.ZORDER_MONSTER_LAND_SHADOW + mapZValue, attribute._skill, isShield, attribute.value4, attribute, tag);
		return this;
	}

	
	@Override
	public void dealloc() {
		super.dealloc();
	}
}
