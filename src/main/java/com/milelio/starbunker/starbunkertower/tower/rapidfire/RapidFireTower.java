/*
 * Switches a rapid-fire tower between grades 1 to 4. On a change of grade, it removes the current
 * tower, records the new grade, clears state, then builds only that grade's tower into its
 * matching _towerI to _towerIV field, passing every other argument through.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire;

import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfirei.RapidFireITower;
import com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireii.RapidFireIITower;
import com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireiii.RapidFireIIITower;
import com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireiv.RapidFireIVTower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.wiyun.engine.nodes.Layer;

public class RapidFireTower extends StarbunkerTower{

	public void GradeTower(Layer layer, int tag, float coff, int z, Tower.TOWER_DIRECTION direction, int grade, boolean isHidden, int waitIndex, Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		// Asking for the grade already held does nothing, so repeated calls keep the existing
		// tower.
		if (_grade != grade) {
			
			// This runs before _grade is overwritten, while the old grade's tower is still the
			// current one.
			removeTower(); //移除当前指针所指向的模式塔 
			
			_grade = grade;
			
			clear();
			
			switch (_grade) {
			
			case 1: 
				_towerI = new RapidFireITower().initWithRapidFireI(layer, tag, coff, z, direction, isHidden, waitIndex, status,isChangewaitTime,waitTime);		
				break;
			case 2: 
				_towerII = new RapidFireIITower().initWithRapidFireII(layer, tag, coff, z, direction, isHidden, waitIndex, status,isChangewaitTime,waitTime);
				break;
			case 3: 
				_towerIII = new RapidFireIIITower().initWithRapidFireIII(layer, tag, coff, z, direction, isHidden, waitIndex, status,isChangewaitTime,waitTime);
				break;
			case 4: 
				_towerIV = new RapidFireIVTower().initWithRapidFireIV(layer, tag, coff, z, direction, isHidden, waitIndex, status,isChangewaitTime,waitTime);
				break;

			// A grade outside 1 to 4 builds no tower, yet _grade still takes the new value.
			default:
				break;
			}
		}
	}
}
