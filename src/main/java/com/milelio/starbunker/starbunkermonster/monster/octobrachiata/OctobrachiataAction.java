/*
 * Empty MonsterActionClass subclass; the Octobrachiata's animation behaviour is all inherited.
 */
package com.milelio.starbunker.starbunkermonster.monster.octobrachiata;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class OctobrachiataAction extends MonsterActionClass{

}
