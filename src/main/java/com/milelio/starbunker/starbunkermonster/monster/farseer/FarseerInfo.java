/*
 * Empty subclass of MonsterInfoClass; it inherits initWithInfo and everything else.
 */
package com.milelio.starbunker.starbunkermonster.monster.farseer;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class FarseerInfo extends MonsterInfoClass{
}
