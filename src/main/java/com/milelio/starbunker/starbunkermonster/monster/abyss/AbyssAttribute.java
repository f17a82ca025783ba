package com.milelio.starbunker.starbunkermonster.monster.abyss;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

/*
 * 深渊怪物属性
 */
public class AbyssAttribute extends MonsterAttributeClass {
	
}
