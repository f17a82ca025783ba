/*
 * Runs one tower's game logic by combining an attribute object (ranges, damage, target count,
 * sound), an info object (key) and an action object that draws and animates the tower, and
 * forwards most calls to the action. On each call, attack() either advances the pause that follows
 * StopBlsmarckEffect, or, when the action reports TOWER_CAN_ATTACK, gathers at most two monsters
 * from the cells in attackMapArray. It then turns toward the first target, plays the attack
 * animation and sound, and hands the list to a new bullet. Set action and attribute before using
 * the tower, because many methods dereference them without a null check.
 */
package com.milelio.starbunker.starbunkertower.towerclass;

import com.milelio.starbunker.bullet.STBulletNode;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.map.STMapManger;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TowerClass {
	/**
	 * Map keys under which SaveData stores the three nested data maps.
	 */
	final String TOWER_ATTARIVUTE_KEY = "TOWER_ATTARIVUTE_KEY";
	final String TOWER_ACTION_KEY = "TOWER_ACTION_KEY";
	final String TOWER_INFO_KEY = "TOWER_INFO_KEY";

	public TowerActionClass action;

	public TowerAttributeClass attribute;

	public TowerInfoClass info;

	public Monster.MONSTER_TYPE monsterType;

	/**
	 * The cells that attack() scans for monsters; addAttackMap stops the same coordinates from
	 * being added twice.
	 */
	public List<STMapPoint> attackMapArray;// 攻击范围内的格子

	/**
	 * The point passed to SetPosition, before the coffset shift; it stays null until SetPosition
	 * runs with an action present.
	 */
	WYPoint _point;// 塔中心的像素位置

	public boolean isTechnologyEnabled;// 是否开启科技

	/**
	 * Counts attack() calls while both pause flags are set; at 20 it resets to 0 and attacking
	 * resumes.
	 */
	int _notAttackTime;// 当停止攻击时，停止的时间。令塔在攻击之前，有停顿

	/**
	 * Set by StartBlsmarckEffect; while true, attack() never looks for targets.
	 */
	public boolean isNotAttack;

	/**
	 * Set by StopBlsmarckEffect; the pause counter only advances once this is true, so the 20-call
	 * wait starts at the stop, not the start.
	 */
	public boolean isOpenCount;

	public TowerClass() {
		attackMapArray = (new ArrayList<STMapPoint>());
	}

	public void StartBlsmarckEffect() {
		{
			isNotAttack = true;
			action.StartBlsmarckEffect();
		}
	}

	public void StopBlsmarckEffect() {
		{
			isOpenCount = true;
			action.StopBlsmarckEffect();
		}
	}

	public int damageGround() {
		return attribute != null ? attribute.damageGround : 0;
	}

	public boolean isTechnologyEnabled() {
		return isTechnologyEnabled;
	}

	public int damageAir() {
		return attribute != null ? attribute.damageAir : 0;
	}

	public String key() {
		return info.key;
	}

	public void setKey(String key) {
		info.key = key;
	}

	public Tower.TOWER_ATTACK_TYPE attackGroundType() {
		return attribute != null ? attribute.attackGroundType
				: Tower.TOWER_ATTACK_TYPE.TOWER_ATTACK_NORMAL;
	}

	public Tower.TOWER_ATTACK_TYPE attackAirType() {
		return attribute != null ? attribute.attackAirType
				: Tower.TOWER_ATTACK_TYPE.TOWER_ATTACK_NORMAL;
	}

	public void SetAttackType(int type) {
		attribute.attackType = type;
	}

	public int GetAttackType() {
		return attribute.attackType;
	}

	public int attackType() {
		return attribute.attackType;
	}

	/**
	 * Returns the action's position, which already includes the coffset shift; returns the origin
	 * when there is no action.
	 */
	public WYPoint position() {
		WYPoint _p = null;
		if (action != null)
			_p = action.position();
		else
			_p = WYPoint.make(0, 0);

		return _p;
	}

	public WYPoint offSetPosition() {
		return _point;
	}

	// 改变塔位置
	public void SetPosition(WYPoint point) {
		if (action != null) {
			_point = point;
			// Places the action at the given point plus the attribute offsets, e.g. point
			// (100,200) with offsets (0,10) puts it at (100,210). attribute must be non-null here.
			WYPoint _p = WYPoint.make(point.x + attribute.coffsetx, point.y
					+ attribute.coffsety);
			action.SetPosition(_p);
		}
	}

	// 改变塔方向
	public void ChangeDirection(Tower.TOWER_DIRECTION direction) {
		if (action != null)
			action.ChangeDirection(direction);
	}

	public void StartAttack() {
		{
			this.action.StartAttack();
			SoundPlayer.ShareShound().PlayEffect(attribute.sound);
		}
	}

	// 最小范围不参与判断，只按最大范围计算
	public boolean isCanAttack(WYPoint p, float min, float max) {
		boolean isAttack = true;
		if (p == null) {
			isAttack = false;
		} else {
			float length = WYPoint.distance(position(), p);
			// The min argument is ignored and the lower bound is fixed at 0; the upper bound turns
			// max cells into pixels as max plus half a cell times the mean cell size. For example,
			// with 40-by-40 cells and max 3, the bound is 3.5 × 40 = 140 pixels from position().
			float min2 = 0.0f;
			float max2 = (max + 0.5f)
					* (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT)
					/ 2;
			if (length < min2 || length > max2) {
				isAttack = false;
			}
		}
		return isAttack;
	}

	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint p) {
		Tower.TOWER_DIRECTION[] directions = Tower.TOWER_DIRECTION.values();
		float M_PI_2 = (float) (Math.PI / 2);
		// A step of 10 degrees (pi/18).
		float angle_12 = M_PI_2 / 9;

		WYPoint sub = WYPoint.sub(p, position());
		// The angle is measured clockwise from positive y, so a target straight along +y gives 0
		// and one along +x gives pi/2, which is type 9.
		float shootAngle = (float) (M_PI_2 - Math.atan2(sub.y, sub.x));

		int type = (int) Math.floor(shootAngle / angle_12 + 0.5f);
		if (type < 0) {
			// Left-side targets give negative angles, down to -pi/2; e.g. a target along -x gives
			// floor(-9 + 0.5) = -9, which wraps to TOWER_DIRECTION_MAX.ordinal() - 9.
			type = Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal() + type;
		}
		return directions[type];
	}

	public Tower.TOWER_DIRECTION direction() {
		return action.direction();
	}

	// 进攻锁定目标
	public List<MonsterClass> isCheckTagets(List<MonsterClass> tagets) {
		if (attribute == null)
			return null;
		if (action.status() == Tower.TOWER_STATUS.TOWER_CAN_ATTACK) {
			STMapPoint p1 = STMapPoint.convertWithPoint(position());
			List<MonsterClass> array = new ArrayList<MonsterClass>();
			int targets = 1;

			for (MonsterClass monster : tagets) {
				if (targets > 1)// 目标只有1个，不按道理走了
					break;

				STMapPoint p2 = STMapPoint.convertWithPoint(monster
						.position());
				if ((monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || monster
						.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)
						&& p2.isInRangeMin(0, 2, p1)) {
					WYPoint p = monster.offPosition();
					Monster.MONSTER_TYPE t = monster.monsterType();
					boolean isCan = false;
					if (p != null) {
						if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
							if (attribute.maxRangeGround == 0.0f) {
								continue;
							}
							isCan = isCanAttack(p, attribute.minRangeGround,
									attribute.maxRangeGround);
						} else {
							if (attribute.maxRangeAir == 0.0f) {
								continue;
							}
							isCan = isCanAttack(p, attribute.minRangeAir,
									attribute.maxRangeAir);
						}
					}

					if (isCan) {
						array.add(monster);
						++targets;
					}
				}
			}

			if (array.size() > 0) {
				MonsterClass monster = array.get(0);
				ChangeDirection(SetDirectionTo(monster.position()));
				StartAttack();
			}
			return array;
		}
		return null;
	}

	/**
	 * Each call either advances the post-effect pause or, when the tower is ready, picks targets,
	 * fires a bullet and notifies the layer.
	 */
	public void attack() {
		if (isNotAttack) {
			if (isOpenCount) {
				++_notAttackTime;
				if (_notAttackTime >= 20) {
					_notAttackTime = 0;
					isNotAttack = false;
					isOpenCount = false;
				}
			}
		} else {
			if (attribute != null) {
				if (action.status() == Tower.TOWER_STATUS.TOWER_CAN_ATTACK) {
					// targets starts at 1 and each hit adds one, so the checks against 2 and
					// attribute.targets allow at most min(2, attribute.targets) monsters;
					// attribute.targets of 0 allows none.
					int targets = 1;
					MonsterClass _m = null;
					List<MonsterClass> array = new ArrayList<MonsterClass>();// 可以攻击列表
					// The layer's first fixed monster gets priority: it is checked before any map
					// cell and, if in range, becomes the first target, so the tower faces it. The
					// break after a hit adds it at most once.
					List<MonsterClass> armsArray = STGameScene.shareScene()
							.shareLayer().getfixArmsArray();
					if (armsArray != null && !armsArray.isEmpty()) {
						MonsterClass monster = armsArray.get(0);
						_m = monster;
						for (STMapPoint mp : attackMapArray) {
							if (targets <= 2)// 最多2个目标
							{
								if ((monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || monster
										.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)) {
									if (targets <= attribute.targets) {
										WYPoint p = monster.offPosition();
										Monster.MONSTER_TYPE t = monster
												.monsterType();
										boolean isCan = false;
										if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
											if (attribute.maxRangeGround == 0.0f) {
												continue;
											}
											isCan = isCanAttack(
													p,
													attribute.minRangeGround,
													attribute.maxRangeGround);
										} else {
											if (attribute.maxRangeAir == 0.0f) {
												continue;
											}
											isCan = isCanAttack(p,
													attribute.minRangeAir,
													attribute.maxRangeAir);
										}
										if (isCan) {
											array.add(monster);
											++targets;
											break;
										}
									} else {
										break;
									}
								}
							} else {
								break;
							}
						}
					}

					// Second pass: collects moving or attacking monsters on each scanned cell of
					// the current map, filling the remaining target slots.
					for (STMapPoint mp : attackMapArray) {
						if (targets <= 2)// 最多2个目标
						{
							List<Object> monsterArray = STMapManger
									.shareManger().getCurrMap()
									.getMonsterAtMapPoint(mp);
							if (monsterArray == null) {
								continue;
							}
							for (Object object : monsterArray) {
								{
									// Skips the priority monster so it is not added a second time.
									if (armsArray != null
											&& !armsArray.isEmpty()
											&& _m.equals((MonsterClass) object)) {

									} else {
										MonsterClass monster = (MonsterClass) object;

										if ((monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || monster
												.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)) {
											if (targets <= attribute.targets) {
												// Monsters keyed "bomb" are only targeted when their
												// isStealthAttack flag is set.
												if (!monster.isStealthAttack
														&& "bomb".equals(monster
																.key())) {
													continue;
												}
												WYPoint p = monster
														.offPosition();
												Monster.MONSTER_TYPE t = monster
														.monsterType();
												boolean isCan = false;
												if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
													if (attribute.maxRangeGround == 0.0f) {
														continue;
													}
													isCan = isCanAttack(
															p,
															attribute.minRangeGround,
															attribute.maxRangeGround);
												} else {
													if (attribute.maxRangeAir == 0.0f) {
														continue;
													}
													isCan = isCanAttack(
															p,
															attribute.minRangeAir,
															attribute.maxRangeAir);
												}
												if (isCan) {
													array.add(monster);
													++targets;
												}
											} else {
												// This break only leaves the current cell's list;
												// the outer targets <= 2 check then ends the scan.
												break;
											}
										}
									}
								}
							}
						} else {
							break;
						}
					}

					// The first target decides the facing, and the bullet receives the whole list.
					// fireAt reports the tower's cell, key and direction ordinal to the layer.
					if (!array.isEmpty()) {
						MonsterClass monster = array.get(0);
						ChangeDirection(SetDirectionTo(monster.position()));
						StartAttack();

						addBullet(array);
						STGameScene
								.shareScene()
								.shareLayer()
								.fireAt(
										STMapPoint.convertWithPoint(position()),
										key(), direction().ordinal());

					}
				}
			}
		}

	}

	// 创建炮弹对象
	public void addBullet(List<MonsterClass> array) {
		// Takes the current position() and direction(), so it must run after ChangeDirection for
		// the bullet to match the facing.
		STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this,
				array, position(), direction());
		STGameScene.shareScene().shareLayer().addBullet(bullet);
	}

	public float maxRangeGround() {
		return attribute.maxRangeGround;
	}

	public void removeTower() {
		action.removeTower();
	}

	public float attackRange() {
		return attribute.value1;
	}

	public int attackMinusBlood() {
		return (int) attribute.value4;
	}

	/**
	 * Matches cells by x and y values rather than by object identity.
	 */
	public boolean contanMapPoint(STMapPoint p) {
		boolean bfind = false;
		for (STMapPoint mapP : attackMapArray) {
			if (mapP.x == p.x && mapP.y == p.y) {
				bfind = true;
				break;
			}
		}
		return bfind;
	}

	public void addAttackMap(STMapPoint sender) {
		if (sender == null || contanMapPoint(sender)) {
			return;
		}
		attackMapArray.add(sender);
	}

	public void StartLockTower() {
		action.StartLockTower();
	}

	public void StopLockTower() {
		action.StopLockTower();
	}

	public void updatewaitTime(int time) {
		if (action != null) {
			action.updatewaitTime(time);
		}
	}

	public List<STMapPoint> getAttackMapArray() {
		return attackMapArray;
	}

	public void run() {
		if (action != null) {
			action.run();
		}
	}

	// 清除类
	public void dealloc() {
		// Releases the action's resources before dropping every reference; most methods throw once
		// this has run, so the tower must not be used afterwards.
		if (action != null) {
			action.dealloc();
			action = null;
		}

		if (attribute != null) {
			attribute = null;
		}

		if (info != null) {
			info = null;
		}

		if (attackMapArray != null) {
			attackMapArray.clear();
			attackMapArray = null;
		}
	}

	// 保存塔的信息、属性和动作数据
	public Map<String, Object> SaveData() {

		// Builds one map with the info, attribute and action data under fixed keys; all three
		// objects must be non-null.
		Map<String, Object> dict = new HashMap<String, Object>();

		dict.put(TOWER_INFO_KEY, info.SaveData());// 保存塔的基本信息

		dict.put(TOWER_ATTARIVUTE_KEY, attribute.SaveData());// 保存塔技术属性信息

		dict.put(TOWER_ACTION_KEY, action.SaveData());// 保存塔动作信息

		return dict;
	}

	public void LoadData(Map<String, Object> dict) {
	}

	public boolean isCDSlewTime() {
		return action.isCDSlewTime();
	}

	public float CDSlewTimeRate() {
		return action.CDSlewTimeRate();
	}

	public void setCDSlewTime(int attackSlewTime, int attackSlewAddTime) {
		if (action != null) {
			action.setCDSlewTime(attackSlewTime, attackSlewAddTime);
		}
	}

	public void setTechnologyEnabled(WYPoint point) {
	}

	public void setTechnologyEnabled() {
	}

}
