/*
 * Buffalo-specific subtype of MonsterActionClass; inherits everything and adds no members.
 */
package com.milelio.starbunker.starbunkermonster.monster.buffalo;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class BuffaloAction extends MonsterActionClass {
}
