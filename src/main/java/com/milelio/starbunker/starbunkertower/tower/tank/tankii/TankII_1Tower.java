/*
 * Builds a mechanized tank tower from info row "tank-2" and attribute row "tank"/"2", then sets
 * the caller's coefficient on the attribute. Its TankIIAction reuses the "tank_1_action" plist and
 * the "tank" picture from TankI_1Tower, with 2 in the numeric slot. The order matters: the action
 * reads attribute.type and attribute.waitTime, so the attribute must be loaded first.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankii;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

public class TankII_1Tower extends TowerMechanizedClass {
	public TankII_1Tower initWithTankII(Layer layer_,int lv_,float coff_,int z_,Tower.TOWER_DIRECTION dir_,boolean isDirOrisUp_,int waitDeltaX_,Tower.TOWER_STATUS status_,boolean isStatusPro_,int waitPro_){
		super.info=new TankIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("tank-2"));
		super.attribute=new TankIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("tank", "2"));
		attribute.coff=coff_;
		String plist_="tank_1_action";
		String pic_="tank";
		action= new TankIIAction().initActionWithLayer(layer_,pic_, waitPro_, plist_, attribute.type,z_, dir_, 2,isDirOrisUp_,attribute,"groundlightefficiency", waitDeltaX_, status_, isStatusPro_, attribute.waitTime);
		return this;
	}
	public void dealloc(){
		super.dealloc();
	}
}
