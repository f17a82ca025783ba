/*
 * Variant of the VirginI tower built on TowerMechanizedClass: it loads the same "skyrunner" info
 * and attributes as VirginITower and stores offHeight as coff, but builds its action from sprite
 * "skyrunnerG" and plist "skyrunner_1_action". It overrides nothing else, so targeting and firing
 * are inherited.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virgini;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower.TOWER_STATUS;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

public class VirginI_1Tower extends TowerMechanizedClass {
	
	/**
	 * Returns this so the call can be chained after construction.
	 */
	public VirginI_1Tower initWithVirginI(Layer layer,int ID,float offHeight,int zidx,Tower.TOWER_DIRECTION _direction,boolean isHidden,int blockWidth,TOWER_STATUS _status,boolean isUser,int waittime)
	{
		info=new VirginIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("skyrunner-1"));
		attribute=new VirginIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("skyrunner", "1"));
		attribute.coff=offHeight;
		String plistPath="skyrunner_1_action";
		
		action = new VirginIAction().initActionWithLayer(layer, "skyrunnerG", waittime, plistPath, 
				attribute.type, zidx, _direction, 1, isHidden, 
				attribute, "groundlightefficiency", blockWidth,_status,isUser,attribute.waitTime);

		
		return this;
	}
	
}
