/*
 * Builds the second variant of the first tank tower. It reads the "tankG-1" info row and the
 * "tankG"/"1" attribute row, applies the caller's coefficient, and then builds a TankIAction from
 * the "tank_2_action" plist and the "tank" picture. The action is created only after the attribute
 * is complete, because it reads the attribute's type and waitTime.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tanki;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.wiyun.engine.nodes.Layer;

public class TankI_2Tower extends TowerMechanizedClass {

	public TankI_2Tower initWithTankI(Layer layer_, int lv_, float coff_,
			int z_, Tower.TOWER_DIRECTION dir_, boolean isDirOrisUp_,
			int waitDeltaX_, Tower.TOWER_STATUS status_, boolean isStatusPro_,
			int waitPro_) {
		super.info = new TankIInfo()
				.initWithInfo(TowerInfo.ShareInfo().getTowerInfo("tankG-1"));
		super.attribute = new TankIAttribute()
				.initWithAttribute(
						TowerAttribute.ShareAttribute().getTowerAttri("tankG",
								"1"));
		// This is set before the action is built, so the attribute that initActionWithLayer
		// receives already carries this coefficient.
		attribute.coff = coff_;
		String plist_ = "tank_2_action";
		String pic_ = "tank";
		// This passes the literal 2, while TankI_1Tower passes 1, even though both use
		// TankIAction.
		action = new TankIAction()
				.initActionWithLayer(layer_, pic_, waitPro_, plist_,
						attribute.type, z_, dir_, 2, isDirOrisUp_, attribute,
						"groundlightefficiency", waitDeltaX_, status_,
						isStatusPro_, attribute.waitTime);
		return this;
	}

	public void dealloc() {
		super.dealloc();
	}
}
