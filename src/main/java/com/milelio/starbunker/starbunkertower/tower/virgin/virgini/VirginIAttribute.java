package com.milelio.starbunker.starbunkertower.tower.virgin.virgini;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

/*!
 @explain 处女1号塔属性
 */
public class VirginIAttribute extends TowerAttributeClass {
}
