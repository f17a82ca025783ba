/*
 * Bomb-specific subtype of MonsterInfoClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.bomb;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class BombInfo extends MonsterInfoClass {
}
