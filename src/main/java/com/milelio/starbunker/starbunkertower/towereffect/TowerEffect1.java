/*
 * Specialises TowerEffect for the bullet effect: it builds the frame list from the "bullet" config
 * and the "bullet" effect texture, and it keeps the base start and stop behaviour unchanged.
 */
package com.milelio.starbunker.starbunkertower.towereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.nodes.Sprite;

import java.util.List;
import java.util.Map;

public class TowerEffect1 extends TowerEffect {
	/**
	 * The dict supplies the per-direction placement data that ConfigClass combines with the
	 * "bullet" entries to make the frames.
	 */
	public TowerEffect1 initWithEffect(Map<String, Map<String, TowerEffectInfoNode>> dict) {
		List<TowerEffectNode> array = ConfigClass.CreateTowerEffectNodeArrayByConfig("bullet", dict, "bullet");
		super.initWithEffect(array, "bullet");

		return this;
	}

	@Override
	public void StartEffect(Sprite _layer) {
		super.StartEffect(_layer);
	}

	@Override
	public void StopEffect() {
		super.StopEffect();
	}

}
