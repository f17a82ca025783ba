/*
 * Sets up a TowerMechanizedClass tower from the same level-2 'skyrunner' info and attributes as
 * VirginIITower. It uses the 'skyrunner_1_action' plist and the caller's direction, and inherits
 * all targeting and firing.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginii;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

public class VirginII_1Tower extends TowerMechanizedClass {

	/**
	 * The attribute is built before the action because initActionWithLayer reads attribute.type
	 * and attribute.waitTime; returns this for chaining.
	 */
	public VirginII_1Tower initWithVirginII(Layer wyLayer, int tag, float coff,
			int zOrder,
			Tower.TOWER_DIRECTION direction, boolean nowBuild,
			int groundEfficiencyLevel, Tower.TOWER_STATUS status,
			boolean isrunningStatus, int waitTime) {
		info = new VirginIIInfo().initWithInfo(TowerInfo
				.ShareInfo().getTowerInfo("skyrunner-2"));
		attribute = new VirginIIAttribute().initWithAttribute(
				TowerAttribute.ShareAttribute().getTowerAttri( "skyrunner",
						"2"));
		attribute.coff = coff;
		String plistPath = "skyrunner_1_action";
		int myZOrderIndex = 2;
		action = new VirginIIAction().initActionWithLayer(wyLayer,
				"skyrunnerG", waitTime, plistPath, attribute.type, zOrder, direction,
				myZOrderIndex, nowBuild, attribute, "groundlightefficiency",
				groundEfficiencyLevel, status, isrunningStatus,attribute.waitTime);
		return this;
	}

}
