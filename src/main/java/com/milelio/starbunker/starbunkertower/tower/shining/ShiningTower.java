/*
 * Rebuilds a shining tower when its level changes. GradeTower compares the requested grade with
 * _grade and acts only when they differ: it tears down the current tower, stores the new grade,
 * and creates the matching level object in that level's own field. All other arguments pass
 * unchanged to the chosen level initializer.
 */
package com.milelio.starbunker.starbunkertower.tower.shining;

import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.tower.shining.shiningi.ShiningITower;
import com.milelio.starbunker.starbunkertower.tower.shining.shiningii.ShiningIITower;
import com.milelio.starbunker.starbunkertower.tower.shining.shiningiii.ShiningIIITower;
import com.milelio.starbunker.starbunkertower.tower.shining.shiningiv.ShiningIVTower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.wiyun.engine.nodes.Layer;

public class ShiningTower extends StarbunkerTower {
	
	public void GradeTower(Layer pianoLayer, int pianoLayerIndex, float coff,
			int path, Tower.TOWER_DIRECTION direction, int grade, boolean blood,
			int warnindex, Tower.TOWER_STATUS status, boolean judgestart, int firstattack)
	{
		// A repeat call with the current grade does nothing, so no tower is rebuilt.
		if(_grade!=grade)
		{
			// Runs while _grade still holds the old level.
			removeTower();
			_grade=grade;
			clear();
			// For example, grade 2 arriving over grade 1 fills _towerII, while a grade outside 1
			// to 4 creates no tower after clear().
			switch(_grade)
			{
			case 1:
				_towerI=new ShiningITower().initWithShiningI(pianoLayer,pianoLayerIndex,coff,path,direction,blood,warnindex,status,judgestart,firstattack);
				break;
			case 2:
				_towerII=new ShiningIITower().initWithShiningII(pianoLayer, pianoLayerIndex, coff, path, direction, blood, warnindex, status, judgestart, firstattack);
				break;
			case 3:
				_towerIII=new ShiningIIITower().initWithShiningIII(pianoLayer, pianoLayerIndex, coff, path, direction, blood, warnindex, status, judgestart, firstattack);
				break;
			case 4:
				_towerIV=new ShiningIVTower().initWithShiningIV(pianoLayer, pianoLayerIndex, coff, path, direction, blood, warnindex, status, judgestart, firstattack);
				break;
			}
		}
	}
}
