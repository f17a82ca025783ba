/*
 * Builds a cerberus monster: routes first, then info and attribute under the "cerberus" key, then
 * the action built from the attribute's skill, shield state and value4. The action needs the
 * attribute set before it runs, so the steps must stay in this order. The method returns this for
 * chaining.
 */
package com.milelio.starbunker.starbunkermonster.monster.cerberus;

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

public class CerberusMonster extends MonsterClass {

    public CerberusMonster initWithCerberus(Map<String, MonsterInfoClass> infoDict, Map<String, MonsterAttributeClass> attDict,
                                            List<STMapPoint> routesList, int tag, Layer ccObject, ArrayList<AStarStep> m_paths) {

        //先创建自己的路径序列
        initWithRoutes(routesList);

        info = new CerberusInfo().initWithInfo(infoDict.get("cerberus"));

        attribute = new CerberusAttribute().initWithAttribute(attDict.get("cerberus"));

        boolean isShield = false;
        // A positive shield such as 3 sets the flag, and 0 leaves it false.
        if (this.attribute.currentShield > 0) {
            isShield = true;
        }
        String filepath = key() + "_action";

        // The offset of 19 is added equally to the body and shadow z-orders.
        action = new CerberusAction().initWithAction(ccObject, filepath, "cerberus", Constant.ZORDER_MONSTER_LAND_ENRITY + 19, Constant.ZORDER_MONSTER_LAND_SHADOW + 19, attribute._skill, isShield, attribute.value4, attribute,tag);

        return this;
    }

    @Override
    public void dealloc() {
        super.dealloc();
    }
}
