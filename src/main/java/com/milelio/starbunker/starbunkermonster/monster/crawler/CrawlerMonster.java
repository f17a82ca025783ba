/*
 * Builds a crawler monster from the "crawler" entries of the shared info and attribute maps, using
 * the buffalo info, attribute and action types. Routes are set first, then info and attribute,
 * then the action, because the action reads attribute fields.
 */
package com.milelio.starbunker.starbunkermonster.monster.crawler;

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

public class CrawlerMonster extends MonsterClass{
	
	public CrawlerMonster initWithCrawler(Map<String, MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict, List<STMapPoint> routesList, int tag, Layer layer, ArrayList<AStarStep> m_paths ){		
		// Added to both land z-orders, so entity and shadow shift together and keep their relative
		// depth.
		int mapZValue = 5;
		initWithRoutes(routesList);
		info = new BuffaloInfo().initWithInfo(infoDict.get("crawler"));
		attribute = new BuffaloAttribute().initWithAttribute(attDict.get("crawler"));
		boolean isShield = false;
		// The shield flag is true only for a positive current shield; zero or negative leaves it
		// false.
		if(attribute.currentShield > 0){
			isShield = true;
		}

		// The action resource name is the monster key plus "_action"; for example, a key of 3
		// gives "3_action".
		String filepath = new StringBuilder(String.valueOf(this.key())).append("_action").toString();
		action = new BuffaloAction().initWithAction(layer, filepath, "crawler", Constant.ZORDER_MONSTER_LAND_ENRITY + mapZValue, Constant.ZORDER_MONSTER_LAND_SHADOW + mapZValue, attribute._skill, isShield, attribute.value4, attribute, tag);
		return this;
	}
	
	@Override
	public void dealloc() {
		super.dealloc();
	}
}
