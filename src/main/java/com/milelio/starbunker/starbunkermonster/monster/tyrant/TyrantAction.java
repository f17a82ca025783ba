/*
 * Empty subclass of MonsterActionClass that adds no fields or behaviour of its own.
 */
package com.milelio.starbunker.starbunkermonster.monster.tyrant;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class TyrantAction extends MonsterActionClass {
}
