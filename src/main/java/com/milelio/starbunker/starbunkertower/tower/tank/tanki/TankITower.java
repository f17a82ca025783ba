/*
 * Fills a TowerClass with the shared "tank-1" info entry and the "tank"/"1" attribute entry, both
 * wrapped by the imported ShiningI classes, and then stores the caller's coefficient on that
 * attribute. Unlike the mechanized tank towers, it builds no action.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tanki;

import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkertower.tower.shining.shiningi.ShiningIAttribute;
import com.milelio.starbunker.starbunkertower.tower.shining.shiningi.ShiningIInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerClass;
import com.wiyun.engine.nodes.Layer;

public class TankITower extends TowerClass {
	public TankITower initWithTankI(Layer layer_,int lv_,float coff_,int cost_,Tower.TOWER_DIRECTION dir_){
		super.info=new ShiningIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("tank-1"));
		super.attribute=new ShiningIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("tank", "1"));
		// This runs after initWithAttribute, so the caller's coefficient is the value that stays,
		// whatever that call set.
		attribute.coff=coff_;
		// Returning this lets a caller write new TankITower().initWithTankI(...) in one
		// expression.
		return this;
	}
	public void dealloc(){
		super.dealloc();
	}
}
