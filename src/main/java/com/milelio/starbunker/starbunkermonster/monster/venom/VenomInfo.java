/*
 * Empty subclass of MonsterInfoClass that inherits initWithInfo unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.venom;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class VenomInfo extends MonsterInfoClass {
}
