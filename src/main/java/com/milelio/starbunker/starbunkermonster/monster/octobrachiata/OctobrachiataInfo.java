/*
 * Empty MonsterInfoClass subclass; every info method the Octobrachiata uses is inherited.
 */
package com.milelio.starbunker.starbunkermonster.monster.octobrachiata;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class OctobrachiataInfo extends MonsterInfoClass{

}
