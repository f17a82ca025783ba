/*
 * Buffalo info subtype; initWithInfo runs the parent's setup, then returns this object, and
 * dealloc only defers to the parent.
 */
package com.milelio.starbunker.starbunkermonster.monster.buffalo;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class BuffaloInfo extends MonsterInfoClass {

    @Override
    public MonsterInfoClass initWithInfo(MonsterInfoClass infoClass) {
        super.initWithInfo(infoClass);
        // It returns this rather than the parent's return value.
        return this;
    }

    @Override
    public void dealloc() {
        super.dealloc();
    }
}
