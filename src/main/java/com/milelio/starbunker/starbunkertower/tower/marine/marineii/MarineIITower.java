/*
 * Builds a level-two marine tower by loading info and attributes under level-two keys, applying
 * the coefficient, then creating the action from them. Enabling technology later resets the
 * action's fire duration and cooldown from attribute values.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineii;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerFootClass;
import com.wiyun.engine.nodes.Layer;

public class MarineIITower extends TowerFootClass {

	public MarineIITower initWithMarineII(Layer layer, int tag,
			float coff, int z, Tower.TOWER_DIRECTION direction,
			boolean isHidden, int waitIndex, Tower.TOWER_STATUS status, boolean isChangewaitTime,int waitTime) {
		info = new MarineIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("marine-2"));
		attribute = new MarineIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute(). getTowerAttri("marine","2"));
		// Assigned before the action is created, since the action receives this same attribute
		// object.
		attribute.coff = coff;
		
		// The literal 2 must stay in step with the "marine-2" and "2" keys above.
		action = new MarineIIAction().initActionWithLayer(layer,
				"marine", waitTime, "marine_action", attribute.type, z,
				direction, 2, isHidden, attribute,
				"groundlightefficiency", waitIndex, status,isChangewaitTime,attribute.waitTime);
		
		return this;
	}
	
	/**
	 * 激活技能
	 */

	@Override
	public void setTechnologyEnabled() {
		isTechnologyEnabled = true;

		// The float product is truncated by the cast below; for example, waitTime 800 and value1
		// 0.75 give 600.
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
