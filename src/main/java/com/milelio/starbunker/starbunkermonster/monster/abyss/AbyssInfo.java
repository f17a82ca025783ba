package com.milelio.starbunker.starbunkermonster.monster.abyss;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

/*
 * 怪物基本信息
 */
public class AbyssInfo extends MonsterInfoClass {

}
