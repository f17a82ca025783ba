/*
 * Guardian info type that inherits every field and behavior from MonsterInfoClass unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.guardian;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class GuardianInfo extends MonsterInfoClass{
}
