/*
 * Each run marks the tower attacking, faces the direction at _direction (initially 0), runs the
 * base action, then advances.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class BloodravenIAction extends TowerActionClass {
	int _direction;

	public void run() {
		_status = Tower.TOWER_STATUS.TOWER_ATTACK_ING;
		this.ChangeDirection(Tower.TOWER_DIRECTION.values()[_direction]);
		super.run();
		// spin through the 36 facing directions, one step per run
		_direction++;
		// Wrapping keeps the values() index within 0 to 35.
		if (_direction >= 36) {
			_direction = 0;
		}
	}

}
