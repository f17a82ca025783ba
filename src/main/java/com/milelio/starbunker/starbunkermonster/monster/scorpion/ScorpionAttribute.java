/*
 * Empty subclass of MonsterAttributeClass; every attribute value it holds comes from the parent
 * class.
 */
package com.milelio.starbunker.starbunkermonster.monster.scorpion;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class ScorpionAttribute extends MonsterAttributeClass {
}
