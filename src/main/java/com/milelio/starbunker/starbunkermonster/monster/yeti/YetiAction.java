/*
 * Empty yeti subclass of MonsterActionClass that inherits all sprite-state handling unchanged.
 */
package com.milelio.starbunker.starbunkermonster.monster.yeti;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class YetiAction extends MonsterActionClass {

}
