/*
 * Blade-specific subtype of MonsterActionClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.blade;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class BladeAction extends MonsterActionClass {
}
