/*
 * Cerberus-specific subtype of MonsterActionClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.cerberus;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class CerberusAction extends MonsterActionClass {
}
