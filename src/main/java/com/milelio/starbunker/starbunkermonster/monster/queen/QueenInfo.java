/*
 * Queen info holder whose setup and teardown both just pass through to MonsterInfoClass.
 */
package com.milelio.starbunker.starbunkermonster.monster.queen;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;

public class QueenInfo extends MonsterInfoClass {

    /**
     * 初始化
     *
     * @param infoClass
     * @return
     */
    @Override
    public MonsterInfoClass initWithInfo(MonsterInfoClass infoClass) {
        super.initWithInfo(infoClass);

        // Returns this rather than the base result's type, so QueenMonster can store the
        // initialised object directly.
        return this;
    }

    @Override
    public void dealloc() {
        super.dealloc();
    }
}
