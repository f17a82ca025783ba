/*
 * Runs a flame tower built by initWithFirebatIII from the "firebat-3" and ("firebat", "3")
 * entries; that call must come first, since every other method reads attribute or action. attack()
 * acts only when the action reports TOWER_CAN_ATTACK. It gathers in-range targets, starting with
 * the first fixed-arms monster and then scanning the attack map points. It faces the first target
 * via SetDirectionTo, then calls StartAttack and addBullet. addBullet chooses its spawn offset and
 * heading from the direction ordinal, and uses the +100 bullet ID when isTechnologyEnabled is set.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebatiii;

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

public class FirebatIIITower extends TowerFootClass{
	
	/**
	 * Per-direction bullet spawn offsets from the tower position, read in addBullet at index
	 * direction().ordinal(). The order therefore has to match TOWER_DIRECTION.
	 */
	WYPoint[] offSetBIII = {
		WYPoint.make(56.0F, 12.0F),
		WYPoint.make(57.0F, 3.0F),
		WYPoint.make(58.0F, -5.0F),
		WYPoint.make(52.0F, -13.0F),
		WYPoint.make(49.0F, -21.0F),
		WYPoint.make(44.0F, -26.0F),
		WYPoint.make(36.0F, -30.0F),
		WYPoint.make(30.0F, -34.0F),
		WYPoint.make(23.0F, -35.0F),
		WYPoint.make(15.0F, -37.0F),
		WYPoint.make(6.0F, -35.0F),
		WYPoint.make(-3.0F, -34.0F),
		WYPoint.make(-10.0F, -32.0F),
		WYPoint.make(-20.0F, -28.0F),
		WYPoint.make(-32.0F, -20.0F),
		WYPoint.make(-40.0F, -14.0F),
		WYPoint.make(-45.0F, -7.0F),
		WYPoint.make(-50.0F, 2.0F),
		WYPoint.make(-55.0F, 8.0F),
		WYPoint.make(-34.0F, 16.0F),
		WYPoint.make(-36.0F, 22.0F),
		WYPoint.make(-39.0F, 30.0F),
		WYPoint.make(-38.0F, 36.0F),
		WYPoint.make(-30.0F, 39.0F),
		WYPoint.make(-32.0F, 42.0F),
		WYPoint.make(-28.0F, 46.0F),
		WYPoint.make(-22.0F, 50.0F),
		WYPoint.make(-14.0F, 50.0F),
		WYPoint.make(-8.0F, 50.0F),
		WYPoint.make(0.0F, 49.0F),
		WYPoint.make(6.0F, 46.0F),
		WYPoint.make(14.0F, 42.0F),
		WYPoint.make(20.0F, 36.0F),
		WYPoint.make(24.0F, 34.0F),
		WYPoint.make(30.0F, 26.0F),
		WYPoint.make(32.0F, 20.0F)
	};
	/**
	 * Offsets added to the first target's position when aiming, chosen by that monster's direction
	 * ordinal 0 to 3: +10 x, -10 x, -10 y, +10 y.
	 */
	WYPoint[] headPointIIIOff = {
			WYPoint.make(10.0F, 0.0F),
			WYPoint.make(-10.0F, 0.0F),
			WYPoint.make(0.0F, -10.0F),
			WYPoint.make(0.0F, 10.0F)
		};
		
	public FirebatIIITower(){
		super();
	}
	
	/**
	 * Info and attribute are built before the action, because initActionWithLayer is given
	 * attribute, attribute.type and attribute.waitTime. coff is set on the attribute before that
	 * call. The caller's _direction is passed as the action's starting direction.
	 */
	public FirebatIIITower initWithFirebatIII(Layer layer, int _tag, float _coff, int _zOrder, Tower.TOWER_DIRECTION _direction, boolean _isHidden, int _waitIndex, Tower.TOWER_STATUS _status, boolean _isChangewaitTime, int _waitTime){
		
		info = new FirebatIIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("firebat-3"));
		attribute = new FirebatIIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("firebat", "3"));
		attribute.coff = _coff;
		String plistPath = "firebat_action";
		action = new FirebatIIIAction().initActionWithLayer(layer, "firebat", _waitTime, plistPath, attribute.type, _zOrder, _direction, 3, _isHidden, attribute, "groundlightefficiency", _waitIndex , _status, _isChangewaitTime, attribute.waitTime);
		// Copies the shared technology flag, so towers built after the upgrade already fire the
		// +100 bullet ID.
		isTechnologyEnabled = StarbunkerTechnology.ShareInfo().GetFirebomb();
		return this;
	}
	
	/**
	 * Enables the upgraded bullet and resets the action timings. fireDuration gets value5 and
	 * int(waitTime × value1): waitTime 20 and value1 1.5 give 30. CDSlewTime gets value6.
	 */
	public void setTechnologyEnabled(){
		isTechnologyEnabled = true;
		float _waiteTime = attribute.waitTime * attribute.value1;
		action.fireDuration((int)attribute.value5, (int)_waiteTime);
		action.CDSlewTime((int)attribute.value6);
	}
	
	public void dealloc(){
		super.dealloc();
	}
	
	/*
	 * 測出角度並轉換成相對的方向
	 */
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint _point){
		Tower.TOWER_DIRECTION[] directan = Tower.TOWER_DIRECTION.values();
		float M_PI_2 = (float) (Math.PI/2);
		float shootAngle = 0;
		// Angle is measured clockwise from +y because atan2 is subtracted from pi/2. Straight up
		// gives 0 and type 0; straight down gives pi and type floor(18.5) = 18.
		WYPoint _pA = WYPoint.sub(_point, position());
		shootAngle = (float) (M_PI_2 - Math.atan2(_pA.y, _pA.x));
		// Each step is 10 degrees, since pi/2 is split into 9. Directly right gives 9 + 0.5 = 9.5,
		// floored to 9. Directly left gives -pi/2, so -9 + 0.5 = -8.5, which is floored to -9.
		int type = (int) Math.floor(9*shootAngle/M_PI_2 + 0.5F);
		// Only targets on the upper-left side give a negative angle, and very small ones still
		// round to 0. Negative results wrap by the ordinal of TOWER_DIRECTION_MAX.
		if(type < 0){
			type += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		return directan[type];
	}
	
	public void addBullet(List<MonsterClass> _array){
		int type = direction().ordinal();
		if(type > 36){
			type -= 36;
		}else if(type < 0){
			type += 36;
		}
		// The technology flag only changes the bullet ID, from attackType() to attackType() + 100.
		// The spawn point, heading, target list and fire grade 0.08 match in both branches.
		if(isTechnologyEnabled){
			STBulletNode bullet = STBulletNode.bulletWithID(attackType()+100, this, _array, 
					WYPoint.add(position(), offSetBIII[type]), Tower.TOWER_DIRECTION.values()[type]);
			bullet.bulletFireGrade = 0.08;
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		} else {
			STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this, _array, 
					WYPoint.add(position(), offSetBIII[type]), Tower.TOWER_DIRECTION.values()[type]);
			bullet.bulletFireGrade = 0.08;
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		}
		
	}
	
	/**
	 * Returns true when the distance is at most (maxRange + 0.5) × the mean cell size. For
	 * example, cells of 40 by 40 with maxRange 3 give 3.5 × 40 = 140.
	 */
	public boolean isCanAttack(WYPoint _point, int _minRange, int _maxRange){
		float length = WYPoint.distance(position(), _point);
		float lengthMin = 0.0f;
		float lengthMax = (_maxRange + 0.5f)*(Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT)/2f;
		if(length >= lengthMin && length <= lengthMax){
			return true;
		}
		return false;
	}
	
	/**
	 * Starts the action's attack animation and then plays attribute.sound. attack() calls this
	 * once per shot, before addBullet.
	 */
	public void StartAttack(){
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	/**
	 * Produces at most one shot per call, only while the action reports TOWER_CAN_ATTACK.
	 */
	public void attack(){
		
		if(attribute == null){
			return;
		}
		if(action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK){
			return;
		}
		
		// target counts collected monsters plus one. Further map points are not visited once it
		// passes 2, and attribute.targets caps it per monster.
		int target = 1;
		List<MonsterClass> array = new ArrayList<MonsterClass>();
		List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
		MonsterClass _monster = null;
		List<STMapPoint> _array;
		
		// The first fixed-arms monster is tested before the map scan, so when in range it becomes
		// array[0] and the tower faces it. The body runs once per attack map point, always
		// testing this same monster, until it is added. With no attack points it is never tested.
		if(armsArray != null && !armsArray.isEmpty()){
			_monster = armsArray.get(0);
			_array = attackMapArray;
			for (STMapPoint point : _array) {
				if(target > 2){
					break;
				}
				if(!(_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || _monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)){
					continue;
				}
				if(target <= attribute.targets){
					WYPoint p = _monster.offPosition();
					Monster.MONSTER_TYPE t = _monster.monsterType();
					boolean isCan = false;
					if(t == Monster.MONSTER_TYPE.GROUD_MONSTER){
						// A zero max range for the monster's kind means that kind cannot be hit,
						// so the monster is skipped without measuring distance.
						if(attribute.maxRangeGround == 0){
							continue;
						}
						isCan = isCanAttack(p, (int)attribute.minRangeGround, (int)attribute.maxRangeGround);
					} else {
						if(attribute.maxRangeAir == 0){
							continue;
						}
						isCan = isCanAttack(p, (int)attribute.minRangeAir, (int)attribute.maxRangeAir);
					}
					if(isCan){
						array.add(_monster);
						target ++;
						break;
					}
				} else {
					break;
				}
				
			}
		}

		// Second pass over every monster on each attack map point, in list order.
		_array = attackMapArray;
		for (STMapPoint point : _array) {
			if(target > 2){
				break;
			}
			List<Object> monsterArray = STMapManger.shareManger().getCurrMap().getMonsterAtMapPoint(point);
			if(monsterArray != null){
				for (Object object : monsterArray) {
					MonsterClass monster = (MonsterClass)object;
					// Avoids adding the fixed-arms monster a second time. The armsArray test
					// ensures _monster is non-null before equals.
					if(armsArray != null && !armsArray.isEmpty() && _monster.equals(monster)){
						continue;
					}
					if(!(monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)){
						continue;
					}
					if(target <= attribute.targets){
						// "bomb"-keyed monsters are skipped unless isStealthAttack is set on them.
						// This check exists only in this pass.
						if(!monster.isStealthAttack && "bomb".equals(monster.key())){
							continue;
						}
						WYPoint p = monster.offPosition();
						Monster.MONSTER_TYPE t = monster.monsterType();
						boolean isCan = false;
						if(t == Monster.MONSTER_TYPE.GROUD_MONSTER){
							if(attribute.maxRangeGround == 0){
								continue;
							}
							isCan = isCanAttack(p, (int)attribute.minRangeGround, (int)attribute.maxRangeGround);
						} else {
							if(attribute.maxRangeAir == 0){
								continue;
							}
							isCan = isCanAttack(p, (int)attribute.minRangeAir, (int)attribute.maxRangeAir);
						}
						// No break after adding, so several monsters on one point can be taken
						// while target stays within attribute.targets.
						if(isCan){
							array.add(monster);
							
							target ++;
						}
					} else {
						break;
					}
				}
			}
		}
		if(!array.isEmpty()){
			MonsterClass monster = array.get(0);
			int i = monster.getDirection().ordinal();
			// The heading comes from array[0], so a qualifying fixed-arms monster always decides
			// it. The direction is set before addBullet reads direction().
			ChangeDirection(SetDirectionTo(WYPoint.add(monster.position(), headPointIIIOff[i])));
			StartAttack();
			addBullet(array);
			// Tells the layer about the shot, using the tower's map cell, key and current
			// direction ordinal.
			STGameScene.shareScene().shareLayer().fireAt(STMapPoint.convertWithPoint(position()), key(), direction().ordinal());
		}

	}

}
