/*
 * Builds the other TankIV variant the same way as TankIV_1Tower, but reads info under "tankG-4"
 * and attributes under ("tankG", "4"). It builds the action from the "tank_2_action" sheet. coff
 * is again applied to the attributes before they are passed to the action.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankiv;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

public class TankIV_2Tower extends TowerMechanizedClass
{
	public TankIV_2Tower initWithTankIV(Layer layer ,int tag ,float coff ,int z ,Tower.TOWER_DIRECTION direction ,boolean isHidden,int waitIndex,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		this.info = (new TankIVInfo()).initWithInfo(TowerInfo.ShareInfo().getTowerInfo("tankG-4"));
		
		this.attribute = (new TankIVAttribute()).initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("tankG","4"));
		// Must precede the action call, since this.attribute is handed to initActionWithLayer.
		this.attribute.coff = coff;

		String plistPath = "tank_2_action";
		String picName = "tank";
		// Same argument order as the _1 variant: the caller's waitTime is third and the
		// attribute's waitTime is last.
		this.action = (new TankIVAction()).initActionWithLayer(layer ,picName ,waitTime,plistPath,this.attribute.type,z,direction,4 ,isHidden,this.attribute,"groundlightefficiency",waitIndex,status,isChangewaitTime,this.attribute.waitTime);
		
		return this;
	}
	
	public void dealloc() 
	{
		super.dealloc();
	}
}
