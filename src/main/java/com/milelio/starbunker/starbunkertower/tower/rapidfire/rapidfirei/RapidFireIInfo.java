package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfirei;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

// TODO 炮塔类型描述类
public class RapidFireIInfo	extends TowerInfoClass{

}
