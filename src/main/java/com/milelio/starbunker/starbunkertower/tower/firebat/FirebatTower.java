/*
 * Switches a firebat tower between grades 1 to 4, replacing the old grade's tower with a newly
 * built tower in the matching slot field.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat;

import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.tower.firebat.firebati.FirebatITower;
import com.milelio.starbunker.starbunkertower.tower.firebat.firebatii.FirebatIITower;
import com.milelio.starbunker.starbunkertower.tower.firebat.firebatiii.FirebatIIITower;
import com.milelio.starbunker.starbunkertower.tower.firebat.firebativ.FirebatIVTower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.wiyun.engine.nodes.Layer;

public class FirebatTower extends StarbunkerTower{
	
	public void GradeTower(Layer layer,int tag,float coff,int z,
							       Tower.TOWER_DIRECTION direction,int grade,
							       boolean isHidden,int waitIndex,
							       Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		// Only a changed grade acts. removeTower is called with _grade still at the old value,
		// then _grade is updated and clear runs before the new tower is built from the caller's
		// layer, placement and timing arguments. Any grade other than 1 to 4 leaves the tower
		// removed and cleared with no replacement.
		if (_grade != grade)
		{
			removeTower();
			_grade = grade;
			clear();
			switch (_grade) 
			{
				case 1:
					_towerI = new FirebatITower().initWithFirebatI(layer,tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime); 
					break;
				case 2:
					_towerII = new FirebatIITower().initWithFirebatII(layer,tag, coff,  z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime); 
					break;
				case 3:
					_towerIII = new FirebatIIITower().initWithFirebatIII(layer,tag, coff,z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime); 
					break;
				case 4:
					_towerIV = new FirebatIVTower().initWithFirebatIV(layer,tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime); 
					break;
				default:
					break;
			}
		}
	}
}
