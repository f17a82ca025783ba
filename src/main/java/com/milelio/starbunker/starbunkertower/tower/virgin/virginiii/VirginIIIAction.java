package com.milelio.starbunker.starbunkertower.tower.virgin.virginiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

//兽人三级塔动作类
public class VirginIIIAction extends TowerActionClass
{
	
	
}
