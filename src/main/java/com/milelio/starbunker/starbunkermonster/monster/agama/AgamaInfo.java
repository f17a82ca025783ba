/*
 * Agama-specific subtype of MonsterInfoClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.agama;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class AgamaInfo extends MonsterInfoClass {
}
