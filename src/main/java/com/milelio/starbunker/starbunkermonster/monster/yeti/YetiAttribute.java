/*
 * Empty yeti subclass of MonsterAttributeClass that inherits template copying and flag scaling
 * unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.yeti;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

public class YetiAttribute extends MonsterAttributeClass {

}
