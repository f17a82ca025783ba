/*
 * Builds a mechanized tank tower from info row "tank-3" and attribute row "tank"/"3", then stores
 * the caller's coefficient on that attribute. A TankIIIAction is then created from the shared
 * "tank_1_action" plist and the "tank" picture, with 3 in the numeric slot. It depends on
 * attribute.type and attribute.waitTime being set, which is why it comes after the attribute
 * lookup.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankiii;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

public class TankIII_1Tower extends TowerMechanizedClass {
	public TankIII_1Tower initWithTankIII(Layer layer_,int lv_,float coff_,int z_,Tower.TOWER_DIRECTION dir_,boolean isDirOrisUp_,int waitDeltaX_,Tower.TOWER_STATUS status_,boolean isStatusPro_,int waitPro_){
		super.info=new TankIIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("tank-3"));
		super.attribute=new TankIIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("tank", "3"));
		attribute.coff=coff_;
		String plist_ = "tank_1_action";
		String pic_ = "tank";
		action = new TankIIIAction().initActionWithLayer(layer_, pic_, waitPro_, plist_, attribute.type, z_, dir_, 3, isDirOrisUp_, attribute, "groundlightefficiency", waitDeltaX_, status_, isStatusPro_, attribute.waitTime);
		return this;
	}
	public void dealloc(){
		super.dealloc();
	}
	
}
