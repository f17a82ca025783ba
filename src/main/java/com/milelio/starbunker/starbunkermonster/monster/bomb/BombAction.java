/*
 * Bomb-specific subtype of MonsterActionClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.bomb;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class BombAction extends MonsterActionClass {
}
