/*
 * Mutant attribute type that inherits every field and behavior from MonsterAttributeClass
 * unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.mutant;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class MutantAttribute extends MonsterAttributeClass{
}
