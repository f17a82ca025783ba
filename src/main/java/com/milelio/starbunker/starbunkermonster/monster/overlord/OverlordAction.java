/*
 * Empty MonsterActionClass subclass; the Overlord's animation behaviour is all inherited.
 */
package com.milelio.starbunker.starbunkermonster.monster.overlord;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;

public class OverlordAction extends MonsterActionClass{

}
