/*
 * Sets up a healer monster: it applies the route list, builds info and attributes from the
 * "healer" map entries, and then creates its action sprite on the layer. Steps run in a fixed
 * order, because the shield flag and the action both read the attribute assigned just before them.
 */
package com.milelio.starbunker.starbunkermonster.monster.healer;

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

public class HealerMonster extends MonsterClass{
	public HealerMonster initWithHealer(Map<String, MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict, List<STMapPoint> routesList, int tag, Layer layer, ArrayList<AStarStep> m_paths) {
		int z = 13;
		this.initWithRoutes(routesList);
		this.info = new HealerInfo().initWithInfo(infoDict.get("healer"));
		this.attribute = new HealerAttribute().initWithAttribute(attDict.get("healer"));
		boolean isShield = false;
		// A current shield of 5 sets the flag to true, while 0 keeps it false.
		if (this.attribute.currentShield > 0) {
			isShield = true;
		}
		// The action resource name is the monster's key as text followed by "_action".
		String filepath = new StringBuilder(String.valueOf(this.key())).append("_action").toString();
		// Offset 13 is added to both the entity and shadow constants, which shifts them together.
		this.action = new HealerAction().initWithAction(layer, filepath, "healer", Constant.ZORDER_MONSTER_LAND_ENRITY + z, Constant.ZORDER_MONSTER_LAND_SHADOW + z, this.attribute._skill, isShield, this.attribute.value4, this.attribute, tag);
		return this;
	}

	@Override
	public void dealloc() {
		super.dealloc();
	}

	
}
