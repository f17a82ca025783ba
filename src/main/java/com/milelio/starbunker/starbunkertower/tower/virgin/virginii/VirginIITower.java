/*
 * A TowerFootClass tower that collects targets, turns toward the first one and fires a single
 * bullet that carries the whole target list. initWithVirginII must run first, because it creates
 * the info, attribute and action objects that attack() and the other overrides read. Each attack()
 * call does nothing unless the action reports TOWER_CAN_ATTACK. Otherwise it tests the head of the
 * scene's fixed-arms list, then the monsters on the map points in attackMapArray, and filters them
 * by status and by isCanAttack. It aims with SetDirectionTo and ChangeDirection, then calls
 * StartAttack and addBullet.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginii;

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

public class VirginIITower extends TowerFootClass 
{


	/**
	 * Bullet spawn offsets from position(), 36 entries for direction ordinals 0-35. addBullet
	 * picks the entry for the current facing, so facing 0 spawns at position + (52, 15).
	 */
	WYPoint[] offSetVII = { WYPoint.make(52, 15), WYPoint.make(53, 6),
		WYPoint.make(54, -2), WYPoint.make(52, -10), WYPoint.make(47, -18),
		WYPoint.make(44, -23), WYPoint.make(36, -28), WYPoint.make(30, -34),
		WYPoint.make(23, -35), WYPoint.make(15, -37), WYPoint.make(6, -37),
		WYPoint.make(-3, -36), WYPoint.make(-10, -34),
		WYPoint.make(-20, -30), WYPoint.make(-32, -22),
		WYPoint.make(-40, -16), WYPoint.make(-46, -10),
		WYPoint.make(-53, -2), WYPoint.make(-58, 8), WYPoint.make(-32, 14),
		WYPoint.make(-36, 20), WYPoint.make(-35, 28), WYPoint.make(-35, 34),
		WYPoint.make(-32, 39), WYPoint.make(-32, 42), WYPoint.make(-28, 46),
		WYPoint.make(-22, 50), WYPoint.make(-14, 50), WYPoint.make(-8, 50),
		WYPoint.make(0, 49), WYPoint.make(6, 46), WYPoint.make(14, 42),
		WYPoint.make(20, 36), WYPoint.make(24, 34), WYPoint.make(30, 28),
		WYPoint.make(34, 20), };
	
	/**
	 * Aim offsets indexed by the first target's direction ordinal in attack(). The tower turns
	 * toward a point 10 units beside the monster along x or y, not toward its exact position; only
	 * ordinals 0-3 have entries.
	 */
	WYPoint[] headVIIPointOff = new WYPoint[] 
	{
		WYPoint.make(10, 0),
		WYPoint.make(-10, 0),
		WYPoint.make(0, -10),
		WYPoint.make(0, 10),
	};


	
	/**
	 * Loads the level-2 'skyrunner' info and attributes from the shared tables and stores coff
	 * before building the action. The attribute must exist first, because initActionWithLayer is
	 * given attribute.type, the attribute itself and attribute.waitTime. The action always starts
	 * facing TOWER_DIRECTION_40, and the method returns this for chaining.
	 */
	public VirginIITower initWithVirginII(Layer layer, int tag, float coff , int zOrder,Tower.TOWER_DIRECTION direction, boolean isRebuild,int index,Tower.TOWER_STATUS initStatus, boolean waitChangeAble, int initWaitTime) 
	{
		info = new VirginIIInfo().initWithInfo(TowerInfo
				.ShareInfo().getTowerInfo("skyrunner-2"));//参数
		attribute = new VirginIIAttribute().initWithAttribute(
				TowerAttribute.ShareAttribute().getTowerAttri( "skyrunner", "2"));//炮塔属性
	
		attribute.coff = coff;
		String plistPath = "skyrunnerii_action";
		int myZOrderIndex = 2;
		action = new VirginIIAction().initActionWithLayer(layer,
				"skyrunnerii", initWaitTime, plistPath, attribute.type, zOrder, Tower.TOWER_DIRECTION.TOWER_DIRECTION_40,
				myZOrderIndex, isRebuild, attribute, "groundlightefficiency",
				index, initStatus, waitChangeAble, attribute.waitTime);
		return this;
	}
	
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint point) {
		Tower.TOWER_DIRECTION[] myList = Tower.TOWER_DIRECTION
				.values();
		point = WYPoint.sub(point, position());
		float PI_2 = 1.57079632f;
		float angle = 0;
		// The angle is in radians, clockwise from up. Because atan2 lies in [-PI, PI], the angle
		// lies in [-PI/2, 3PI/2]; straight down gives PI, so piece 18.
		angle = (float) (PI_2 - Math.atan2(point.y, point.x));
		// Nine steps per quarter turn, so one step is 10 degrees. Right gives floor(9.5) = 9. Left
		// gives floor(-8.5) = -9, which the wrap below turns into 27.
		int piece = (int) Math.floor(9 * angle / PI_2 + 0.5f);
		if (piece < 0) {
			piece += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX
					.ordinal();
		}
		Tower.TOWER_DIRECTION back = myList[piece];
		return back;
	}

	@Override
	public void addBullet(List<MonsterClass> array) 
	{
		int direction = direction().ordinal();
		if(direction >36)
		{
			direction =direction-36;
		}
		else if(direction<0)
		{
			direction = direction + 36;
		}
			
		// One ordinal picks both the spawn offset and the bullet's heading, so both follow the
		// current facing.
		STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this, array, WYPoint.add(position(), offSetVII[direction]), Tower.TOWER_DIRECTION.values()[direction]);
		bullet.bulletFireGrade = 0.1;
		STGameScene.shareScene().shareLayer().addBullet(bullet);
	}

	
	public boolean isCanAttack(WYPoint point, int attackRangeMin, int attackRangeMax)
	{
		float lengthBuff = WYPoint.distance(position(), point);
		// Reach is (attackRangeMax + 0.5) cells, where a cell is the mean of MAP_BLOCK_CELL_WIDTH
		// and MAP_BLOCK_CELL_HEIGHT. With a mean cell of 40, range 2 reaches 2.5 * 40 = 100. The
		// lower bound stays 0, so a monster on the tower is in range.
		float maxLength = (float) ((attackRangeMax + 0.5) * (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2.0);
		float minLength = 0.0f;
		if(lengthBuff >= minLength && lengthBuff <= maxLength)
			return true;
		return false;
	}
	
	@Override
	public void StartAttack() {
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	
	@Override
	public void attack() 
	{
		if(attribute==null || action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK)
			return ;
		// arrack is one more than the number of targets collected. Collecting stops once it passes
		// 2 or attribute.targets, so with targets = 1 it stops after the first hit.
		int arrack = 1;
		List<MonsterClass> array = new ArrayList<MonsterClass>();
		List<MonsterClass> armArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
		MonsterClass _m = null;
		// Each pass over attackMapArray tests the same _m, not the map point. The first in-range
		// pass adds _m and ends the loop, and an empty attackMapArray means _m is never tested.
		if(armArray!=null && !armArray.isEmpty())
		{
			_m = armArray.get(0);
			boolean flag = false;
			for(STMapPoint point:attackMapArray)
			{
				if(arrack>2)
					break;
				if(_m.status()==Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || _m.status()==Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)
				{
					if(arrack>attribute.targets)
					{
						break;
					}
					WYPoint p = _m.offPosition();
					Monster.MONSTER_TYPE moster_type = _m.monsterType();
					if ( Monster.MONSTER_TYPE.GROUD_MONSTER== moster_type) 
					{
						if (attribute.maxRangeGround == 0) {
							continue;
						} else {
							flag = isCanAttack(p, attribute.minRangeGround,	attribute.maxRangeGround);
						}
					} else 
					{
						if (attribute.maxRangeAir == 0) {
							continue;
						} else {
							flag = isCanAttack(p, attribute.minRangeAir,attribute.maxRangeAir);
						}
					}
					
					if(flag)
					{
						array.add(_m);
						++arrack;
						break;
					}
				}
			}
		
		}
		// This second pass collects the monsters standing on each attackable map point of the
		// current map. The cap of 2 is checked only before each map point, so one point can add
		// more targets, up to attribute.targets.
		for (STMapPoint idx : attackMapArray) {
			if(arrack>2)
			{
				break;
			}
			List<Object> monsterArray = STMapManger.shareManger().getCurrMap().getMonsterAtMapPoint(idx);
			if (monsterArray == null)
				continue;
			for (Object obj : monsterArray) {
				MonsterClass monster = (MonsterClass) obj;
				// Skips the fixed-arms head so it is not weighed twice, whether or not the first
				// pass added it.
				if(armArray != null && !armArray.isEmpty() && _m.equals(monster))
					continue;
				if(!(monster.status()==Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || monster.status()==Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK))
					continue;
				if(arrack>attribute.targets)
				{
					break;
				}
				WYPoint p = monster.offPosition();
				Monster.MONSTER_TYPE moster_type = monster.monsterType();
				boolean flag = false;
				if ( Monster.MONSTER_TYPE.GROUD_MONSTER== moster_type) 
				{
					if (attribute.maxRangeGround == 0) {
						continue;
					} else {
						flag = isCanAttack(p, attribute.minRangeGround,
								attribute.maxRangeGround);
					}
				} else 
				{
					if (attribute.maxRangeAir == 0) {
						continue;
					} else {
						flag = isCanAttack(p, attribute.minRangeAir,
								attribute.maxRangeAir);
					}
				}
				
				if(flag)
				{
					array.add(monster);
					++arrack;
				}
			}
		}
		// The first collected target sets the facing, shifted by headVIIPointOff, and every
		// collected target goes to addBullet as one list.
		if (!array.isEmpty()) 
		{
			MonsterClass monster = array.get(0);
			int direction = monster.getDirection().ordinal();
			ChangeDirection(SetDirectionTo(WYPoint.add(monster.position(), headVIIPointOff[direction])));
			StartAttack();
			addBullet(array);
		}
		
	}
	
}
