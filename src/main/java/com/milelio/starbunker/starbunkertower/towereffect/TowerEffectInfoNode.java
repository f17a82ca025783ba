/*
 * Per-direction placement for one effect frame: rotation in degrees for the sprite, plus the x and
 * y offsets that TowerEffect.run adds to the picture offset.
 */
package com.milelio.starbunker.starbunkertower.towereffect;

import com.milelio.starbunker.starbunkertower.towerclass.Tower;

public class TowerEffectInfoNode {
	public Tower.TOWER_DIRECTION direction;
	public float rotation;
	public int x;
	public int y;	

	public TowerEffectInfoNode() {

	}

}
