package com.milelio.starbunker.starbunkertower.tower.virgin.virgini;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

/*
@explain 主要信息类
*/
public class VirginIInfo extends TowerInfoClass {
}
