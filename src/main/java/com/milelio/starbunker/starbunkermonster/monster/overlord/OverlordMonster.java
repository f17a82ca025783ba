/*
 * Builds an Overlord monster on the air layer. It sets the routes, loads info and attribute under
 * the key "overlord", and then builds the action. It differs from the ground monsters here only in
 * its key, its depth offset and its use of the air z-order constants.
 */
package com.milelio.starbunker.starbunkermonster.monster.overlord;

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
 * 虫魔-宿主
 * Overlord
 *
 */
public class OverlordMonster extends MonsterClass{

	/**
	 * 初始化宿主
	 * @param infoDict 怪物信息配置
	 * @param attDict 怪物属性配置
	 * @param routesList 行走路线
	 * @param tag 怪物的编号
	 * @param layer 图层
	 * @param m_paths 路径集合
	 * @return 怪物对象
	 */
	public OverlordMonster initWithOverlord(final Map<String, MonsterInfoClass> infoDict,final Map<String, MonsterAttributeClass> attDict,final List<STMapPoint> routesList,final int tag,final Layer layer,final ArrayList<AStarStep> m_paths){
		this.initWithRoutes(routesList);
		// The offset is added to the air constants, so the entity is at ZORDER_MONSTER_AIR_ENRITY
		// + 17 and the shadow at ZORDER_MONSTER_AIR_SHADOW + 17.
		int z_Order = 17;

		//怪物信息
		this.info = new OverlordInfo().initWithInfo(infoDict.get("overlord"));
		//怪物属性
		this.attribute = new OverlordAttribute().initWithAttribute(attDict.get("overlord"));
		//护盾
		boolean hasShield = this.attribute.currentShield > 0 ? true : false;
		//动画词典
		String filepath = this.key() + "_action";
		// The shield flag passed here is true only when the attribute's currentShield is greater
		// than zero.
		this.action = new OverlordAction().initWithAction(layer, filepath, "overlord", Constant.ZORDER_MONSTER_AIR_ENRITY + z_Order, Constant.ZORDER_MONSTER_AIR_SHADOW + z_Order, this.attribute._skill, hasShield, this.attribute.value4,this.attribute,tag);
		return this;
	}
	
	@Override
	public void dealloc()
	{
		super.dealloc();
	}
}
