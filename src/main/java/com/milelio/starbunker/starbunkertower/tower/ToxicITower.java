/*
 * Drives the first-level toxic tower. Initialisation loads the toxic-1 info and toxic/1 attribute
 * records and builds the animation. attack() then gathers up to attribute.targets moving or
 * attacking monsters in range, taking the layer's first fixArmsArray monster ahead of those on the
 * attackMapArray cells, and skipping any whose offset position is null. When any are found, the
 * tower faces the first, animates, plays its sound, spawns a bullet for each and tells the layer
 * through fireAt.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.bullet.STBulletNode;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.map.STMapManger;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerFootClass;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class ToxicITower extends TowerFootClass {
	
	/**
	 * attribute must be created before action, which receives it along with its type and waitTime;
	 * coff replaces the loaded coefficient.
	 */
	public Object initWithToxicI(Layer layer, int tag, float coff, int z,
			Tower.TOWER_DIRECTION direction, boolean isHidden, int waitIndex,
			Tower.TOWER_STATUS status, boolean isChangewaitTime,int waitTime) {
		info = new ToxicIInfo().initWithInfo(TowerInfo.ShareInfo()
				.getTowerInfo("toxic-1"));
		attribute = new ToxicIAttribute()
				.initWithAttribute(TowerAttribute.ShareAttribute()
						.getTowerAttri("toxic", "1"));
		attribute.coff = coff;
		String plistPath = "toxic_action";
		String picName = "toxic";
		action = new ToxicIAction().initActionWithLayer(layer,
				picName, waitTime, plistPath, attribute.type, z, direction, 1, 
				isHidden, attribute,

				"groundlightefficiency", waitIndex, status, isChangewaitTime,attribute.waitTime);

		// addBullet uses this stored flag, fixed at initialisation.
		isTechnologyEnabled = StarbunkerTechnology.ShareInfo()
				.GetFeedBack();
		return this;
	}

	@Override
	public void StartAttack() {
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}

	@Override
	public boolean isCanAttack(WYPoint position, float min, float max) {
		if (position == null) {
			return false;
		}
		float length = WYPoint.distance(position(), position);
		float lengthMin = 0;
		max = max + 0.5f;
		// Distance is measured from the tower to the given point. Reach is (max + 0.5) mean cell
		// sizes, so max 1 reaches 1.5 cells, and only the upper bound can fail.
		float lengthMax = (max * (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2);
		if (length < lengthMin || length > lengthMax) {
			return false;
		}
		return true;
	}

	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint position) {
		Tower.TOWER_DIRECTION[] arry = Tower.TOWER_DIRECTION.values();
		float angle = (float) (Math.PI / 2);
		WYPoint p = WYPoint.sub(position, position());
		float shootAngle = (float) (angle - Math.atan2(p.y, p.x));
		// shootAngle turns from the positive y axis towards positive x, with nine steps per
		// quarter turn giving 10-degree sectors and 0.5 rounding. A target at (1, 1) relative to
		// the tower gives shootAngle pi/4, type 5.0 and index 5.
		float type = shootAngle * 9 / angle + 0.5f;
		if (type < 0) {
			// Negative values, from targets turned the other way from the positive y axis, are
			// wrapped by the TOWER_DIRECTION_MAX ordinal.
			type += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		return arry[(int) type];
	}

	@Override
	public void addBullet(List<MonsterClass> array) {
		// Both branches fire one bullet per monster; they differ only in the bullet ID.
		if (!isTechnologyEnabled) {
			for (MonsterClass monster : array) {
				List<MonsterClass> _array = new ArrayList<MonsterClass>();
				_array.add(monster);
				STBulletNode bullet = STBulletNode.bulletWithID(attackType(),
						this, _array, position(), direction());
				STGameScene.shareScene().shareLayer().addBullet(bullet);
			}
		} else {
			for (MonsterClass monster : array) {
				List<MonsterClass> _array = new ArrayList<MonsterClass>();
				_array.add(monster);
				// With technology on, the ID is attackType() + 100.
				STBulletNode bullet = STBulletNode.bulletWithID(
						attackType() + 100, this, _array, position(),
						direction());
				STGameScene.shareScene().shareLayer().addBullet(bullet);
			}
		}
	}

	@Override
	public void attack() {
		if (attribute == null) {
			return;
		}
		if (action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK)
			return;
		// Starts at 1, so target > attribute.targets ends selection when the limit is reached.
		int target = 1;
		List<MonsterClass> array = new ArrayList<MonsterClass>();
		List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer()
				.getfixArmsArray();
		MonsterClass _monster = null;
		if (armsArray != null && !armsArray.isEmpty()) {
			_monster = armsArray.get(0);
			// Rechecks the same priority monster once per attack cell until it qualifies; an empty
			// attackMapArray leaves it out.
			for (STMapPoint point : attackMapArray) {
				if (_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
						|| _monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
					if (target > attribute.targets) {
						break;
					}
					WYPoint position = _monster.offPosition();
					Monster.MONSTER_TYPE type = _monster.monsterType();
					boolean isCan = false;
					// A null offset position leaves isCan false and skips the zero-range checks.
					if (position != null) {
						if (type == Monster.MONSTER_TYPE.GROUD_MONSTER) {
							if (attribute.maxRangeGround == 0)
								continue;
							isCan = isCanAttack(position,
									attribute.minRangeGround,
									attribute.maxRangeGround);
						} else {
							if (attribute.maxRangeAir == 0)
								continue;
							isCan = isCanAttack(position, attribute.minRangeAir,
									attribute.maxRangeAir);
						}
					}
					if (isCan) {
						array.add(_monster);
						target++;
						break;
					}
				}
			}
		}
		for (STMapPoint mp : attackMapArray) {
			List<Object> monsterArray = STMapManger.shareManger()
					.getCurrMap().getMonsterAtMapPoint(mp);
			if (monsterArray == null)
				continue;
			for (Object object : monsterArray) {
				MonsterClass monster = (MonsterClass) object;
				// Skips the priority monster already handled above; _monster is non-null whenever
				// armsArray passes this test.
				if (armsArray != null && !armsArray.isEmpty() && _monster.equals(monster)) {
					continue;
				}
				if (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
						|| monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
					if (target > attribute.targets) {
						// Exits only the current cell's list; further cells break at their first
						// live monster.
						break;
					}
					// Bomb monsters count only when isStealthAttack is set.
					if (!monster.isStealthAttack && "bomb".equals(monster.key()))
						continue;
					WYPoint position = monster.offPosition();
					Monster.MONSTER_TYPE type = monster.monsterType();
					boolean isCan = false;
					if (position != null) {
						if (type == Monster.MONSTER_TYPE.GROUD_MONSTER) {
							if (attribute.maxRangeGround == 0)
								continue;
							isCan = isCanAttack(position,
									attribute.minRangeGround,
									attribute.maxRangeGround);
						} else {
							if (attribute.maxRangeAir == 0)
								continue;
							isCan = isCanAttack(position, attribute.minRangeAir,
									attribute.maxRangeAir);
						}
					}
					if (isCan) {
						array.add(monster);
						target++;
					}
				}
			}
		}
		if (!array.isEmpty()) {
			MonsterClass monster = array.get(0);
			// The first chosen monster sets the facing before the bullets and fireAt read
			// direction().
			ChangeDirection(SetDirectionTo(monster.position()));
			StartAttack();
			addBullet(array);
			STGameScene
					.shareScene()
					.shareLayer()
					.fireAt(
							STMapPoint.convertWithPoint(position()),
							key(),
							direction()
									.ordinal());
 
		}
	}

	/**
	 * Declares no state of its own, so cleanup is left to the base class.
	 */
	@Override
	public void dealloc() {
		super.dealloc();
	}
}
