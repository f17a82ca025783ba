/*
 * Switches a toxic tower between grades 1 to 4 by removing the current grade's tower and building
 * the matching grade tower in its slot.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerClass;
import com.wiyun.engine.nodes.Layer;

public class ToxicTower extends StarbunkerTower{
	
	public void GradeTower(Layer layer,int tag,float coff,int z,
								   Tower.TOWER_DIRECTION direction,int grade,
								   boolean isHidden,int waitIndex,
								   Tower.TOWER_STATUS status,boolean isChangewaitTime,
								   int waitTime)
	{
		// Repeating the current grade does nothing. removeTower runs while _grade still holds the
		// old value, and clear runs after the update. A grade outside 1 to 4 still removes and
		// clears but builds nothing.
		if (_grade != grade)
		{
			super.removeTower();
			_grade = grade;
			super.clear();
			switch (_grade) 
			{
				case 1:
					_towerI =(TowerClass) new ToxicITower().initWithToxicI(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime); 
					break;
				case 2:
					_towerII = (TowerClass)new ToxicIITower().initWithToxicII(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;
				case 3:
					_towerIII = (TowerClass)new ToxicIIITower().initWithToxicIII(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;
				case 4:
					_towerIV = (TowerClass)new ToxicIVTower().initWithToxicIV(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;
				default:
					break;
			}
		}
	}
}
