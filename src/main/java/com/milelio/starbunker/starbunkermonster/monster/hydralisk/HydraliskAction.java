/*
 * Hydralisk action type that adds nothing to MonsterActionClass and inherits everything from it.
 */
package com.milelio.starbunker.starbunkermonster.monster.hydralisk;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class HydraliskAction extends MonsterActionClass{
}
