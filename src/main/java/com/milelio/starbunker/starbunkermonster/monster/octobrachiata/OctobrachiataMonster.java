/*
 * Builds an Octobrachiata ground monster in a fixed order. It sets the routes, then creates info
 * and attribute from the config maps under "octobrachiata", then creates the action from those
 * values. Map.get returns null for an absent key, and that null goes straight into the init call.
 */
package com.milelio.starbunker.starbunkermonster.monster.octobrachiata;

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
 * 海鞘魔-鞘鱼怪
 * Octobrachiata
 *
 */
public class OctobrachiataMonster extends MonsterClass{

	/**
	 * 初始化鞘鱼怪
	 * @param infoDict 怪物信息配置
	 * @param attDict 怪物属性配置
	 * @param routesList 行走路线
	 * @param tag 怪物的编号
	 * @param layer 图层
	 * @param m_paths 路径集合
	 * @return 怪物对象
	 */
	public OctobrachiataMonster initWithOctobrachiata(final Map<String, MonsterInfoClass> infoDict,final Map<String, MonsterAttributeClass> attDict,final List<STMapPoint> routesList,final int tag,final Layer layer,final ArrayList<AStarStep> m_paths){
		this.initWithRoutes(routesList);
		// With an offset of 22, the entity sits at ZORDER_MONSTER_LAND_ENRITY + 22 and the shadow
		// at ZORDER_MONSTER_LAND_SHADOW + 22. These are the same depths PoisonousMonster uses.
		int z_Order = 22;
		
		//怪物信息
		this.info = new OctobrachiataInfo().initWithInfo(infoDict.get("octobrachiata"));
		//怪物属性
		this.attribute = new OctobrachiataAttribute().initWithAttribute(attDict.get("octobrachiata"));
		//护盾
		boolean hasShield = this.attribute.currentShield > 0 ? true : false;
		//动画词典
		String filepath = this.key() + "_action";
		// The attribute must already be set here, because its _skill, value4 and currentShield
		// feed this call.
		this.action = new OctobrachiataAction().initWithAction(layer, filepath, "octobrachiata", Constant.ZORDER_MONSTER_LAND_ENRITY + z_Order, Constant.ZORDER_MONSTER_LAND_SHADOW + z_Order, this.attribute._skill, hasShield, this.attribute.value4,this.attribute,tag);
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
