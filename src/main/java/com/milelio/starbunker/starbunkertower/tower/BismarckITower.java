/*
 * Builds and runs the first Bismarck tier on top of TowerFootClass. initWithBismarckI must run
 * before anything else: it loads info and attribute for "bismarck" level 1 and builds action,
 * which every other method uses. Unlike the other tiers, this class reads its direction from
 * action and also overrides the no-argument setTechnologyEnabled. StartAttack delegates to action
 * and plays a sound, addBullet spawns a monster-targeted bullet, and setTechnologyEnabled with a
 * point aims and fires at that point.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.bullet.STBulletNode;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerFootClass;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.List;

public class BismarckITower extends TowerFootClass {

	/**
	 * 36 x/y offsets looping clockwise round the origin (y up), from (0, 60) at the top through
	 * (63, 16) on the right, (-2, -35) at the bottom and (-65, 9) on the left to (-7, 65). The
	 * first eleven or so points sit a little closer in than the other tiers' tables.
	 */
	WYPoint[] offSetBSI = { WYPoint.make(0, 60), WYPoint.make(10, 58),
			WYPoint.make(15, 58), WYPoint.make(23, 58), WYPoint.make(35, 57),
			WYPoint.make(42, 53), WYPoint.make(52, 48), WYPoint.make(58, 40),
			WYPoint.make(60, 28), WYPoint.make(63, 16), WYPoint.make(60, 6),
			WYPoint.make(55, -4), WYPoint.make(48, -12), WYPoint.make(40, -20),
			WYPoint.make(32, -28), WYPoint.make(24, -30), WYPoint.make(15, -30),

			WYPoint.make(5, -32), WYPoint.make(-2, -35), WYPoint.make(-10, -35),
			WYPoint.make(-18, -32), WYPoint.make(-26, -28),
			WYPoint.make(-35, -25), WYPoint.make(-42, -18),
			WYPoint.make(-50, -11), WYPoint.make(-58, -1), WYPoint.make(-65, 9),

			WYPoint.make(-65, 22), WYPoint.make(-62, 32), WYPoint.make(-59, 43),
			WYPoint.make(-48, 48), WYPoint.make(-40, 53), WYPoint.make(-32, 60),
			WYPoint.make(-24, 63), WYPoint.make(-16, 65), WYPoint.make(-7, 65), };

	/**
	 * attribute must be loaded before the action, since the action receives the attribute object,
	 * its type and its waitTime. The method returns this so BismarckTower can assign it directly.
	 */
	public BismarckITower initWithBismarckI(Layer layer, int type, float coff, int grade,
			Tower.TOWER_DIRECTION tdir, boolean isPay, int waitType,
			Tower.TOWER_STATUS towerStatus, boolean isChangewaitTime, int waitTime) {
		//TowerInfo型をセット
		info = new BismarckIInfo().initWithInfo(TowerInfo.ShareInfo()
				.getTowerInfo("bismarck-1"));
		//TowerFootに対する各数値をセット
		attribute = new BismarckIAttribute().initWithAttribute(TowerAttribute
				.ShareAttribute().getTowerAttri("bismarck", "1"));
		//TowerActionをセット
		attribute.coff = coff;
		String towerClassName = "bismarck_action";
		// coff is stored in attribute first, so the action is built with it. The literal 1 is this
		// class's tier, and the caller's waitTime and the table's attribute.waitTime are both
		// passed.
		action=new BismarckIAction().initActionWithLayer(layer, "bismarck", waitTime, towerClassName, attribute.type, grade, tdir, 1, isPay, attribute, "bismarcklight", waitType, towerStatus, isChangewaitTime, attribute.waitTime);
		return this;
	}

	@Override
	public void addBullet(List<MonsterClass> MonsterArray) {

		int dir = this.direction().ordinal();
		if (dir > 36) {
			dir = dir - 36;
		} else if (dir < 0) {
			dir = dir + 36;
		}
		STBulletNode bullet = null;

		// Because direction() is overridden below, the heading given here is the action's. A null
		// bullet is not added to the scene layer.
		bullet = STBulletNode.bulletWithID(this.attackType(), this, MonsterArray, this.position(), this.direction());
		if (bullet != null) {
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		}
	}
	
	@Override
	public Tower.TOWER_DIRECTION direction() {
		// Reads the heading from action, so addBullet and setTechnologyEnabled hand the action's
		// direction to their bullets.
		return action.direction();
		
	}

	@Override
	public void setTechnologyEnabled() {
		// Unlike tiers II to IV, this class overrides the no-argument form: it sets
		// isTechnologyEnabled and the slew time but fires nothing, whereas the point form below
		// does not set the flag but fires.
		isTechnologyEnabled = true;
		action.CDSlewTime((int) attribute.value6);

	}

	@Override
	public void StartAttack() {
		action.StartAttack();

		// The action starts its attack first, then attribute.sound plays once.
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}

	@Override
	public void setTechnologyEnabled(WYPoint nowCP) {
		// value6 is truncated to int for the slew time, e.g. 3.7 becomes 3.
		action.CDSlewTime((int) attribute.value6);

		// The tower turns toward nowCP before the bullet is created; direction() then returns the
		// action's heading after the turn.
		ChangeDirection(this.SetDirectionTo(nowCP));
		int dir = this.direction().ordinal();
		if (dir > 36) {
			dir = dir - 36;
		} else if (dir < 0) {
			dir = dir + 36;
		}
		STBulletNode bullet;

		// This overload takes the point nowCP rather than this tower and a monster list, aiming
		// the bullet at that point.
		bullet = STBulletNode.bulletWithID(this.attackType(), this.position(),
				nowCP, this.direction());
		STGameScene.shareScene().shareLayer().addBullet(bullet);

	}
}
