package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerFootClass;
import com.wiyun.engine.nodes.Layer;

public class BloodravenIVTower extends TowerFootClass {

	/**
	 * Loads grade-four data through the grade-three Info and Attribute types. The "-4" and
	 * "4" keys and grade argument 4 select grade four. The attribute must be loaded before the
	 * action, which reads its type and waitTime.
	 */
	public BloodravenIVTower initWithBloodravenIV(Layer containLayer, int tag,
			float coff, int z, Tower.TOWER_DIRECTION direction, boolean	isHidden,int waitIndex,Tower.TOWER_STATUS status, boolean isChangewaitTime, int waitTime) {
		info = new BloodravenIIIInfo();
		info = info.initWithInfo(TowerInfo.ShareInfo().getTowerInfo("bloodraven-4"));
		attribute = new BloodravenIIIAttribute();
		attribute = attribute.initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("bloodraven", "4")); 
		attribute.coff=coff;
		String keyPrefix="bloodraven_action";
		action = new BloodravenIVAction();
		action = action.initActionWithLayer(containLayer, "bloodraven", waitTime, keyPrefix, attribute.type,z, direction, 4,isHidden,attribute,"groundlightefficiency",waitIndex,status,isChangewaitTime,attribute.waitTime);
		isTechnologyEnabled = StarbunkerTechnology.ShareInfo().GetImmune();
		return this;
	}
}
