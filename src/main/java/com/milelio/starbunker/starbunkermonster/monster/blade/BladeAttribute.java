/*
 * Blade-specific subtype of MonsterAttributeClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.blade;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class BladeAttribute extends MonsterAttributeClass {
}
