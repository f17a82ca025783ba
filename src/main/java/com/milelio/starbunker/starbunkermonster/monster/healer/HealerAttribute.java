/*
 * Healer attribute type that inherits every field and behavior from MonsterAttributeClass
 * unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.healer;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class HealerAttribute extends MonsterAttributeClass{
}
