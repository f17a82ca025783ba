package com.milelio.starbunker.starbunkermonster.monster.abyss;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

/*
 * 深渊怪物移动控制类
 * 
 */
public class AbyssAction extends MonsterActionClass {

}
