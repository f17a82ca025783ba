/*
 * Agama-specific subtype of MonsterAttributeClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.agama;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class AgamaAttribute extends MonsterAttributeClass {
}
