/*
 * Hydralisk info type. initWithInfo runs the base initialization and returns this object; dealloc
 * only calls the base.
 */
package com.milelio.starbunker.starbunkermonster.monster.hydralisk;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class HydraliskInfo extends MonsterInfoClass{

	@Override
	public MonsterInfoClass initWithInfo(MonsterInfoClass infoClass) {
		super.initWithInfo(infoClass);
		// Returning this, rather than the base result, hands the caller this object.
		return this;
	}
	

	@Override
	public void dealloc() {
		super.dealloc();
	}
	
	
}
