/*
 * Runs a VirginIV tower that collects monsters in range, turns toward the first one and fires one
 * bullet carrying the whole target list. initWithVirginIV fills info, attribute and action, which
 * attack() and StartAttack() then read; attack() returns at once while attribute is null.
 * Candidates come from the scene's fixed-arms list and from the monsters on the map points in
 * attackMapArray, filtered by status and by isCanAttack. SetDirectionTo maps the aim to one of 36
 * ten-degree steps, and addBullet uses that step to pick the spawn offset.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginiv;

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

public class VirginIVTower extends TowerFootClass {

	// bullet spawn offsets from the tower position, indexed by direction
	WYPoint offSetVIV[] = new WYPoint[] { WYPoint.make(7, 75),// 0
			WYPoint.make(20, 70),// 1
			WYPoint.make(32, 70),// 2
			WYPoint.make(41, 62),// 3
			WYPoint.make(53, 56),// 4
			WYPoint.make(58, 46),// 5
			WYPoint.make(65, 38),// 6
			WYPoint.make(70, 28),// 7

			WYPoint.make(72, 18),// 8
			WYPoint.make(75, 7),// 9
			WYPoint.make(73, -4),// 10
			WYPoint.make(68,-16),// 11
			WYPoint.make(60,-24),// 12
			WYPoint.make(51,-33),// 13
			WYPoint.make(40,-40),// 14

			WYPoint.make(29,-48),// 15
			WYPoint.make(16,-52),// 16
			WYPoint.make(1,-53),// 17
			WYPoint.make(-14,-50),// 18
			WYPoint.make(0,-50),// 19
			WYPoint.make(-14,-50),// 20
			WYPoint.make(-26,-45),// 21
			WYPoint.make(-39,-40),// 22

			WYPoint.make(-50,-33),// 23
			WYPoint.make(-60,-25),// 24
			WYPoint.make(-66,-15),// 25
			WYPoint.make(-72,-4),// 26
			WYPoint.make(-75,6),// 27
			WYPoint.make(-70,18),// 28
			WYPoint.make(-70,28),// 29

			WYPoint.make(-64,38),// 30
			WYPoint.make(-62,48),// 31
			WYPoint.make(-55,57),// 32
			WYPoint.make(-46,66),// 33
			WYPoint.make(-34,72),// 34
			WYPoint.make(-21,75),// 35


	};
	/**
	 * Indexed by the target monster's direction ordinal, so that ordinal must be 0 to 3; attack()
	 * adds the entry to that monster's position, which moves the aim point 10 units along x or y.
	 */
	WYPoint headVIVPointOff[] =new WYPoint[] {WYPoint.make(10, 0),
			WYPoint.make(-10, 0),WYPoint.make(0, -10),WYPoint.make(0, 10)};
	

	/**
	 * Loads the "skyrunner-4" info and the ("skyrunner", "4") attributes, then builds the action,
	 * which takes attribute and so must come after it; returns this so the call can be chained.
	 */
	public VirginIVTower initWithVirginIV(Layer layer, int currlinkID,
			float coff, int Index, Tower.TOWER_DIRECTION direction, boolean isSave,
			int towerIndex, Tower.TOWER_STATUS status, boolean isSkill, int waitTime) {

		info = new VirginIVInfo()
				.initWithInfo(TowerInfo.ShareInfo().getTowerInfo("skyrunner-4"));
		attribute = new VirginIVAttribute()
				.initWithAttribute(((TowerAttribute.ShareAttribute())
						.getTowerAttri("skyrunner", "4")));
		attribute.coff = coff;
String plistName = "skyrunneriii_action";
		
		action = new VirginIVAction()
				.initActionWithLayer(layer, "skyrunneriii", waitTime, plistName, attribute.type,
						Index, direction, 4, isSave,
						attribute, "groundlightefficiency", towerIndex, status,
						isSkill, attribute.waitTime);

		return this;
	}

	/**
	 * Measures the angle clockwise from +y as pi/2 minus atan2, then rounds it to a ten-degree
	 * step with floor(9 * angle / (pi/2) + 0.5): a target straight above gives 0, straight right
	 * gives floor(9.5) = 9, and straight below gives 18.
	 */
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint target) {
		Tower.TOWER_DIRECTION directions[] = Tower.TOWER_DIRECTION.values();
		float M_PI_2 = (float) (Math.PI / 2.0f);

		WYPoint _vector = WYPoint.sub(target, position());

		float shootAngle = (float) (M_PI_2 - (Math.atan2(_vector.y, _vector.x)));

		int dire = (int) Math.floor(9 * shootAngle / M_PI_2 + 0.5F);
		// Before wrapping, dire runs from -9 to 27; a target straight left gives floor(-8.5) = -9,
		// which becomes -9 plus the ordinal of TOWER_DIRECTION_MAX.
		if (dire < 0) {
			dire = dire +
					Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}

		return directions[dire];

	}

	@Override
	public void addBullet(List<MonsterClass> array) {
		WYPoint _p = null;
		int currD = direction().ordinal();
		if(currD>36){
			currD-=36;
		}else if(currD<0){
			currD+=36;
		}
		// The bullet spawns at the offSetVIV point for the current facing and travels in that same
		// direction.
		_p = WYPoint.add(position(), offSetVIV[currD]);
		STBulletNode bullet	 =STBulletNode.bulletWithID(attackType(),this,array,_p,Tower.TOWER_DIRECTION.values()[currD]);		
		STGameScene.shareScene().shareLayer().addBullet(bullet);
	}


	/**
	 * Only the upper bound limits range: the distance from the tower may be up to (0.5 + maxRang)
	 * times the mean of cell width and height. With 40 by 40 cells and maxRang 3, the limit is 3.5
	 * * 40 = 140.
	 */
	public boolean isCanAttack(WYPoint position,int minRang,int maxRang) {
		boolean isAttack = false;
		float length = WYPoint.distance(position(), position);
		
		float minRange = 0;
		
		float minMaxRange = (float) ((0.5 + maxRang)
				* (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT)
				/ 2);

		if (length >= minRange && length <= minMaxRange) {
			isAttack = true;
		}
		return isAttack;
	}
	@Override
	public void StartAttack(){
		action.StartAttack();
		
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	@Override
	public void attack() {
		if (attribute == null
				|| action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK) {
			return;
		}
		// The number of collected monsters is targets - 1. Once two are collected, no further map
		// points are scanned, and within one point's monsters attribute.targets is the cap.
		int targets = 1;
		List<MonsterClass> array =new ArrayList<MonsterClass>();
		List<MonsterClass> armsArray =  STGameScene.shareScene().shareLayer().getfixArmsArray();
		MonsterClass _monster  =null;
		// The first fixed-arms monster gets priority. Each pass re-tests it, the break adds it at
		// most once, and with an empty attackMapArray it is never tested.
		if(armsArray !=null&&!armsArray.isEmpty()){
			_monster = armsArray.get(0);
			for (STMapPoint point : attackMapArray) {
				if (targets > 2) {
					break;
				}
				 if(_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE ||
					 _monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK){
				if (targets > attribute.targets) {
					break;
				}
				
				WYPoint p = _monster.offPosition();
				Monster.MONSTER_TYPE t = _monster.monsterType();
				// A zero maximum range for the monster's kind skips it without a range test.
				if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
					if (attribute.maxRangeGround == 0) {
						continue;
					}
				} else {
					
					if (attribute.maxRangeAir == 0) {
						continue;
					}
				}
				boolean isCan = false;
				 if (t==Monster.MONSTER_TYPE.GROUD_MONSTER) {
					 isCan = isCanAttack(p, attribute.minRangeGround, attribute.maxRangeGround);
				} else {
					
					 isCan = isCanAttack(p, attribute.minRangeAir, attribute.maxRangeAir);
				}
				if(isCan){
					array.add(_monster);
					targets++;
					break;
				}
				 }
				
				}
			}
			
			for (STMapPoint point : attackMapArray) {
				if (targets > 2) {
					break;
				}
				List<Object> monsterArray = STMapManger.shareManger()
						.getCurrMap().getMonsterAtMapPoint(point);
				for (Object _obj : monsterArray) {
					MonsterClass monster =(MonsterClass) _obj;
					// Skips the priority monster so it cannot be added a second time.
					if(armsArray!=null&&!armsArray.isEmpty()){
						if(_monster.equals(monster)){continue;}
					}
					if(monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE ||
					  monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK){
					if (targets > attribute.targets) {
						break;
					}
					
					WYPoint p = monster.offPosition();
					Monster.MONSTER_TYPE t = monster.monsterType();
					if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
						if (attribute.maxRangeGround == 0) {
							continue;
						}
					} else {
						
						if (attribute.maxRangeAir == 0) {
							continue;
						}
					}
					boolean isCan = false;
					 if (t==Monster.MONSTER_TYPE.GROUD_MONSTER) {
						 isCan = isCanAttack(p, attribute.minRangeGround, attribute.maxRangeGround);
					} else {
						
						 isCan = isCanAttack(p, attribute.minRangeAir, attribute.maxRangeAir);
					}
					if(isCan){
						array.add(monster);
						targets++;
					}
					}
				}
			}
			// Aims at the first collected monster, shifted by headVIVPointOff, then fires one
			// bullet carrying the whole list.
			if(!array.isEmpty()){
				MonsterClass monster = array.get(0);
				int i = monster.getDirection().ordinal();
			
		    Tower.TOWER_DIRECTION dire = SetDirectionTo(WYPoint.add(monster.position(),headVIVPointOff[i]));
		    ChangeDirection(dire);
			
			
		    // ChangeDirection comes first because addBullet reads direction() to pick the spawn
		    // offset.
		    StartAttack();
			addBullet(array);
			
			}
	}
	
}
