/*
 * Cerberus info subtype; initWithInfo passes through whatever the parent's initWithInfo returns,
 * and dealloc only defers to the parent.
 */
package com.milelio.starbunker.starbunkermonster.monster.cerberus;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class CerberusInfo extends MonsterInfoClass {

    @Override
    public MonsterInfoClass initWithInfo(MonsterInfoClass infoClass) {
        // The result is the parent's return value, not necessarily this.
        return super.initWithInfo(infoClass);
    }

    @Override
    public void dealloc() {
        super.dealloc();
    }

}
