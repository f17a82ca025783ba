/*
 * Empty subclass of MonsterActionClass that StormbirdMonster instantiates for its action.
 */
package com.milelio.starbunker.starbunkermonster.monster.stormbird;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class StormbirdAction extends MonsterActionClass {
}
