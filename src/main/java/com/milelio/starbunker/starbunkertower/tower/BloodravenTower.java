/*
 * Swaps a Bloodraven tower to a new grade by removing the current grade's tower, freeing all
 * slots, and building only the new grade's tower.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.wiyun.engine.nodes.Layer;

public class BloodravenTower extends StarbunkerTower {

	public void GradeTower(Layer containLayer, int tag,
			float coff, int z, Tower.TOWER_DIRECTION direction, int grade, boolean	isHidden,int waitIndex,Tower.TOWER_STATUS status, boolean isChangewaitTime, int waitTime) {
		// A repeated grade is ignored, so nothing is rebuilt.
		if (_grade != grade) {
			// Runs before _grade changes so it reaches the outgoing tower.
			this.removeTower();
			_grade = grade;
			this.clear();
			// A grade outside 1 to 4 leaves every slot empty, so the forwarders return their
			// fallbacks.
			switch (_grade) {
			case 1:
				_towerI = new BloodravenITower().initWithBloodravenI(containLayer, tag,
						coff, z, direction, isHidden,waitIndex,status,isChangewaitTime,waitTime);
				break;
			case 2:
				_towerII = new BloodravenIITower().initWithBloodravenII(containLayer, tag,
						coff, z, direction, isHidden,waitIndex,status,isChangewaitTime,waitTime);
				break;
			case 3:
				_towerIII = new BloodravenIIITower().initWithBloodravenIII(containLayer, tag,
						coff, z, direction, isHidden,waitIndex,status,isChangewaitTime,waitTime);
				break;
			case 4:
				_towerIV = new BloodravenIVTower().initWithBloodravenIV(containLayer, tag,
						coff, z, direction, isHidden,waitIndex,status,isChangewaitTime,waitTime);
				break;
			}
		}
	}
}
