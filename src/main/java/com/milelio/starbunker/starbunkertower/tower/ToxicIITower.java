/*
 * Drives the second-level toxic tower. Initialisation fills info, attribute and action from the
 * toxic-2 and toxic/2 records. attack() then selects targets, taking the layer's first
 * fixArmsArray monster ahead of monsters on the attackMapArray cells, up to attribute.targets in
 * all. A non-empty selection turns the tower toward its first entry, starts the animation and
 * sound, spawns one bullet per target and calls the layer's fireAt with the tower's map cell, key
 * and direction.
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

public class ToxicIITower extends TowerFootClass {
	/**
	 * Must run before attack() can act. The literal 2 passed to the action matches the level in
	 * the lookup keys above, and coff overrides the loaded coefficient.
	 */
	public Object initWithToxicII(Layer layer, int tag, float coff,
			int z, Tower.TOWER_DIRECTION direction, boolean isHidden, int waitIndex,
			Tower.TOWER_STATUS status, boolean isChangewaitTime,int waitTime) {
		info = new ToxicIIInfo()
				.initWithInfo(TowerInfo.ShareInfo().getTowerInfo("toxic-2"));
		attribute = new ToxicIIAttribute()
				.initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri(
						"toxic", "2"));
		attribute.coff = coff;
		String plistPath = "toxic_action";
		String picName = "toxic";
		action = new ToxicIIAction().initActionWithLayer(layer,
				picName,waitTime, plistPath, attribute.type, z, direction, 2,
				isHidden, attribute, "groundlightefficiency", waitIndex, status,
				isChangewaitTime,attribute.waitTime);

		// Stored once at initialisation; addBullet reads this stored flag, not the current
		// technology setting.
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
		// With max 3, a target counts as in range up to 3.5 times the mean of cell width and
		// height from the tower.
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
		// Index steps are 10 degrees turning from the positive y axis towards positive x, rounded
		// by the 0.5. A target on the negative y axis gives shootAngle pi and type 18.5, which is
		// index 18.
		float type = shootAngle * 9 / angle + 0.5f;
		// Negative values come from targets turned the other way from the positive y axis; they
		// wrap by the ordinal of TOWER_DIRECTION_MAX.
		if (type < 0) {
			type += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		return arry[(int) type];
	}

	@Override
	public void addBullet(List<MonsterClass> array) {
		// One bullet per monster, each holding a single-element target list.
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
				// The technology flag adds 100 to the bullet ID.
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
		// Counts from 1, so the limit checks admit at most attribute.targets monsters.
		int target = 1;
		List<MonsterClass> array = new ArrayList<MonsterClass>();
		List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer()
				.getfixArmsArray();
		MonsterClass _monster = null;
		if (armsArray != null && !armsArray.isEmpty()) {
			_monster = armsArray.get(0);
			// Only a moving or attacking priority monster is considered; the loop repeats the same
			// check per cell and stops at the first hit.
			for (STMapPoint point : attackMapArray) {
				if (_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
						|| _monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
					if (target > attribute.targets) {
						break;
					}
					WYPoint position = _monster.offPosition();
					Monster.MONSTER_TYPE type = _monster.monsterType();
					boolean isCan = false;
					if (type == Monster.MONSTER_TYPE.GROUD_MONSTER) {
						// A zero ground range means ground monsters are never taken by this tower.
						if (attribute.maxRangeGround == 0)
							continue;
						isCan = isCanAttack(position, attribute.minRangeGround,
								attribute.maxRangeGround);
					} else {
						if (attribute.maxRangeAir == 0)
							continue;
						isCan = isCanAttack(position, attribute.minRangeAir,
								attribute.maxRangeAir);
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
				// _monster is only compared when armsArray is non-empty, which is when it was
				// assigned; this keeps the priority monster from being added again.
				if (armsArray != null && !armsArray.isEmpty() && _monster.equals(monster)) {
					continue;
				}
				if (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
						|| monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
					if (target > attribute.targets) {
						break;
					}
					// Bomb monsters are passed over unless isStealthAttack is set.
					if (!monster.isStealthAttack && "bomb".equals(monster.key()))
						continue;
					WYPoint position = monster.offPosition();
					Monster.MONSTER_TYPE type = monster.monsterType();
					boolean isCan = false;
					if (type == Monster.MONSTER_TYPE.GROUD_MONSTER) {
						if (attribute.maxRangeGround == 0)
							continue;
						isCan = isCanAttack(position, attribute.minRangeGround,
								attribute.maxRangeGround);
					} else {
						if (attribute.maxRangeAir == 0)
							continue;
						isCan = isCanAttack(position, attribute.minRangeAir,
								attribute.maxRangeAir);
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
			// The first entry, which is the priority monster whenever it qualified, sets the
			// facing used by the bullets and fireAt.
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
	 * No state of its own; cleanup is left to the base class.
	 */
	@Override
	public void dealloc() {
		super.dealloc();
	}
}
