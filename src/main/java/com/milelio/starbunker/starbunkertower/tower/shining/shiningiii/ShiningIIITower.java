/*
 * Builds and fires the level-three shining tower. It follows the lower levels but loads the
 * shining-3 data and passes level 3 to the action. addBullet picks the bullet ID from the
 * technology flag cached at init.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningiii;

import com.milelio.starbunker.bullet.STBulletNode;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkertower.tower.shining.shiningi.ShiningIAttribute;
import com.milelio.starbunker.starbunkertower.tower.shining.shiningi.ShiningIInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerFootClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class ShiningIIITower extends TowerFootClass {
	
	public ShiningIIITower(){}
	
	public ShiningIIITower initWithShiningIII(Layer pianoLayer,int pianoLayerIndex,float coff,int path,Tower.TOWER_DIRECTION direction,boolean blood,int warnindex,Tower.TOWER_STATUS status,boolean judgestart,int firstattack)
	{
		// Level-three data is wrapped in the level-one info and attribute classes, which declare
		// no members of their own.
		info =new ShiningIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("shining-3"));
		attribute=new ShiningIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("shining","3"));
		// Set before the action is built, because the action receives this same attribute object.
		attribute.coff=coff;
		String tempPlist = "shining_action";
		String tempName = "shining";
		// Needs attribute.type and attribute.waitTime, so the attribute is loaded first.
		action=new ShiningIIIAction().initActionWithLayer(pianoLayer,tempName,firstattack,tempPlist,attribute.type,path,direction,3,blood, attribute,"groundlightefficiency",warnindex,status,judgestart,attribute.waitTime);
		// Captured once at init rather than read on each shot.
		isTechnologyEnabled=StarbunkerTechnology.ShareInfo().GetGshock();
		return this;
	}
	
	@Override
	public void addBullet(List<MonsterClass> array) {		
		STBulletNode bullet=null;
		// With technology on, the ID is attackType()+100, so 8 becomes 108.
		if(!isTechnologyEnabled)//伤害强化
			bullet = STBulletNode.bulletWithID(attackType(),this,array,position(),direction());
		else
			bullet = STBulletNode.bulletWithID(attackType()+100,this,array,position(),direction());
		// A null bullet is dropped without touching the scene layer.
		if(bullet!=null)
			STGameScene.shareScene().shareLayer().addBullet(bullet);
	}
	
	@Override
	public void dealloc() {
		super.dealloc();
	}
}
