package com.milelio.starbunker.starbunkertower.tower.virgin.virginiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

//兽人三级塔信息类	
public class VirginIIIInfo extends TowerInfoClass
{
	
	
}
