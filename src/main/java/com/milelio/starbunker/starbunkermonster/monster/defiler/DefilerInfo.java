/*
 * Defiler info type whose only override delegates unchanged to MonsterInfoClass.initWithInfo.
 */
package com.milelio.starbunker.starbunkermonster.monster.defiler;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class DefilerInfo extends MonsterInfoClass{

	@Override
	public MonsterInfoClass initWithInfo(MonsterInfoClass m) {
		return super.initWithInfo(m);
	}
}
