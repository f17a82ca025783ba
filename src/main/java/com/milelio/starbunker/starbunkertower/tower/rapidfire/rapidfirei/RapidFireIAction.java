package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfirei;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

// 炮塔动作类
public class RapidFireIAction extends TowerActionClass {

}
