/*
 * Empty subclass of MonsterAttributeClass; all behaviour comes from the parent class.
 */
package com.milelio.starbunker.starbunkermonster.monster.farseer;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class FarseerAttribute extends MonsterAttributeClass{
}
