/*
 * Mutant info type whose initWithInfo returns whatever the base initialization returns, with no
 * extra steps.
 */
package com.milelio.starbunker.starbunkermonster.monster.mutant;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class MutantInfo extends MonsterInfoClass{

	@Override
	public MonsterInfoClass initWithInfo(MonsterInfoClass infoClass) {
		return super.initWithInfo(infoClass);
	}
	
}
