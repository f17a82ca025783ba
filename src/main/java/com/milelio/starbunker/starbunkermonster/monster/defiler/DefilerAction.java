/*
 * Empty subclass of MonsterActionClass; all behaviour comes from the parent class.
 */
package com.milelio.starbunker.starbunkermonster.monster.defiler;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class DefilerAction extends MonsterActionClass{

}
