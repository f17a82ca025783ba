/*
 * Empty subclass of MonsterActionClass that VenomMonster instantiates for its action.
 */
package com.milelio.starbunker.starbunkermonster.monster.venom;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class VenomAction extends MonsterActionClass {
}
