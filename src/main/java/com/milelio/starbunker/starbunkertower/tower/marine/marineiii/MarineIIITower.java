/*
 * Builds a level-three marine tower by loading info and attributes under level-three keys,
 * applying the coefficient, then creating the action from them. Enabling technology later resets
 * the action's fire duration and cooldown from attribute values.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineiii;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerFootClass;
import com.wiyun.engine.nodes.Layer;

public class MarineIIITower extends TowerFootClass {

	public MarineIIITower initWithMarineIII(Layer layer, int tag,
			float coff, int z, Tower.TOWER_DIRECTION direction,
			boolean isHidden, int waitIndex, Tower.TOWER_STATUS status, boolean isChangewaitTime,int waitTime) {
		info = new MarineIIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("marine-3"));
		attribute = new MarineIIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute(). getTowerAttri("marine","3"));
		// Assigned before the action is created, since the action receives this same attribute
		// object.
		attribute.coff = coff;
		
		// The literal 3 must stay in step with the "marine-3" and "3" keys above.
		action = new MarineIIIAction().initActionWithLayer(layer,
				"marine", waitTime, "marine_action", attribute.type, z,
				direction, 3, isHidden, attribute,
				"groundlightefficiency", waitIndex, status,isChangewaitTime,attribute.waitTime);
		
		return this;
	}
	
	/**
	 * 激活技能
	 */

	@Override
	public void setTechnologyEnabled() {
		isTechnologyEnabled = true;

		// The float product is truncated by the cast below; for example, waitTime 900 and value1
		// 0.5 give 450.
		float _waiteTime = attribute.waitTime*attribute.value1;
		action.fireDuration((int)attribute.value5, (int)(_waiteTime));
		
		action.CDSlewTime((int)attribute.value6);
		
	}
	
	/**
	 * 释放时调用，清空资源
	 */
	@Override
	public void dealloc() {
		super.dealloc();
	}
	
}
