/*
 * Lane-firing tower: attack() picks one target, getPointArray builds a rectangle from the tower
 * toward it, isCanAttack collects every other monster whose position falls inside that rectangle,
 * and then the tower turns with SetDirectionTo, plays its attack through StartAttack and spawns a
 * single bullet carrying the whole list through addBullet. The head of the scene's fixed target
 * list is tried first; if it yields no lane, monsters standing on the tower's attack map points
 * are tried in turn. initWithRapidFireIV must run before attack or StartAttack, since both read
 * the attribute and action it creates.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireiv;

import com.milelio.starbunker.bullet.STBulletNode;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.map.STMapManger;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class RapidFireIVTower extends TowerMechanizedClass {

	/**
	 * Thirty-six muzzle offsets, one per direction ordinal, scaled by Constant.scaleX and scaleY;
	 * addBullet adds the entry for the current facing to the tower position to place each bullet.
	 */
	WYPoint offSetFIV[] = { WYPoint.make(0 * Constant.scaleX, 10*Constant.scaleY),
			WYPoint.make(2 * Constant.scaleX,10*Constant.scaleY),
			WYPoint.make(4 * Constant.scaleX, 9*Constant.scaleY),
			WYPoint.make(5 * Constant.scaleX, 8*Constant.scaleY),
			WYPoint.make(5 * Constant.scaleX, 10*Constant.scaleY),
			WYPoint.make(5 * Constant.scaleX, 11*Constant.scaleY),
			WYPoint.make(6 * Constant.scaleX, 13*Constant.scaleY),
			WYPoint.make(7 * Constant.scaleX, 15*Constant.scaleY),
			WYPoint.make(8 * Constant.scaleX, 17*Constant.scaleY),
			WYPoint.make(10 * Constant.scaleX, 19*Constant.scaleY),
			WYPoint.make(12 * Constant.scaleX, 17*Constant.scaleY),
			WYPoint.make(12 * Constant.scaleX, 16*Constant.scaleY),

			WYPoint.make(12 * Constant.scaleX, 17*Constant.scaleY),
			WYPoint.make(10 * Constant.scaleX, 19*Constant.scaleY),
			WYPoint.make(12 * Constant.scaleX, 17*Constant.scaleY),
			WYPoint.make(12 * Constant.scaleX, 16*Constant.scaleY),
			WYPoint.make(9 * Constant.scaleX, 18*Constant.scaleY),
			WYPoint.make(5 * Constant.scaleX, 18*Constant.scaleY),
			WYPoint.make(2 * Constant.scaleX, 17*Constant.scaleY),
			WYPoint.make(-5 * Constant.scaleX, 18*Constant.scaleY),
			WYPoint.make(-9 * Constant.scaleX, 18*Constant.scaleY),
			WYPoint.make(-12 * Constant.scaleX, 19*Constant.scaleY),
			WYPoint.make(-12 * Constant.scaleX, 20*Constant.scaleY),
			WYPoint.make(-14 * Constant.scaleX, 20*Constant.scaleY),
			WYPoint.make(-15 * Constant.scaleX, 21*Constant.scaleY),
			WYPoint.make(-14 * Constant.scaleX, 21*Constant.scaleY),
			WYPoint.make(-11 * Constant.scaleX, 21*Constant.scaleY),
			WYPoint.make(-10 * Constant.scaleX, 20*Constant.scaleY),
			WYPoint.make(-9 * Constant.scaleX, 22*Constant.scaleY),
			WYPoint.make(-7 * Constant.scaleX, 20*Constant.scaleY),
			WYPoint.make(-5 * Constant.scaleX, 19*Constant.scaleY),
			WYPoint.make(-2 * Constant.scaleX, 17*Constant.scaleY),
			WYPoint.make(0 * Constant.scaleX, 14*Constant.scaleY),
			WYPoint.make(0 * Constant.scaleX, 14*Constant.scaleY),
			WYPoint.make(2 * Constant.scaleX, 12*Constant.scaleY),
			WYPoint.make(5 * Constant.scaleX, 12*Constant.scaleY) };

	/**
	 * Returns this so creation and setup can be chained; the attribute must be loaded before the
	 * action because the action takes attribute.type, attribute.waitTime and the attribute itself.
	 */
	public RapidFireIVTower initWithRapidFireIV(Layer layer, int buildID, float coff, int waitTime, Tower.TOWER_DIRECTION Ddirect,
			boolean hidden, int buildIndex, Tower.TOWER_STATUS status, boolean changeWait, int changeWaitTime) {

		info = new RapidFireIVInfo()
				.initWithInfo(TowerInfo.ShareInfo().getTowerInfo("rapidfire-4"));

		attribute = new RapidFireIVAttribute().initWithAttribute(
				TowerAttribute.ShareAttribute().getTowerAttri("rapidfire", "4"));

		// The caller's coff replaces whatever the shared attribute table supplied.
		attribute.coff = coff;

		String plistName = "rapidfire_action";
		String actionName = "rapidfire";
		action = new RapidFireIVAction().initActionWithLayer(layer, actionName,
				changeWaitTime, plistName, attribute.type, waitTime, Ddirect,
				4, hidden, attribute, "groundlightefficiency", buildIndex,
				status, changeWait, attribute.waitTime);
		return this;
	}

	@Override
	public void StartAttack() {
		// The action runs the attack first, then the effect named by attribute.sound is played.
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}

	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint p) {
		Tower.TOWER_DIRECTION allDirect[] = Tower.TOWER_DIRECTION.values();
		float M_PI_2 = 1.57079632679489661923f;
		WYPoint sub = WYPoint.sub(p, this.position());
		// Angle measured clockwise from straight up: a target directly above gives 0, directly
		// right gives pi/2, directly below gives pi; because atan2 lies in (-pi, pi], the result
		// spans [-pi/2, 3pi/2).
		float shootAngle = (float) (M_PI_2 - Math.atan2(sub.y, sub.x));

		// Nine steps per quarter turn, so right (pi/2) gives 9 and below (pi) gives 18, while
		// anything up-left gives -9 to -1; for example a target directly left gives floor(-9) =
		// -9.
		int type = (int) Math.floor((10 - 1) * shootAngle / M_PI_2);
		// Negative steps wrap by the ordinal of TOWER_DIRECTION_MAX so the index lands in the
		// enum's later values.
		if (type < 0) {
			type += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		Tower.TOWER_DIRECTION direction = allDirect[type];

		return direction;
	}

	/**
	 * Even-odd ray casting: true when a horizontal ray from Pt to the left crosses the polygon's
	 * edges an odd number of times; an empty list always gives false.
	 */
	public boolean isCanAttack(List<WYPoint> Parray, WYPoint Pt) {
		boolean isIn = false;
		WYPoint absPoint = WYPoint.make(Pt.x, Pt.y);
		float x = absPoint.x;
		float y = absPoint.y;

		// Pj trails Pi by one, starting at the last point, so each pass tests the edge from the
		// previous vertex and the last edge closes the polygon.
		for (int Pi = 0, Pj = Parray.size() - 1; Pi < Parray.size(); Pj = Pi, Pi++) {
			WYPoint cp = Parray.get(Pi);
			WYPoint prev = Parray.get(Pj);
			// Only edges whose ends lie on opposite sides of the ray's height count; this also
			// keeps prev.y - cp.y non-zero in the division below.
			if ((cp.y > y) != (prev.y > y)) {
				// The edge's x at height y; the crossing counts only if Pt is left of it, and each
				// counted crossing flips isIn.
				if (x < (prev.x - cp.x) * (y - cp.y) / (prev.y - cp.y) + cp.x) {
					if (isIn) {
						isIn = false;
					} else {
						isIn = true;
					}
				}
			}
		}
		return isIn;
	}

	// Builds the rectangle of the firing lane from the tower towards the given point,
	// or null if the point lies out of range
	public List<WYPoint> getPointArray(WYPoint p, float iSRange, float iERange,
			float iRangeMax) {
		if (p == null)
			return null;
		float length = WYPoint.distance(this.position(), p);
		// Range limit is iRangeMax plus half a cell, times the mean cell size; with cells 40 by 40
		// and iRangeMax 3 that is 3.5 * 40 = 140.
		float lengthMax = (iRangeMax + 0.5f)
				* (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT)
				/ 2;
		if (length <= lengthMax) {
			WYPoint Pt = this.position();
			WYPoint P1 = WYPoint.makeZero();
			WYPoint P2 = WYPoint.makeZero();
			WYPoint P3 = WYPoint.makeZero();
			WYPoint P4 = WYPoint.makeZero();
			WYPoint sub = WYPoint.sub(p, Pt);
			float length1 = WYPoint.length(sub);
			// sina and cosa form the unit vector from the tower toward p.
			float sina = sub.y / length1;
			float cosa = sub.x / length1;
			// P1 and P2 sit either side of the tower, each half of iSRange away along the
			// perpendicular, so the lane is iSRange wide.
			P1.x = Pt.x - 0.5f * iSRange * sina;
			P1.y = Pt.y + 0.5f * iSRange * cosa;
			P2.x = Pt.x + 0.5f * iSRange * sina;
			P2.y = Pt.y - 0.5f * iSRange * cosa;
			// P3 and P4 push P2 and P1 forward by iERange along the aiming direction, giving the
			// lane its length.
			P3.x = P2.x + iERange * cosa;
			P3.y = P2.y + iERange * sina;
			P4.x = P1.x + iERange * cosa;
			P4.y = P1.y + iERange * sina;
			// Corners go in walking order P1, P2, P3, P4 so isCanAttack, which treats neighbours
			// as edges, sees a non-crossing rectangle.
			List<WYPoint> array = new ArrayList<WYPoint>();
			array.add(P1);
			array.add(P2);
			array.add(P3);
			array.add(P4);
			return array;
		}
		return null;
	}
	
	@Override
	public void addBullet(List<MonsterClass> array) {
		// The current facing selects both the muzzle offset in offSetFIV and the direction handed
		// to the bullet.
		int type = direction().ordinal();
		if (type > 36) {
			type -= 36;
		} else if (type < 0) {
			type += 36;
		}
		// One bullet carries the whole target list, starting at tower position plus the chosen
		// offset.
		STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this,
				array, WYPoint.add(this.position(), offSetFIV[type]),
				Tower.TOWER_DIRECTION.values()[type]);
		bullet.BulletLaserGrade = "C";
		STGameScene.shareScene().shareLayer().addBullet(bullet);
	}
	
	@Override
	public void attack() {
		// Nothing fires until setup has produced an attribute and the action reports
		// TOWER_CAN_ATTACK.
		if(this.attribute==null)return;
		if (this.action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK)
			return;

		// First phase: the head of this fixed list is the preferred target.
		List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer()
				.getfixArmsArray();
		MonsterClass _monster1=null;
		
		if (armsArray != null && !armsArray.isEmpty()) {
			_monster1 = armsArray.get(0);
			for (STMapPoint mp : this.attackMapArray) {
				
				// Only moving or attacking monsters are aimed at; other states fall through to the
				// map-point scan.
				if (_monster1.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
						|| _monster1.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
					WYPoint p = _monster1.offPosition();
					Monster.MONSTER_TYPE t = _monster1.monsterType();
					List<WYPoint> pointArray = null;
					// Ground monsters use the ground range and all others the air range; a range
					// of 0 means this tower cannot hit that kind, so it is skipped.
					if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
						if (this.attribute.maxRangeGround == 0) {
							continue;
						}
						// The lane is 65 wide and 1024 long; null means the target's offPosition
						// lies beyond range.
						pointArray = getPointArray(p, 65, 1024,
								this.attribute.maxRangeGround);
					} else {
						if (this.attribute.maxRangeAir == 0) {
							continue;
						}
						pointArray = getPointArray(p, 65, 1024,
								this.attribute.maxRangeAir);
					}
					if (pointArray != null) {
						// The target goes first, so it is what the tower turns toward, followed by
						// every other monster whose position lies inside the lane.
						List<MonsterClass> attackArray = new ArrayList<MonsterClass>();
						attackArray.add(_monster1);
						for (MonsterClass _monster : STGameScene.shareScene()
								.shareLayer().getArmsArray()) {
							if (!_monster.equals(_monster1)) {
								if (isCanAttack(pointArray,
										_monster.position())) {
									attackArray.add(_monster);
								}
							}
						}

						if (!attackArray.isEmpty()) {
							MonsterClass monster = attackArray
									.get(0);
							// ChangeDirection runs before addBullet, which picks its offset and
							// direction from direction().
							this.ChangeDirection(this.SetDirectionTo(monster
									.position()));
							this.StartAttack();
							this.addBullet(attackArray);
						}

						// At most one bullet per call: once a target has a lane, the scan ends
						// even if further monsters could be tried.
						return;
					}
				}
			}
		}

		// Second phase: monsters standing on each attack map point are tried in order, and the
		// first one with a lane is fired at.
		for (STMapPoint mp : this.attackMapArray) {

			List<Object> monsterArray = STMapManger.shareManger().getCurrMap()
					.getMonsterAtMapPoint(mp);
			if (monsterArray != null) {

				for (Object m1 : monsterArray) {
					MonsterClass monster = (MonsterClass) m1;
					
					// The fixed-list head was already tried in the first phase, so it is skipped
					// here.
					if((armsArray != null && !armsArray.isEmpty() && monster.equals(_monster1))){
						continue;
					}

					if (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
							|| monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
						// Monsters keyed "bomb" are passed over unless isStealthAttack is set.
						if (!monster.isStealthAttack
								&& "bomb"
										.equals(monster.key())) {

							continue;
						}
						WYPoint p = monster.offPosition();
						Monster.MONSTER_TYPE t = monster.monsterType();
						List<WYPoint> pointArray = null;
						if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
							if (this.attribute.maxRangeGround == 0) {
								continue;
							}
							pointArray = getPointArray(p, 65, 1024,
									this.attribute.maxRangeGround);
						} else {
							if (this.attribute.maxRangeAir == 0) {
								continue;
							}
							pointArray = getPointArray(p, 65, 1024,
									this.attribute.maxRangeAir);
						}
						// The same lane building and list gathering as the first phase, now
						// centred on this monster.
						if (pointArray != null) {
							List<MonsterClass> attackArray = new ArrayList<MonsterClass>();
							attackArray.add(monster);
							for (MonsterClass _monster : STGameScene
									.shareScene().shareLayer().getArmsArray()) {
								if (!_monster.equals(monster)) {
									if (isCanAttack(pointArray,
											_monster.position())) {
										attackArray.add(_monster);
									}
								}
							}

							if (!attackArray.isEmpty()) {
								MonsterClass monster1 = attackArray
										.get(0);
								this.ChangeDirection(this.SetDirectionTo(monster1
										.position()));
								this.StartAttack();
								this.addBullet(attackArray);
							}
							// Returning here keeps the second phase to one shot, just like the
							// first.
							return;
						}
					}
				}

			}
		}

	}
}
