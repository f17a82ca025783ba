/*
 * Empty MonsterActionClass subclass; the Poisonous monster's animation behaviour is all inherited.
 */
package com.milelio.starbunker.starbunkermonster.monster.poisonous;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class PoisonousAction extends MonsterActionClass{

}
