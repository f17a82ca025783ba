/*
 * Empty subclass of MonsterActionClass that SpwanMonster instantiates to build its action.
 */
package com.milelio.starbunker.starbunkermonster.monster.spwan;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class SpwanAction extends MonsterActionClass {
}
