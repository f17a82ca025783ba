package com.milelio.starbunker.starbunkermonster.monster.overlord;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class OverlordInfo extends MonsterInfoClass {

	/**
	 * 初始化
	 * 
	 * @param infoClass
	 * @return
	 */
	@Override
	public MonsterInfoClass initWithInfo(MonsterInfoClass infoClass) {
		super.initWithInfo(infoClass);

		// Returning this lets OverlordMonster assign the result directly to its info field.
		return this;
	}

	@Override
	public void dealloc() {
		super.dealloc();
	}
}
