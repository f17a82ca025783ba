/*
 * Grade-one firebat tower that, on each attack() call, picks at most two targets, turns toward a
 * point offset from the first one and fires a single bullet at all of them. initWithFirebatI fills
 * the info, attribute and action fields and sets the technology flag from the shared firebomb
 * state; setTechnologyEnabled can switch it on later and retime the action. The direction chosen
 * by SetDirectionTo indexes the 36-entry offSetBI table in addBullet to place the bullet's spawn
 * point.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebati;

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

public class FirebatITower extends TowerFootClass {
	
	// bullet spawn offset from the tower for each direction
	WYPoint [] offSetBI = {WYPoint.make(50,10),
			 WYPoint.make(52,6),
			 WYPoint.make(52,-2),
			 WYPoint.make(50,-10),				 
			 WYPoint.make(48,-17),
			 WYPoint.make(44,-22),
			 WYPoint.make(35,-29),
			 WYPoint.make(30,-32),
			 WYPoint.make(22,-35),
			 WYPoint.make(16,-36),
			 WYPoint.make(6,-36),
			 WYPoint.make(-5, -34),
			 WYPoint.make(-15,-32),
			 WYPoint.make(-20,-28),
			 WYPoint.make(-28,-24),
			 WYPoint.make(-36,-16),
			 WYPoint.make(-43,-10),
			 WYPoint.make(-49, -1),
			 WYPoint.make(-55,7),
			 WYPoint.make(-38,14),
			 WYPoint.make(-40,20),
			 WYPoint.make(-40,28),
			 WYPoint.make(-39, 34),
			 WYPoint.make(-37, 40),
			 WYPoint.make(-32, 45),
			 WYPoint.make(-28, 49),
			 WYPoint.make(-22, 51),
			 WYPoint.make(-12, 53),
			 WYPoint.make(-6,53),
			 WYPoint.make(2,51),
			 WYPoint.make(9,50),
			 WYPoint.make(18,44),
			 WYPoint.make(22,40),
			 WYPoint.make(28,34),
			 WYPoint.make(32,29),
			 WYPoint.make(36,21)
			 };
			 
			// aim offset from the target, indexed by the monster's direction
			WYPoint [] headPointOff = {WYPoint.make(20, 0),
					WYPoint.make(-20, 0),
					WYPoint.make(0, -20),
					WYPoint.make(0, 20)};
	
	public FirebatITower initWithFirebatI(Layer layer,int tag,float coff,int z,
												  Tower.TOWER_DIRECTION direction,boolean isHidden,
												  int waitIndex,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		info = new FirebatIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("firebat-1"));
		attribute = new FirebatIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("firebat", "1"));
		attribute.coff = coff;
		// Built after attribute is filled, because it reads attribute.type and attribute.waitTime;
		// 1 is passed as the level.
		action = new FirebatIAction().initActionWithLayer(layer, 
																				  "firebat", 
																				  waitTime,
																				  "firebat_action", 
																				  attribute.type, 
																				  z, 
																				  direction, 
																				  1, 
																				  isHidden, 
																				  attribute,
																				  "groundlightefficiency",
																				  waitIndex,
																				  status,
																				  isChangewaitTime,
																				  attribute.waitTime);
	
		isTechnologyEnabled = StarbunkerTechnology.ShareInfo().GetFirebomb();
	
		return this;
	}
	
	@Override
	public void dealloc()
	{
		super.dealloc();
	}
	
	/**
	 * The fire duration becomes value5, and the wait becomes attribute.waitTime scaled by value1,
	 * each cast to int; value6 becomes the cooldown slew time. Example: waitTime 60 with value1
	 * 0.75 gives a wait of 45.
	 */
	@Override
	public void setTechnologyEnabled()
	{
		isTechnologyEnabled = true;
		float _waiteTime = attribute.waitTime * attribute.value1;
		
		action.fireDuration((int)attribute.value5, (int)_waiteTime);
		action.CDSlewTime((int )attribute.value6);
	}
	
	/**
	 * rads is the clockwise angle from the +y axis, and 9 * rads / (π/2) + 0.5 gives 10-degree
	 * steps. Straight up gives floor(0.5) = 0, right gives floor(9.5) = 9, and below gives
	 * floor(18.5) = 18.
	 */
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint position) 
	{
		Tower.TOWER_DIRECTION[] dd = Tower.TOWER_DIRECTION.values();
		float M_PI_2 = 0.5f * (float)Math.PI;
		WYPoint offset = WYPoint.sub(position, position());
		float rads = (float)(M_PI_2 - Math.atan2(offset.y, offset.x));
		// The floor rounds down before the wrap. For a target to the left, -8.5 becomes -9, then
		// 27 if the direction count is 36.
		int c = (int)Math.floor(9 * rads / M_PI_2 + 0.5f);
		// Only targets up and to the left of the tower give c from -9 to -1; with a MAX ordinal of
		// 36, -1 becomes 35.
		if (c < 0)
		{
			c += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		
		return dd[c];
	}
	
	/**
	 * One bullet carries the whole target list and spawns at the tower position plus offSetBI for
	 * the current direction. An ordinal above 36 is brought back by one turn, so 40 becomes 4.
	 */
	@Override
	public void addBullet(List<MonsterClass> monsterArray)
	{
		int type = direction().ordinal();
		if (type > 36)
		{
			type -= 36;
		}
		else if (type < 0)
		{
			type += 36;
		}
		if (isTechnologyEnabled) 
		{
			// technology-enabled bullets use the id offset by 100
			STBulletNode bullet = STBulletNode.bulletWithID(attackType() + 100, this, monsterArray,
					WYPoint.add(position(), offSetBI[type]), Tower.TOWER_DIRECTION.values()[type]);
			bullet.bulletFireGrade = 0.08;
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		}
		else
		{
			STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this, monsterArray,
					WYPoint.add(position(), offSetBI[type]), Tower.TOWER_DIRECTION.values()[type]);
			bullet.bulletFireGrade = 0.08;
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		}
	}
	
	/**
	 * Takes integer ranges. Distance must lie between 0 and (maxRange + 0.5) times the mean cell
	 * size, so with 40-unit cells and maxRange 2 the limit is 100.
	 */
	public boolean isCanAttack(WYPoint position,int minRange,int maxRange)
	{
		boolean isCan = false;
		float t = WYPoint.distance(position(), position);
			
		float a = 0.0f;
		float b = (maxRange + 0.5f)*(Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT)/2;
		if (t >= a && t <= b) 
		{
			isCan = true;
		}
		
		return isCan;
	}
	
	@Override
	public void StartAttack() 
	{
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	@Override
	public void attack()
	{
		if (attribute == null || action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK) 
		{
			return;
		}
		
		// index is one more than the count chosen. The tests index > 2 and index >
		// attribute.targets together cap selection at min(2, targets), so targets = 1 keeps only
		// the first monster in range.
		int index = 1;
		
		List<MonsterClass> array = new ArrayList();
		List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
		MonsterClass _monster = null;
		if (armsArray != null && !armsArray.isEmpty()) 
		{
		
			// This monster is tried first so it becomes array's first element and sets the aim.
			_monster = armsArray.get(0);
		
			// point is unused in the body, so each pass retests the same monster until it
			// qualifies or a cap is hit.
			for (STMapPoint point:attackMapArray) 
			{
			
				if (index > 2) 
				{
					break;
				}
			
				if (_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || 
					_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) 
				{
				
					if (index > attribute.targets) 
					{
						break;
					}
				
				
					WYPoint position = _monster.offPosition();
					Monster.MONSTER_TYPE type = _monster.monsterType();
					boolean isCan = false;
					if (type == Monster.MONSTER_TYPE.GROUD_MONSTER) 
					{
						if (attribute.maxRangeGround == 0.0f) continue;
						isCan = isCanAttack(position, attribute.minRangeGround, attribute.maxRangeGround);
						
					}
					else
					{
						if (attribute.maxRangeAir == 0.0f) continue;
						isCan = isCanAttack(position, attribute.minRangeAir, attribute.maxRangeAir);		
					}
					
					if (isCan) 
					{
						array.add(_monster);
						index++;
						break;
					}
				}
			
			}
		}
		
		// The cap of two is checked once per map point, and attribute.targets once per monster;
		// that inner break leaves only the current point's list.
		for (STMapPoint point:attackMapArray) 
		{
			if (index > 2) 
			{
				break;
			}
			
			List<Object> monsterArray = STMapManger.shareManger().getCurrMap().getMonsterAtMapPoint(point);
			if (monsterArray != null) 
			{
				for(Object _object:monsterArray)
				{
					MonsterClass monster = (MonsterClass)_object;	
					// armsArray being non-empty is exactly when _monster was set, so the preferred
					// monster is skipped here and never taken twice.
					if ((armsArray == null || armsArray.isEmpty() || !_monster.equals(monster)) && (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE ||
						monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)) 
					{
						if (index > attribute.targets) 
						{
							break;
						}
						
						// A monster keyed "bomb" is taken only when isStealthAttack is set.
						if (monster.isStealthAttack || !"bomb".equals(monster.key()))
						{
							WYPoint position = monster.offPosition();
						
							Monster.MONSTER_TYPE type = monster.monsterType();
							boolean isCan = false;
							if (type == Monster.MONSTER_TYPE.GROUD_MONSTER) 
							{
								if (attribute.maxRangeGround == 0.0f) continue;
								isCan = isCanAttack(position, attribute.minRangeGround, attribute.maxRangeGround);
							
							}
							else
							{
								if (attribute.maxRangeAir == 0.0f) continue;
								isCan = isCanAttack(position, attribute.minRangeAir, attribute.maxRangeAir);		
							}
					
							if (isCan) 
							{
							array.add(monster);
							index++;
							}
					
						}
					
					}
				}
			}
		}
		
		if (!array.isEmpty()) 
		{
			MonsterClass monster = array.get(0);
			
			// The aim point is the first target's position shifted by headPointOff for its
			// direction ordinal, so ordinal 0 adds (20, 0); the table has four entries.
			int j = monster.getDirection().ordinal();
			
			ChangeDirection(SetDirectionTo(WYPoint.add(monster.position(), headPointOff[j])));
			
			StartAttack();
			addBullet(array);
			
		}
		
		// fireAt gets the tower's map point, key and direction ordinal after the bullet is queued.
		if (array != null && !array.isEmpty()) 
		{
			STGameScene.shareScene().shareLayer().fireAt(STMapPoint.convertWithPoint(position()),
					key(),
				    direction().ordinal());
		}
	}
	    
}
