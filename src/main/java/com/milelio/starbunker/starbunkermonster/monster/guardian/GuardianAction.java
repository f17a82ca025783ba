/*
 * Guardian action type that adds nothing to MonsterActionClass and inherits everything from it.
 */
package com.milelio.starbunker.starbunkermonster.monster.guardian;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class GuardianAction extends MonsterActionClass{
}
