/*
 * Builds a buffalo monster: routes, then info and attribute looked up under "buffalo", then the
 * action, which depends on the attribute's skill, shield and value4. Because of that dependency
 * the attribute line must stay above the action line. The method returns this for chaining.
 */
package com.milelio.starbunker.starbunkermonster.monster.buffalo;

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

public class BuffaloMonster extends MonsterClass {

    public BuffaloMonster initWithBuffalo(Map<String, MonsterInfoClass> infoDict, Map<String,MonsterAttributeClass> attDict,
                                          List<STMapPoint> routesList, int tag, Layer ccObject, ArrayList<AStarStep> m_paths) {

        //先创建自己的路径序列
        initWithRoutes(routesList);

        info = new BuffaloInfo().initWithInfo(infoDict.get("buffalo"));

        attribute = new BuffaloAttribute().initWithAttribute(attDict.get("buffalo"));

        boolean isShield = false;
        // Only a current shield greater than zero sets the flag, so 0 means no shield.
        if (this.attribute.currentShield > 0) {
            isShield = true;
        }
        String filepath = key() + "_action";

        // The same +20 goes on both z-orders, which keeps the shadow's position relative to the
        // body.
        action = new BuffaloAction().initWithAction(ccObject, filepath, "buffalo", Constant.ZORDER_MONSTER_LAND_ENRITY + 20, Constant.ZORDER_MONSTER_LAND_SHADOW + 20, attribute._skill, isShield, attribute.value4, attribute,tag);

        return this;
    }

    @Override
    public void dealloc() {
        super.dealloc();
    }

}
