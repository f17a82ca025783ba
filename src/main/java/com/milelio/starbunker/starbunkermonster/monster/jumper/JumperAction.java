/*
 * Jumper action type that adds nothing to MonsterActionClass and inherits everything from it.
 */
package com.milelio.starbunker.starbunkermonster.monster.jumper;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class JumperAction extends MonsterActionClass{
}
