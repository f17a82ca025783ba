/*
 * Healer info type that inherits every field and behavior from MonsterInfoClass unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.healer;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class HealerInfo extends MonsterInfoClass{
}
