/*
 * Empty MonsterActionClass subclass; the Nerubian's animation behaviour is all inherited.
 */
package com.milelio.starbunker.starbunkermonster.monster.nerubian;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class NerubianAction extends MonsterActionClass{

}
