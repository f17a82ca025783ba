/*
 * Jumper info type. initWithInfo calls the base initialization and then returns this object;
 * dealloc only calls the base.
 */
package com.milelio.starbunker.starbunkermonster.monster.jumper;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class JumperInfo  extends MonsterInfoClass{

	@Override
	public MonsterInfoClass initWithInfo(MonsterInfoClass infoClass) {
		// The base result is ignored, so the method hands back this object.
		super.initWithInfo(infoClass);
		return this;
	}
	

	@Override
	public void dealloc() {
		super.dealloc();
	}
	
	
}
