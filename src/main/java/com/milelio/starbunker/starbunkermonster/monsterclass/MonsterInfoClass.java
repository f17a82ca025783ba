/*
 * Holds a monster type's text data; key is matched against "healer" and "bomb" in MonsterClass.
 * initWithInfo copies all four fields and returns this; a null argument leaves them unchanged.
 * dealloc clears them.
 */
package com.milelio.starbunker.starbunkermonster.monsterclass;

public class MonsterInfoClass {
    public String key; 
    public String name;
    public String desc; 
    public String iconPath;

    public MonsterInfoClass initWithInfo(MonsterInfoClass infoClass) {
        if (infoClass instanceof MonsterInfoClass) {
            this.key = infoClass.key;
            this.name = infoClass.name;
            this.desc = infoClass.desc;
            this.iconPath = infoClass.iconPath;
        }
        return this;
    }

    public void dealloc() {
        key = null;
        name = null;
        desc = null;
        iconPath = null;
    }
}
