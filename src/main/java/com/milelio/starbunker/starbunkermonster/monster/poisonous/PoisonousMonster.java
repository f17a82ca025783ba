/*
 * Builds a Poisonous ground monster in a fixed order: routes, then info and attribute looked up
 * under "poisonous", then the action. The attribute is read by the action step, so the attribute
 * step must come before it.
 */
package com.milelio.starbunker.starbunkermonster.monster.poisonous;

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
 * 月旋虫魔-毒虫
 * Poisonous
 *
 */
public class PoisonousMonster extends MonsterClass{

	/**
	 * 初始化毒虫
	 * @param infoDict 怪物信息配置
	 * @param attDict 怪物属性配置
	 * @param routesList 行走路线
	 * @param tag 怪物的编号
	 * @param layer 图层
	 * @param m_paths 路径集合
	 * @return 怪物对象
	 */
	public PoisonousMonster initWithPoisonous(final Map<String, MonsterInfoClass> infoDict,final Map<String, MonsterAttributeClass> attDict,final List<STMapPoint> routesList,final int tag,final Layer layer, final ArrayList<AStarStep> m_paths){
		this.initWithRoutes(routesList);

		// With 22, the entity draws at ZORDER_MONSTER_LAND_ENRITY + 22 and the shadow at
		// ZORDER_MONSTER_LAND_SHADOW + 22, matching the Octobrachiata's depths.
		int z_Order = 22;
		
		//怪物信息
		this.info = new PoisonousInfo().initWithInfo(infoDict.get("poisonous"));
		//怪物属性
		this.attribute = new PoisonousAttribute().initWithAttribute(attDict.get("poisonous"));
		//护盾
		boolean hasShield = this.attribute.currentShield > 0 ? true : false;
		//动画词典
		String filepath = this.key() + "_action";
		// The animation file key is key() followed by "_action". The name "poisonous" matches the
		// config key used above.
		this.action = new PoisonousAction().initWithAction(layer, filepath, "poisonous", Constant.ZORDER_MONSTER_LAND_ENRITY + z_Order, Constant.ZORDER_MONSTER_LAND_SHADOW + z_Order, this.attribute._skill, hasShield, this.attribute.value4,this.attribute,tag);
		return this;
	}
	
	/**
	 * Adds no cleanup of its own beyond the base class.
	 */
	@Override
	public void dealloc()
	{
		super.dealloc();
	}
}
