/*
 * Empty subclass of MonsterActionClass; all behaviour comes from the parent class.
 */
package com.milelio.starbunker.starbunkermonster.monster.crawler;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class CrawlerAction extends MonsterActionClass{
}
