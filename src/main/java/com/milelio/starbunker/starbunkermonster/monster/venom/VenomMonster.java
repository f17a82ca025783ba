/*
 * Builds a venom monster from the "venom" entries of the info and attribute maps, after setting
 * its routes. It then creates its action from the attribute's skill, shield state and value4. It
 * uses its own Venom classes for all three parts.
 */
package com.milelio.starbunker.starbunkermonster.monster.venom;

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

public class VenomMonster extends MonsterClass {
	public VenomMonster initWithVenom(Map<String, MonsterInfoClass> infoDict, 
			Map<String, MonsterAttributeClass> attDict, 
			List<STMapPoint>routesList, 
			int tag, Layer layer, ArrayList<AStarStep> m_paths){
		initWithRoutes(routesList);
		info = new VenomInfo().initWithInfo(infoDict.get("venom"));
		attribute = new VenomAttribute().initWithAttribute(attDict.get("venom"));
		
		///设置护盾
		boolean isShield = false;
		if(attribute.currentShield > 0) {
			isShield = true;
		}
		// The offset of 21 is the largest used by these monsters, so the venom's entity and shadow
		// draw at their base z-orders plus 21.
		int z = 21;
		action = new VenomAction().initWithAction(layer, key() + "_action",
				"venom",
				Constant.ZORDER_MONSTER_LAND_ENRITY + z,
				Constant.ZORDER_MONSTER_LAND_SHADOW + z,
				attribute._skill, 
				isShield,
				attribute.value4,
				attribute,
				tag);

		return this;
	}
	
	/**
	 * Adds no cleanup of its own; it does exactly what the parent's dealloc does.
	 */
	@Override
	public void dealloc() {
		super.dealloc();
	}
}
