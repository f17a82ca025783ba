/*
 * Healer action type that adds nothing to MonsterActionClass and inherits everything from it.
 */
package com.milelio.starbunker.starbunkermonster.monster.healer;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class HealerAction extends MonsterActionClass{
}
