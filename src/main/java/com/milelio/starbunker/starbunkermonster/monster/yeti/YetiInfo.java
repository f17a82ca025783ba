/*
 * Yeti info type that only forwards to MonsterInfoClass: initWithInfo copies from the given
 * template through the parent and returns this, and dealloc releases through the parent.
 */
package com.milelio.starbunker.starbunkermonster.monster.yeti;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class YetiInfo extends MonsterInfoClass {
	//-------------------------------------------------------------------------------------------------------------//
	//Init With Info
	
	@Override
	public MonsterInfoClass initWithInfo(MonsterInfoClass monsterinfoclass) {
		
		// The parent does the copying; returning this lets YetiMonster create and assign the info
		// in one expression.
		super.initWithInfo(monsterinfoclass);
		
		return this;
	}

	//-------------------------------------------------------------------------------------------------------------//
	// Dealloc
	
	@Override
	public void dealloc() {
		super.dealloc();
	}
	//-------------------------------------------------------------------------------------------------------------//
}
