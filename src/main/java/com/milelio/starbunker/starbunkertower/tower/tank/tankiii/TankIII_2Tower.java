/*
 * Builds the third-tier "G" tank tower. Its info row "tankG-3" is wrapped in the imported
 * TankIIInfo, and its attribute row "tankG"/"3" is wrapped in TankIIIAttribute before the caller's
 * coefficient is set. Last, a TankIIIAction is built from the "tank_2_action" plist and the "tank"
 * picture with 3 in the numeric slot. That call reads attribute.type and attribute.waitTime and
 * keeps the attribute, so the attribute must be ready before it.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankiii;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.tower.tank.tankii.TankIIInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

public class TankIII_2Tower extends TowerMechanizedClass {
	public TankIII_2Tower initWithTankIII(Layer layer_,int lv_,float coff_,int z_,Tower.TOWER_DIRECTION dir_,boolean isDirOrisUp_,int waitDeltaX_,Tower.TOWER_STATUS status_,boolean isStatusPro_,int waitPro_){
		super.info=new TankIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("tankG-3"));
		super.attribute=new TankIIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("tankG", "3"));
		attribute.coff=coff_;
		String plist_="tank_2_action";
		String pic_="tank";
		action=new TankIIIAction().initActionWithLayer(layer_,pic_, waitPro_, plist_, attribute.type,z_, dir_, 3,isDirOrisUp_,attribute,"groundlightefficiency", waitDeltaX_, status_, isStatusPro_, attribute.waitTime);
		return this;
	}
	public void dealloc(){
		super.dealloc();
	}
	
}
