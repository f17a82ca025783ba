/*
 * Sets up the ShiningIV tower from the "shining-4" info entry and the "shining"/"4" attribute row,
 * then creates its action from the "shining_action" sprite data. initWithShiningIV must run before
 * the tower fires, because addBullet reads isTechnologyEnabled, which only init sets. When that
 * flag is on, each bullet is created with attackType() plus 100 as its ID; otherwise it uses the
 * plain attack type.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningiv;

import com.milelio.starbunker.bullet.STBulletNode;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkertower.tower.shining.shiningi.ShiningIAttribute;
import com.milelio.starbunker.starbunkertower.tower.shining.shiningi.ShiningIInfo;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerFootClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class ShiningIVTower extends TowerFootClass {
    public ShiningIVTower initWithShiningIV(Layer layer, int tag, float coff, int z, Tower.TOWER_DIRECTION direction, boolean isHidden, int waitIndex, Tower.TOWER_STATUS status, boolean isChangewaitTime, int waitTime) {
        info = (new ShiningIInfo()).initWithInfo(TowerInfo.ShareInfo().getTowerInfo("shining-4"));
        attribute = (new ShiningIAttribute()).initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("shining", "4"));
        // The caller's coff replaces whatever value the attribute row supplied.
        attribute.coff = coff;

        String plistPath = "shining_action";
        String picName = "shining";
		String levelRationKey = "groundlightefficiency";
		action = (new ShiningIVAction()).initActionWithLayer(layer, picName, waitTime, plistPath, attribute.type, z, direction, 4, isHidden, attribute, levelRationKey, waitIndex, status, isChangewaitTime, attribute.waitTime);

        // Read once at init, so a later change in the technology state does not affect an existing
        // tower.
        isTechnologyEnabled = StarbunkerTechnology.ShareInfo().GetGshock();

        return this;
    }

    @Override
    public void addBullet(List<MonsterClass> array) {


        STBulletNode bullet;
        if (!isTechnologyEnabled)
            bullet = STBulletNode.bulletWithID(attackType(), this, array,
                    position(), direction());
        else
            bullet = STBulletNode.bulletWithID(attackType() + 100, this, array,
                    position(), direction());
        // bulletWithID may return null, and then no bullet is added to the scene.
        if (bullet != null)
            STGameScene.shareScene().shareLayer().addBullet(bullet);
    }

    @Override
    public void dealloc() {
        super.dealloc();

    }

}
