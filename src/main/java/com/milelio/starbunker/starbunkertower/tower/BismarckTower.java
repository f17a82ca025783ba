/*
 * Switches the Bismarck tower between its four tiers, rebuilding only when the requested towerSize
 * differs from the current _grade.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.wiyun.engine.nodes.Layer;

public class BismarckTower extends StarbunkerTower {

	public void GradeTower(Layer layer, int type, float coff, int grade,
			Tower.TOWER_DIRECTION tdir, int towerSize, boolean isPay, int waitType,
			Tower.TOWER_STATUS towerStatus, boolean isChangewaitTime, int waitTime) {
		// An equal size leaves the existing tower alone; e.g. _grade 2 with towerSize 3 builds a
		// BismarckIIITower.
		if (_grade != towerSize) {

			removeTower();
			_grade = towerSize;
			clear();
			
			
			// The switch reads _grade after the assignment above. A size outside 1 to 4 still runs
			// removeTower and clear but builds nothing.
			switch (_grade) {
			case 1:
				_towerI = new BismarckITower().initWithBismarckI(layer, type, coff, grade, tdir, isPay, waitType, towerStatus,isChangewaitTime, waitTime);
				break;
			case 2:
				_towerII = new BismarckIITower().initWithBismarckII(layer, type, coff, grade, tdir, isPay, waitType, towerStatus, isChangewaitTime, waitTime);
				break;
			case 3:
				_towerIII = new BismarckIIITower().initWithBismarckIII(layer, type, coff, grade, tdir, isPay, waitType, towerStatus, isChangewaitTime, waitTime);
				break;
			case 4:
				_towerIV = new BismarckIVTower().initWithBismarckIV(layer, type, coff, grade, tdir, isPay, waitType, towerStatus, isChangewaitTime, waitTime);
				break;
			default:
				break;

			}

		}
	}

}
