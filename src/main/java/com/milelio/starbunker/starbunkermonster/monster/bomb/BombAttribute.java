/*
 * Bomb-specific subtype of MonsterAttributeClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.bomb;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class BombAttribute extends MonsterAttributeClass {
}
