/*
 * Empty MonsterInfoClass subclass; every info method used is inherited.
 */
package com.milelio.starbunker.starbunkermonster.monster.poisonous;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class PoisonousInfo extends MonsterInfoClass {
}
