/*
 * Empty subclass of MonsterAttributeClass that SpwanMonster instantiates to hold its attributes.
 */
package com.milelio.starbunker.starbunkermonster.monster.spwan;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class SpwanAttribute extends MonsterAttributeClass {
}
