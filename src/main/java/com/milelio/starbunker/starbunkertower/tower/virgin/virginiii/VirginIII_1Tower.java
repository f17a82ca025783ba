/*
 * A mechanised variant that reuses the level-3 "skyrunner" info and attributes but builds its
 * action from "skyrunnerG" with the "skyrunner_1_action" plist; targeting and firing are left to
 * TowerMechanizedClass.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginiii;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

//兽人机械塔主体类
public class VirginIII_1Tower extends TowerMechanizedClass
{
	
	//得到兽人机械塔信息
	public VirginIII_1Tower initWithVirginIII(Layer layer,int tag,float coff,int z,Tower.TOWER_DIRECTION direction,boolean isHidden,int waitIndex,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		info = new VirginIIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("skyrunner-3"));
		attribute = new VirginIIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("skyrunner", "3"));
		attribute.coff = coff;
		String plistPath = "skyrunner_1_action";
		// The action's last argument is attribute.waitTime, separate from the waitTime parameter
		// passed earlier.
		action = new VirginIIIAction().initActionWithLayer(layer, "skyrunnerG", waitTime, plistPath, attribute.type, z, direction, 3, isHidden, attribute, "groundlightefficiency", waitIndex, status, isChangewaitTime, attribute.waitTime);
		return this;
		
	}
	
	
	
	
}
