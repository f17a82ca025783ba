/*
 * Empty subclass of MonsterActionClass that adds no fields or behaviour of its own.
 */
package com.milelio.starbunker.starbunkermonster.monster.scorpion;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class ScorpionAction extends MonsterActionClass {
}
