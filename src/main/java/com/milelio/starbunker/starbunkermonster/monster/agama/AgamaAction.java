/*
 * Agama-specific subtype of MonsterActionClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.agama;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class AgamaAction extends MonsterActionClass {
}
