/*
 * Empty wyvern subclass of MonsterAttributeClass that inherits template copying and flag scaling
 * unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.wyvern;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class WyvernAttribute extends MonsterAttributeClass {

}
