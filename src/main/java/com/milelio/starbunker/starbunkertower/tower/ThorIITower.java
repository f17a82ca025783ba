/*
 * Tower set up from the "thor" level-2 data, with its info held in a ThorIInfo. When the action is
 * in TOWER_CAN_ATTACK, attack() gathers targets from the first fixed bunker weapon and from
 * monsters on the attack map points. It then faces the first target, starts the animation and
 * sound, and shoots three bullets before telling the scene layer where it fired. monsterType, set
 * during target selection, drives both the bullet ID and the sound chosen. setTechnologyEnabled
 * arms a one-volley boost that addBullet consumes. initWithThorII has to be called first, since
 * later calls depend on the info, attribute and action it sets.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.bullet.STBulletNode;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.map.STMapManger;
import com.milelio.starbunker.map.STMapPoint;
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

public class ThorIITower extends TowerFootClass {

	/**
	 * Creates the attribute and applies coff before the action, because the action is handed the
	 * attribute and its waitTime. The action gets 2 as its level argument. Returns this for
	 * chaining.
	 */
	public Object  initWithThorII(Layer layer, int wave, float coff, int activemapId, Tower.TOWER_DIRECTION direction, boolean hidden,int mesh, Tower.TOWER_STATUS status,boolean change,int xsf) {
		info = new ThorIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("thor-2"));
		attribute = new ThorIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("thor","2"));
		attribute.coff = coff;
		
		String plist = "thor_action";
		String pFilePath = "thor";
		action = new ThorIIAction().initActionWithLayer(layer, pFilePath, xsf, plist, attribute.type, activemapId, direction, 2, hidden, attribute, "groundlightefficiency",mesh,status,change,attribute.waitTime);
		return this;
	}
	
	/**
	 * Supplies the bullet ID for addBullet. It depends on monsterType, which attack() updates with
	 * each target it takes.
	 */
	@Override
	public int attackType(){
		// 106: bullet type used against air monsters
		return monsterType==Monster.MONSTER_TYPE.AIR_MONSTER?106:attribute.attackType;
	}

	/**
	 * Picks the sound from the same monsterType: "thorii" when the last target is an air monster,
	 * and attribute.sound in every other case.
	 */
	@Override
	public void StartAttack(){
		action.StartAttack();
		if(monsterType==Monster.MONSTER_TYPE.AIR_MONSTER){
			SoundPlayer.ShareShound().PlayEffect("thorii");
		}else{
			SoundPlayer.ShareShound().PlayEffect(attribute.sound);
		}
	}
	
	/**
	 * A null point is out of range. Otherwise the distance must be from 0 up to (max + 0.5) times
	 * the average of the cell width and height. For instance, max 2 allows 2.5 average cells. The
	 * min argument does not change the lower bound.
	 */
	@Override
	public boolean isCanAttack(WYPoint op,float min,float max){
		if(op!=null){
			float length = WYPoint.distance(position(), op);
			float min1 = 0.0f;
			float max1 = (max+0.5f)*(Constant.MAP_BLOCK_CELL_WIDTH+Constant.MAP_BLOCK_CELL_HEIGHT)/2.0f;
			if (length >= min1 && length <= max1){
				return true;
			}
		}
		return false;
	}
	
	

	// Maps the shooting angle towards the target onto a direction sector
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint position) {
		Tower.TOWER_DIRECTION towerDir[]=Tower.TOWER_DIRECTION.values();     
		float bubbleShootAngle;    
		float PI = (float) Math.PI;                   
		int i = 0; 
		float nextX;
		float nextY;

		WYPoint point = WYPoint.sub(position, position());
		nextX = point.x;
		nextY = point.y;
		  
		// Angle from +y toward +x. Straight along +y gives index 0, along -y gives pi and index
		// 18, and along -x gives -pi/2 and index -9 before wrapping.
		bubbleShootAngle = (float) (PI*0.5f - Math.atan2(nextY,nextX));

		// Rounds to 10-degree steps, 9 per quarter turn. A target along +x gives floor(9+0.5) = 9.
		// Angles down to about -5 degrees give 0.
		i = (int)Math.floor(9.0f*bubbleShootAngle/(PI*0.5f)+0.5f); 

		// Below about -5 degrees the index goes negative and wraps by the ordinal of
		// TOWER_DIRECTION_MAX.
		if(i<0){
			i += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		return towerDir[i];
	}
	/**
	 * The flag is read only by the next addBullet. value6 is cast to int, dropping any fraction,
	 * for action.CDSlewTime.
	 */
	@Override
	public void setTechnologyEnabled() {
		isTechnologyEnabled = true;
		action.CDSlewTime((int)attribute.value6);
	}
	
	/**
	 * Three bullets start at the tower position shifted by 0, 10 and 20 along both x and y. Each
	 * one gets the full target list, and bullets that come back null are dropped.
	 */
	@Override
	public void addBullet(List<MonsterClass> array){
		
		if(!isTechnologyEnabled){
			for (int i = 0 ; i < 3 ; i++)
			{
				WYPoint _p=WYPoint.make(position().x+i*10,position().y+i*10);
				STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this, array, _p, direction());
				if(bullet!=null){
					STGameScene.shareScene().shareLayer().addBullet(bullet);
				}
			}	
		}else{
			for (int i = 0 ; i < 3 ; i++)
			{
				WYPoint _p=WYPoint.make(position().x+i*10,position().y+i*10);
				// Adds 200 to the usual bullet ID, so the air ID 106 becomes 306.
				STBulletNode bullet = STBulletNode.bulletWithID(attackType()+200, this, array, _p, direction());
				if(bullet!=null){
					STGameScene.shareScene().shareLayer().addBullet(bullet);
				}
			}
		}	
		// Reset after every volley, so a boost covers only one shot.
		isTechnologyEnabled = false;
	}


	@Override
	public void attack() {
		List<MonsterClass> array = new ArrayList<MonsterClass>();
		if (attribute != null
				&& action.status() == Tower.TOWER_STATUS.TOWER_CAN_ATTACK) {
			int tag = 1;
			MonsterClass _monster = null;
			// Only the first fixed weapon in this list is a candidate.
			List<MonsterClass> armsArray = STGameScene.shareScene()
					.shareLayer().getfixArmsArray();
			// 判断地堡武器是否在攻击范围内
			if (armsArray != null && !armsArray.isEmpty()) {
				_monster = armsArray.get(0);
				// The loop never reads mappoint. The break after a successful check stops the
				// weapon being collected twice.
				for (STMapPoint mappoint : attackMapArray) {
					if (tag > 2) {
						break;
					}
					if (_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
							|| _monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
						if (tag <= attribute.targets) {
							WYPoint op = _monster.offPosition();
							Monster.MONSTER_TYPE dp = _monster
									.monsterType();
							boolean s;
							if (dp == Monster.MONSTER_TYPE.GROUD_MONSTER) {
								// When the maximum range for this monster type is 0, the tower
								// cannot attack that type, so the candidate is skipped.
								if (attribute.maxRangeGround == 0) {
									continue;
								}
								s = isCanAttack(op, attribute.minRangeGround,
										attribute.maxRangeGround);
							} else {
								if (attribute.maxRangeAir == 0) {
									continue;
								}
								s = isCanAttack(op, attribute.minRangeAir,
										attribute.maxRangeAir);
							}
							if (s) {
								monsterType = dp;// 重置攻击炮塔的类型
								array.add(_monster);
								tag++;
								break;
							}
						} else {
							break;
						}
					}
				}
			}

			// A new map point is scanned only while fewer than two targets are held. Inside one
			// point, attribute.targets bounds how many are taken.
			for (STMapPoint mappoint : attackMapArray) {
				if (tag > 2) {
					break;
				}
				List<Object> temp = STMapManger.shareManger().getCurrMap()
						.getMonsterAtMapPoint(mappoint);
				if (temp != null) {
					for (Object object : temp) {
						MonsterClass monster = (MonsterClass) object;
						// 去掉定点武器
						if (armsArray != null && !armsArray.isEmpty()) {
							// Avoids taking the fixed weapon a second time. _monster is non-null
							// whenever armsArray has elements.
							if (_monster.equals(monster)) {
								continue;
							}
						}
						// 怪物状态必须是正常状态
						if (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
								|| monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
							if (tag <= attribute.targets) {
								// 快速炸弹是否具有隐形攻击权力
								if (!monster.isStealthAttack) {
									// A monster keyed "bomb" is passed over unless isStealthAttack
									// is set on it.
									if ("bomb".equals(monster.key())) {
										continue;
									}
								}
								WYPoint op = monster.offPosition();
								Monster.MONSTER_TYPE dp = monster
										.monsterType();
								boolean s;
								// 判断炮塔能否攻击这种类型的怪物
								if (dp == Monster.MONSTER_TYPE.GROUD_MONSTER) {
									if (attribute.maxRangeGround == 0) {
										continue;
									}
									s = isCanAttack(op,
											attribute.minRangeGround,
											attribute.maxRangeGround);
								} else {
									if (attribute.maxRangeAir == 0) {
										continue;
									}
									s = isCanAttack(op,
											attribute.minRangeAir,
											attribute.maxRangeAir);
								}
								if (s) {
									// Overwritten with each accepted target, so the last one fixes
									// the bullet ID and the sound.
									monsterType = dp;
									array.add(monster);
									tag++;
								}
							} else {
								break;
							}
						}
					}
				}
			}

			// The direction comes from the first target only, while every target goes to the
			// bullets.
			if (!array.isEmpty()) {
				MonsterClass monster = array.get(0);
				ChangeDirection(SetDirectionTo(monster.position()));
				StartAttack();
				addBullet(array);
				// Passes the tower's map point, key and direction ordinal to the scene layer.
				STGameScene.shareScene().shareLayer()
						.fireAt(STMapPoint.convertWithPoint(position()),
								key(), direction().ordinal());
			}
		}
	}

	/**
	 * Leaves all cleanup to the superclass.
	 */
	@Override
	public void dealloc(){
		super.dealloc();
	}
}
