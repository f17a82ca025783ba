/*
 * Empty subclass of MonsterAttributeClass that StormbirdMonster instantiates to hold its
 * attributes.
 */
package com.milelio.starbunker.starbunkermonster.monster.stormbird;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class StormbirdAttribute extends MonsterAttributeClass {
}
