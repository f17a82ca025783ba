/*
 * Builds the "G" tank tower at the second tier. It reads info row "tankG-2" and attribute row
 * "tankG"/"2", applies the caller's coefficient, and then creates a TankIIAction from the
 * "tank_2_action" plist and the "tank" picture. Creating the action last ensures that
 * attribute.type, attribute.waitTime and the attribute object it receives are already filled in.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankii;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

public class TankII_2Tower extends TowerMechanizedClass {
	public TankII_2Tower initWithTankII(Layer layer_,int lv_,float coff_,int z_,Tower.TOWER_DIRECTION dir_,boolean isDirOrisUp_,int waitDeltaX_,Tower.TOWER_STATUS status_,boolean isStatusPro_,int waitPro_){
		super.info=new TankIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("tankG-2"));
		super.attribute=new TankIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("tankG", "2"));
		attribute.coff=coff_;
		String plist_="tank_2_action";
		String pic_="tank";
		action=new TankIIAction().initActionWithLayer(layer_,pic_, waitPro_, plist_, attribute.type,z_, dir_, 2,isDirOrisUp_,attribute,"groundlightefficiency", waitDeltaX_, status_, isStatusPro_, attribute.waitTime);
		return this;
	}
	public void dealloc(){
		super.dealloc();
	}  
}
