/*
 * Info subclass whose initWithInfo and dealloc only defer to the parent; initWithInfo returns
 * this, not the parent's return value.
 */
package com.milelio.starbunker.starbunkermonster.monster.spwan;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class SpwanInfo extends MonsterInfoClass {
	@Override
	public MonsterInfoClass initWithInfo (MonsterInfoClass info) {
		super.initWithInfo(info);
		
		
		return this;
	}

	
	@Override
	public void dealloc() {
		super.dealloc();
	}
}
