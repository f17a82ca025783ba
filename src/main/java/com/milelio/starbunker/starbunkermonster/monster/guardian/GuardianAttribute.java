/*
 * Guardian attribute type that inherits every field and behavior from MonsterAttributeClass
 * unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.guardian;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class GuardianAttribute extends MonsterAttributeClass{
}
