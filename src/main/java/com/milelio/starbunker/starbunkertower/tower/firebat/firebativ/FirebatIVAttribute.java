package com.milelio.starbunker.starbunkertower.tower.firebat.firebativ;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

/**
 *@description 喷火兵第四等级的数据模型
 *继承自TowerAttributeClass
 */
public class FirebatIVAttribute extends TowerAttributeClass {


}
