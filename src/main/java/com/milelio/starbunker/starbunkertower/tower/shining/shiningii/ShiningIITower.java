/*
 * Builds and fires the level-two shining tower. It follows the level-one steps but loads the
 * shining-2 data and passes level 2 to the action. addBullet picks the bullet ID from the
 * technology flag cached at init.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningii;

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

public class ShiningIITower extends TowerFootClass {
	
	public ShiningIITower(){}
	
	public ShiningIITower initWithShiningII(Layer pianoLayer,int pianoLayerIndex,float coff,int path,Tower.TOWER_DIRECTION direction,boolean blood,int warnindex,Tower.TOWER_STATUS status,boolean judgestart,int firstattack)
	{
		// Level-two data is wrapped in the level-one info and attribute classes, which declare no
		// members of their own.
		info =new ShiningIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("shining-2"));
		attribute=new ShiningIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("shining","2"));
		// Set before the action is built, because the action receives this same attribute object.
		attribute.coff=coff;
		String tempPlist = "shining_action";
		String tempName = "shining";
		// Needs attribute.type and attribute.waitTime, so the attribute is loaded first.
		action=new ShiningIIAction().initActionWithLayer(pianoLayer,tempName,firstattack,tempPlist,attribute.type,path,direction,2,blood, attribute,"groundlightefficiency",warnindex,status,judgestart,attribute.waitTime);
		isTechnologyEnabled=StarbunkerTechnology.ShareInfo().GetGshock();
		return this;
	}
	
	@Override
	public void addBullet(List<MonsterClass> array) {		
		STBulletNode bullet=null;
		// With technology on, the ID is attackType()+100, so 5 becomes 105.
		if(!isTechnologyEnabled)//伤害强化
			bullet = STBulletNode.bulletWithID(attackType(),this,array,position(),direction());
		else
			bullet = STBulletNode.bulletWithID(attackType()+100,this,array,position(),direction());
		// If no bullet is created, nothing is added to the layer.
		if(bullet!=null)
			STGameScene.shareScene().shareLayer().addBullet(bullet);
	}
	
	@Override
	public void dealloc() {
		super.dealloc();
	}
}
