/*
 * Buffalo-specific subtype of MonsterAttributeClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.buffalo;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class BuffaloAttribute extends MonsterAttributeClass {
}
