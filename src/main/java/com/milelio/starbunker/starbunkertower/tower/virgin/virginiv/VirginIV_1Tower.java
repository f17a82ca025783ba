/*
 * Sets up a VirginIV variant on the TowerMechanizedClass base. It shares the "skyrunner-4" info
 * and the ("skyrunner", "4") attributes with VirginIVTower but uses the skyrunnerG sprite set and
 * the skyrunner_1_action plist; attack behaviour comes from the base class.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginiv;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

public class VirginIV_1Tower extends TowerMechanizedClass {

	/**
	 * Returns this for chaining; coff is set on attribute before the action is built, because the
	 * action reads attribute.
	 */
	public VirginIV_1Tower initWithVirginIV(Layer layer, int currlinkID,
			float coff, int Index, Tower.TOWER_DIRECTION direction, boolean isSave,
			int towerIndex, Tower.TOWER_STATUS status, boolean isSkill, int waitTime) {

		info = new VirginIVInfo()
				.initWithInfo(TowerInfo.ShareInfo().getTowerInfo("skyrunner-4"));
		attribute = new VirginIVAttribute()
				.initWithAttribute(((TowerAttribute.ShareAttribute())
						.getTowerAttri("skyrunner", "4")));
		attribute.coff = coff;
		String plistName = "skyrunner_1_action";
		action = new VirginIVAction()
				.initActionWithLayer(layer, "skyrunnerG", waitTime, plistName, attribute.type,
						Index, direction, 4, isSave,
						attribute, "groundlightefficiency", towerIndex, status,
						isSkill, attribute.waitTime);

		return this;
	}
	
}
