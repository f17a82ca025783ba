/*
 * Empty subclass of MonsterAttributeClass; all of its state is inherited from the parent.
 */
package com.milelio.starbunker.starbunkermonster.monster.tyrant;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class TyrantAttribute extends MonsterAttributeClass {
}
