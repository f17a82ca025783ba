/*
 * Info subclass whose initWithInfo only calls the parent and returns whatever object the parent
 * returns.
 */
package com.milelio.starbunker.starbunkermonster.monster.scorpion;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class ScorpionInfo extends MonsterInfoClass {


	@Override
	public MonsterInfoClass initWithInfo(MonsterInfoClass info) {
		return super.initWithInfo(info);
	}
}
