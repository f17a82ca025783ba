package com.milelio.starbunker.starbunkermonster.monster.venom;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

/**
 * 怪物属性
 */
public class VenomAttribute extends MonsterAttributeClass {
}
