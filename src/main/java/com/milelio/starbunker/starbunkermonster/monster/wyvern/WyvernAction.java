/*
 * Empty wyvern subclass of MonsterActionClass that inherits all sprite-state handling unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.wyvern;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class WyvernAction extends MonsterActionClass {

}
