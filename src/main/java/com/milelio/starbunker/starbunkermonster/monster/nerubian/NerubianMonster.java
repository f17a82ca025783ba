/*
 * Builds a Nerubian ground monster step by step. It sets the walking routes, then creates its info
 * and attribute objects from the config maps under the key "nerubian", then creates its action
 * object. The action step reads the attribute's skill, shield and value4, so the attribute must be
 * assigned first.
 */
package com.milelio.starbunker.starbunkermonster.monster.nerubian;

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

/**
 * 蛛魔-巢虫
 * Nerubian
 *
 */
public class NerubianMonster extends MonsterClass{

	/**
	 * 初始化巢虫
	 * @param infoDict 怪物信息配置
	 * @param attDict 怪物属性配置
	 * @param routesList 行走路线
	 * @param tag 怪物的编号
	 * @param layer 图层
	 * @param m_paths 路径集合
	 * @return 怪物对象
	 */
	public NerubianMonster initWithNerubian(final Map<String, MonsterInfoClass> infoDict, final Map<String, MonsterAttributeClass> attDict,final List<STMapPoint> routesList,final int tag,final Layer layer, final ArrayList<AStarStep> m_paths){
		this.initWithRoutes(routesList);
		// Per-type depth offset added to the shared land constants. With 6, the sprite draws at
		// ZORDER_MONSTER_LAND_ENRITY + 6 and its shadow at ZORDER_MONSTER_LAND_SHADOW + 6.
		int z_Order = 6;
		
		//怪物信息
		this.info = new NerubianInfo().initWithInfo(infoDict.get("nerubian"));
		//怪物属性
		this.attribute = new NerubianAttribute().initWithAttribute(attDict.get("nerubian"));
		//护盾
		boolean hasShield = this.attribute.currentShield > 0 ? true : false;
		//动画词典
		String filepath = this.key() + "_action";
		// The animation key is key() plus "_action". hasShield is true only when currentShield is
		// above zero, so a value of 0 or below builds the action without a shield.
		this.action = new NerubianAction().initWithAction(layer, filepath, "nerubian", Constant.ZORDER_MONSTER_LAND_ENRITY + z_Order, Constant.ZORDER_MONSTER_LAND_SHADOW + z_Order, this.attribute._skill, hasShield, this.attribute.value4,this.attribute,tag);
		return this;
	}
}
