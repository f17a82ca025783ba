/*
 * Rebuilds the marine tower for a new grade: GradeTower removes the current graphics, records the
 * grade, clears the held towers and builds the tower class matching grade 1 to 4 into that grade's
 * own field.
 */
package com.milelio.starbunker.starbunkertower.tower.marine;

import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.tower.marine.marinei.MarineITower;
import com.milelio.starbunker.starbunkertower.tower.marine.marineii.MarineIITower;
import com.milelio.starbunker.starbunkertower.tower.marine.marineiii.MarineIIITower;
import com.milelio.starbunker.starbunkertower.tower.marine.marineiv.MarineIVTower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.wiyun.engine.nodes.Layer;

/**
 *@description 陆战兵数据模型
 *继承自StarbunkerTower
 */
public class MarineTower extends StarbunkerTower {

	/**
	 * Does nothing when grade equals the current _grade, so repeated calls with the same grade
	 * keep the existing tower. Grades other than 1 to 4 still remove and clear the old tower but
	 * build no new one.
	 */
	public void GradeTower(Layer layer, int tag, float coff, int z,
			Tower.TOWER_DIRECTION direction, int grade,boolean isHidden, int waitIndex,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime) {
		// 只在非相同等级时执行
		if (_grade != grade) {
			
		   //先移除图形
		    removeTower();
		    
			_grade = grade;
			
			clear();
			
			// Each case fills only its own field, _towerI to _towerIV, and passes every argument
			// through unchanged.
			switch (_grade) {
			case 1:
				_towerI = new MarineITower().initWithMarineI(layer, tag,coff, z,
						direction, isHidden, waitIndex,status,isChangewaitTime,waitTime);
				break;
			case 2:
				_towerII = new MarineIITower().initWithMarineII(layer, tag,coff, z,
						direction, isHidden, waitIndex,status,isChangewaitTime,waitTime);
				break;
			case 3:
				_towerIII = new MarineIIITower().initWithMarineIII(layer, tag,coff, z,
						direction, isHidden, waitIndex,status,isChangewaitTime, waitTime);
				break;
			case 4:
				_towerIV = new MarineIVTower().initWithMarineIV(layer, tag,coff, z,
						direction, isHidden, waitIndex,status,isChangewaitTime,waitTime);
				break;
			default:
				break;
			}
		}
	}

}
