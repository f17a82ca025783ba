package com.milelio.starbunker.starbunkertower.tower.virgin.virginiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

//兽人三级塔属性类
public class VirginIIIAttribute extends TowerAttributeClass
{
	
	
}
