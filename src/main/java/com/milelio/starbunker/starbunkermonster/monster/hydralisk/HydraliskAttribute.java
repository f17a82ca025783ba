/*
 * Hydralisk attribute type that inherits every field and behavior from MonsterAttributeClass
 * unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.hydralisk;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class HydraliskAttribute extends MonsterAttributeClass{
}
