/*
 * Builds a grade-one Bloodraven tower: loads its info and attribute records from shared tables by
 * grade key, applies coff, then creates the action on the given layer.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerFootClass;
import com.wiyun.engine.nodes.Layer;

public class BloodravenITower extends TowerFootClass {

	public BloodravenITower initWithBloodravenI(Layer containLayer, int tag,
			float coff, int z, Tower.TOWER_DIRECTION direction, boolean	isHidden,int waitIndex,Tower.TOWER_STATUS status, boolean isChangewaitTime, int waitTime) {
		info = new BloodravenIInfo();
		info = info.initWithInfo(TowerInfo.ShareInfo().getTowerInfo("bloodraven-1"));
		attribute = new BloodravenIAttribute();
		// The object returned by initWithAttribute replaces the new one, so later lines use what
		// it returns.
		attribute = attribute.initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("bloodraven", "1")); 
		attribute.coff=coff;
		String keyPrefix="bloodraven_action";
		action = new BloodravenIAction();
		// Needs the attribute loaded first, since its type and waitTime are passed; grade argument
		// 1 matches the keys above.
		action = action.initActionWithLayer(containLayer, "bloodraven", waitTime, keyPrefix, attribute.type,z, direction, 1,isHidden,attribute,"groundlightefficiency",waitIndex,status,isChangewaitTime,attribute.waitTime);
		isTechnologyEnabled = StarbunkerTechnology.ShareInfo().GetImmune();
		return this;
	}
}
