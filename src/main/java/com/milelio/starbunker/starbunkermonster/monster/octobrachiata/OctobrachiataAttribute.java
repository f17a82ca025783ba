/*
 * Empty MonsterAttributeClass subclass; the Octobrachiata's stats handling is all inherited.
 */
package com.milelio.starbunker.starbunkermonster.monster.octobrachiata;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class OctobrachiataAttribute extends MonsterAttributeClass{

}
