/*
 * Empty MonsterAttributeClass subclass; the Overlord's stats handling is all inherited.
 */
package com.milelio.starbunker.starbunkermonster.monster.overlord;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;

/**
 * Overlord info holder whose setup and teardown both just pass through to MonsterInfoClass.
 */
public class OverlordAttribute extends MonsterAttributeClass{

}
