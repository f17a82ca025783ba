/*
 * Builds a level-one marine tower by loading its info and attribute records under level-one keys,
 * applying the coefficient, then creating the action from them. setTechnologyEnabled later retimes
 * that action from attribute values.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marinei;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerFootClass;
import com.wiyun.engine.nodes.Layer;

public class MarineITower extends TowerFootClass {

	public MarineITower initWithMarineI(Layer layer, int tag,
			float coff, int z, Tower.TOWER_DIRECTION direction,
			boolean isHidden, int waitIndex, Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime) {
		info = new MarineIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("marine-1"));
		attribute = new MarineIAttribute().initWithAttribute(TowerAttribute.ShareAttribute(). getTowerAttri("marine","1"));
		// Set before the action is built, because the same attribute object is passed to
		// initActionWithLayer.
		attribute.coff = coff;
		
		// The literal 1 matches the level in the "marine-1" and "1" lookup keys.
		action = new MarineIAction().initActionWithLayer(layer,
				"marine", waitTime, "marine_action", attribute.type,
				z, direction, 1, isHidden, attribute,
				"groundlightefficiency", waitIndex, status,isChangewaitTime,attribute.waitTime);
		
		return this;
	}
	
	/**
	 * 激活技能
	 */

	@Override
	public void setTechnologyEnabled() {
		isTechnologyEnabled = true;
		
		// This is the scaled wait, and the int cast below truncates it; for example, waitTime 1000
		// and value1 0.5 give 500.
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
