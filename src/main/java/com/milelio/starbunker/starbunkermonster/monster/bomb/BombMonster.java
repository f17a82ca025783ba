/*
 * Builds a bomb monster: it sets up the routes, then info and attribute from the "bomb" entries,
 * and forces the skill to hidden before the action is built. Unlike the attribute-driven skill
 * used elsewhere, the skill here is fixed, whatever the attribute map held. The method returns
 * this for chaining.
 */
package com.milelio.starbunker.starbunkermonster.monster.bomb;

import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.astar.AStarStep;
import com.wiyun.engine.nodes.Layer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BombMonster extends MonsterClass {

	public BombMonster initWithBomb(Map<String,MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict,
                                    List<STMapPoint> routesList, int tag, Layer ccObject, ArrayList<AStarStep> m_paths){

        initWithRoutes(routesList);

        info = new BombInfo().initWithInfo(infoDict.get("bomb"));

        attribute = new BombAttribute().initWithAttribute(attDict.get("bomb"));

        // This overwrite must happen before initWithAction, because the action takes
        // attribute._skill as an argument and would otherwise get the map's value.
        attribute._skill = Monster.MONSTER_SPECIAL_SKILL.MONSTER_SKILL_HIDDEN;

        boolean isShield = false;
        // A shield of 5 gives true, and 0 gives false.
        if(attribute.currentShield >0){
            isShield = true;
        }
        String filepath = key() + "_action";

        // The offset of 3 is applied to both the body and shadow z-orders, so their relative order
        // stays the same.
        action = new BombAction().initWithAction(ccObject, filepath, "bomb", Constant.ZORDER_MONSTER_LAND_ENRITY + 3, Constant.ZORDER_MONSTER_LAND_SHADOW + 3, attribute._skill, isShield,attribute.value4,attribute,tag);

        return this;
    }

    @Override
    public void dealloc() {
        super.dealloc();
    }
}
