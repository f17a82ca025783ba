/*
 * Builds and runs the fourth Bismarck tier on top of TowerFootClass. initWithBismarckIV has to
 * come first: it fills info and attribute from the shared tables for "bismarck" level 4 and builds
 * action, which the other methods rely on together with attribute. StartAttack starts the action's
 * attack with the tier sound, and addBullet places a monster-targeted bullet in the shared scene
 * layer. setTechnologyEnabled rotates toward a given point and fires once at it.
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

public class BismarckIVTower extends TowerFootClass {

	/**
	 * 36 x/y offsets going round the origin clockwise with y up: (2, 66) near the top, (68, 18) at
	 * the right, (-2, -35) at the bottom, (-65, 11) at the left, ending at (-7, 65).
	 */
	WYPoint[] offSetBSIV = { WYPoint.make(2, 66), WYPoint.make(10, 66),
			WYPoint.make(17, 66), WYPoint.make(25, 62), WYPoint.make(35, 60),
			WYPoint.make(42, 53), WYPoint.make(52, 48), WYPoint.make(58, 40),
			WYPoint.make(65, 32), WYPoint.make(68, 18), WYPoint.make(65, 8),
			WYPoint.make(60, -3), WYPoint.make(50, -12), WYPoint.make(40, -20),
			WYPoint.make(32, -28), WYPoint.make(24, -30), WYPoint.make(15, -30),

			WYPoint.make(7, -32), WYPoint.make(-2, -35), WYPoint.make(-12, -35),
			WYPoint.make(-18, -32), WYPoint.make(-26, -28),
			WYPoint.make(-35, -25), WYPoint.make(-43, -16),
			WYPoint.make(-52, -8), WYPoint.make(-58, -1), WYPoint.make(-65, 11),

			WYPoint.make(-65, 23), WYPoint.make(-62, 35), WYPoint.make(-59, 45),
			WYPoint.make(-50, 51), WYPoint.make(-44, 59), WYPoint.make(-32, 60),
			WYPoint.make(-24, 63), WYPoint.make(-16, 65), WYPoint.make(-7, 65), };

	/**
	 * attribute is loaded before the action is built, because the action takes the attribute
	 * object along with its type and waitTime. The method returns this for BismarckTower to store.
	 */
	public BismarckIVTower initWithBismarckIV(Layer layer, int type, float coff, int grade,
			Tower.TOWER_DIRECTION tdir, boolean isPay, int waitType,
			Tower.TOWER_STATUS towerStatus, boolean isChangewaitTime, int waitTime) {
		//TowerInfo型をセット
		info = new BismarckIVInfo().initWithInfo(TowerInfo.ShareInfo()
				.getTowerInfo("bismarck-4"));
		//TowerFootに対する各数値をセット
		attribute = new BismarckIVAttribute().initWithAttribute(TowerAttribute
				.ShareAttribute().getTowerAttri("bismarck", "4"));
		//TowerActionをセット
		attribute.coff = coff;
		String towerClassName = "bismarck_action";
		// coff was placed in attribute just before, so the action sees the caller's value. The
		// literal 4 is this tier's number, and the caller's waitTime and attribute.waitTime are
		// both passed.
		action=new BismarckIVAction().initActionWithLayer(layer, "bismarck", waitTime, towerClassName, attribute.type, grade, tdir, 4, isPay, attribute, "bismarcklight", waitType, towerStatus, isChangewaitTime, attribute.waitTime);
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

		// The bullet is made from the attack type, this tower, the monster list, the position and
		// the heading; a null result is simply not added to the scene layer.
		bullet = STBulletNode.bulletWithID(this.attackType(), this, MonsterArray, this.position(), this.direction());
		if (bullet != null) {
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		}
	}

	@Override
	public void StartAttack() {
		action.StartAttack();

		// The sound from attribute.sound plays after the action starts, once per attack start.
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}

	@Override
	public void setTechnologyEnabled(WYPoint nowCP) {
		// value6 loses its fraction in the int cast, e.g. 4.2 gives a slew time of 4.
		action.CDSlewTime((int) attribute.value6);

		// The tower faces nowCP before the bullet is built, so the bullet takes the new
		// direction().
		ChangeDirection(this.SetDirectionTo(nowCP));
		int dir = this.direction().ordinal();
		if (dir > 36) {
			dir = dir - 36;
		} else if (dir < 0) {
			dir = dir + 36;
		}
		STBulletNode bullet;

		// Passes the point nowCP in place of this tower and a monster list, aiming the bullet at
		// that point.
		bullet = STBulletNode.bulletWithID(this.attackType(), this.position(),
				nowCP, this.direction());
		STGameScene.shareScene().shareLayer().addBullet(bullet);

	}
}
