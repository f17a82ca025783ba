/*
 * Blade-specific subtype of MonsterInfoClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.blade;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class BladeInfo extends MonsterInfoClass {
}
