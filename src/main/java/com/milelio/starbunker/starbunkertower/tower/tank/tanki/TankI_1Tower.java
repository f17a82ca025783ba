/*
 * Builds a mechanized tank tower from the shared tables. It reads info row "tank-1" and attribute
 * row "tank"/"1", sets the caller's coefficient, and then creates a TankIAction from the
 * "tank_1_action" plist and the "tank" picture. The action has to come last because it reads
 * attribute.type and attribute.waitTime and keeps the attribute object itself.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tanki;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

public class TankI_1Tower extends TowerMechanizedClass {
	public TankI_1Tower initWithTankI(Layer layer_,int lv_,float coff_,int z_,Tower.TOWER_DIRECTION dir_,boolean isDirOrisUp_,int waitDeltaX_,Tower.TOWER_STATUS status_,boolean isStatusPro_,int waitPro_){
		super.info=new TankIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("tank-1"));
		super.attribute=new TankIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("tank", "1"));
		attribute.coff=coff_;
		String plist_ = "tank_1_action";
		String pic_ = "tank";
		// The literal 1 goes in the slot where the level-two and level-three towers pass 2 and 3.
		// The layer, z order, direction, wait offsets, status and progress wait come straight from
		// the caller.
		action = new TankIAction().initActionWithLayer(layer_, pic_, waitPro_, plist_, attribute.type, z_, dir_, 1, isDirOrisUp_, attribute, "groundlightefficiency", waitDeltaX_, status_, isStatusPro_, attribute.waitTime);
		return this;
	}
	public void dealloc(){
		super.dealloc();
	}

}
