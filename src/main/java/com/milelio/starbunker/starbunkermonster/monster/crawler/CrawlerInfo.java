/*
 * Crawler info type; initWithInfo and dealloc only delegate to MonsterInfoClass and add no
 * behaviour of their own.
 */
package com.milelio.starbunker.starbunkermonster.monster.crawler;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class CrawlerInfo extends MonsterInfoClass{

	@Override
	public MonsterInfoClass initWithInfo(MonsterInfoClass m) {
		return super.initWithInfo(m);
	}
	@Override
	public void dealloc() {
		super.dealloc();
	}
}
