/*
 * Switches a Thor tower between grades 1 to 4. It builds the matching ThorI to ThorIV tower into
 * the _towerI to _towerIV slot of StarbunkerTower.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerClass;
import com.wiyun.engine.nodes.Layer;

public class ThorTower extends StarbunkerTower {
	
	public void GradeTower(Layer layer, int tag, float coff, int direction, Tower.TOWER_DIRECTION aimDirection, int grade,
			boolean isBetray, int index, Tower.TOWER_STATUS status, boolean isChange, int temp){
		// A call with the current grade does nothing. Otherwise the old tower is removed and
		// cleared before the new grade is built.
		if(_grade != grade){
			super.removeTower();
			_grade = grade;
			
			super.clear();
			switch (_grade) {
			case 1:
				_towerI = (TowerClass)new ThorITower().initWithThorI(layer, tag, coff, direction, aimDirection,
						isBetray, index, status, isChange, temp);
				break;
			case 2:
				_towerII = (TowerClass)new ThorIITower().initWithThorII(layer, tag, coff, direction, aimDirection,
						isBetray, index, status, isChange, temp);
				break;
			case 3:
				_towerIII = (TowerClass)new ThorIIITower().initWithThorIII(layer, tag, coff, direction, aimDirection,
						isBetray, index, status, isChange, temp);
				break;
			case 4:
				_towerIV = (TowerClass)new ThorIVTower().initWithThorIV(layer, tag, coff, direction, aimDirection,
						isBetray, index, status, isChange, temp);
				break;
			// Other grades still update _grade and run removeTower and clear, but build no tower.
			default:
				break;
			}
			
		}
		
	}
	
}
