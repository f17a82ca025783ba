/*
 * Info subclass whose initWithInfo only delegates to the parent and passes the parent's returned
 * object back.
 */
package com.milelio.starbunker.starbunkermonster.monster.tyrant;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class TyrantInfo extends MonsterInfoClass {

	@Override
	public MonsterInfoClass initWithInfo(MonsterInfoClass info) {
		return super.initWithInfo(info);
	}
}
