/*
 * Jumper attribute type that inherits every field and behavior from MonsterAttributeClass
 * unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.jumper;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class JumperAttribute extends MonsterAttributeClass{
}
