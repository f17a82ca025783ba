/*
 * Mutant action type that adds nothing to MonsterActionClass and inherits everything from it.
 */
package com.milelio.starbunker.starbunkermonster.monster.mutant;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class MutantAction extends MonsterActionClass{
}
