/*
 * Info subclass that only defers to the parent in initWithInfo and dealloc; initWithInfo returns
 * this instead of the parent's result.
 */
package com.milelio.starbunker.starbunkermonster.monster.stormbird;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class StormbirdInfo extends MonsterInfoClass {
	
	@Override
	public MonsterInfoClass initWithInfo(MonsterInfoClass info) {
		super.initWithInfo(info);
		
		
		return this;
	}
	
	@Override
	public void dealloc() {
		super.dealloc();
	}
}
