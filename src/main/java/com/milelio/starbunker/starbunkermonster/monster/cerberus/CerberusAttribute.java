/*
 * Cerberus-specific subtype of MonsterAttributeClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.cerberus;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class CerberusAttribute extends MonsterAttributeClass {
}
