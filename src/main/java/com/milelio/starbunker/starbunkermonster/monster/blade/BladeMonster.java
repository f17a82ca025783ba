/*
 * Builds a blade monster: it sets up the routes, then info and attribute from the "blade" entries
 * of the lookup maps, then the action. The attribute has to be set before the action, because the
 * action call takes its skill, shield flag, value4 and the attribute itself. The method returns
 * this so the caller can chain it.
 */
package com.milelio.starbunker.starbunkermonster.monster.blade;

import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterAttributeClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterInfoClass;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.astar.AStarStep;
import com.wiyun.engine.nodes.Layer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BladeMonster extends MonsterClass {

    public BladeMonster initWithBlade(Map<String, MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict,
                                      List<STMapPoint> routesList, int tag, Layer ccObject, ArrayList<AStarStep> m_paths) {

        initWithRoutes(routesList);
        this.info = new BladeInfo().initWithInfo(infoDict.get("blade"));

        this.attribute = new BladeAttribute().initWithAttribute(attDict.get("blade"));

        boolean isShield = false;
        // The flag is true only for a strictly positive current shield.
        if (this.attribute.currentShield > 0) {
            isShield = true;
        }
        String filepath = key() + "_action";

        // Adding the same 23 to both the body and shadow z-orders keeps the gap between them
        // unchanged.
        this.action = new BladeAction().initWithAction(ccObject, filepath, "blade", Constant.ZORDER_MONSTER_LAND_ENRITY + 23, Constant.ZORDER_MONSTER_LAND_SHADOW + 23, attribute._skill, isShield, attribute.value4, attribute,tag);

        return this;
    }

    @Override
    public void dealloc() {
        super.dealloc();
    }
}
