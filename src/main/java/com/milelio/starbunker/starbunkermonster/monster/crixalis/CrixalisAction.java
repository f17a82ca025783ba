/*
 * Empty subclass of MonsterActionClass; all behaviour comes from the parent class.
 */
package com.milelio.starbunker.starbunkermonster.monster.crixalis;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class CrixalisAction extends MonsterActionClass{
}
