/*
 * Grade-four toxic tower that, on each attack() call, picks targets in its attack area, turns
 * toward the first one and fires one bullet per target. initWithToxicIV must run first, because it
 * fills the info, attribute and action fields that attack and StartAttack read. Selection favours
 * the first entry of the layer's getfixArmsArray list, then scans the map points in
 * attackMapArray. Range tests use each monster's offPosition, while aiming uses its position.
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

public class ToxicIVTower extends TowerFootClass{
	
	public Object initWithToxicIV(Layer layer,int tag,float coff,int z,
    									  Tower.TOWER_DIRECTION direction,boolean isHidden,
    									  int waitIndex,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		info = new ToxicIVInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("toxic-4"));
		attribute = new ToxicIVAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("toxic", "4"));
		attribute.coff = coff;
		// The action is built only after attribute is filled, because it reads attribute.type and
		// attribute.waitTime and receives the attribute itself; 4 is passed as the level.
		action = new ToxicIVAction().initActionWithLayer(layer, 
														  			  		"toxic", 
														  			  		waitTime,
														  			  		"toxic_action", 
														  			  		attribute.type, 
														  			  		z, 
														  			  		direction, 
														  			  		4, 
														  			  		isHidden, 
														  			  		attribute,
														  			  		"groundlightefficiency",
														  			  		waitIndex,
														  			  		status,
														  			  		isChangewaitTime,
														  			  		attribute.waitTime);
		
		// The flag comes from the shared technology state and decides the bullet id in addBullet.
		isTechnologyEnabled = StarbunkerTechnology.ShareInfo().GetFeedBack();
		
		return this;
	}
	
	@Override
	public void dealloc()
	{
		super.dealloc();
	}
	
	@Override
	public void StartAttack() 
	{
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	/**
	 * The lower bound is fixed at 0, so only maxRange decides: the limit is (maxRange + 0.5) times
	 * the mean cell size. With 40-unit cells and maxRange 3 the limit is 140, so 139 passes and
	 * 141 fails. A null position gives false.
	 */
	@Override
	public boolean isCanAttack(WYPoint position,float minRange,float maxRange)
	{
		boolean isCan = false;
		if (position == null) 
		{
			isCan = false;
		}
		else
		{
			float t = WYPoint.distance(position(), position);
			
			float a = 0.0f;
			float b = (maxRange + 0.5f)*(Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT)/2;
			if (t >= a && t <= b) 
			{
				isCan = true;
			}
		}
		
		return isCan;
	}
	
	/**
	 * rads is the clockwise angle from the +y axis, and 9 steps per quarter turn make 10-degree
	 * steps, with +0.5 rounding to the nearest one. Straight up gives c = 0.5 (index 0), right
	 * gives 9.5 (index 9), and below gives 18.5 (index 18).
	 */
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint position) 
	{
		
		Tower.TOWER_DIRECTION[] dd = Tower.TOWER_DIRECTION.values();
		float M_PI = (float)Math.PI;
		float M_PI_2 = 0.5f * M_PI;
		WYPoint offset = WYPoint.sub(position, position());
		float rads = (float)(M_PI_2 - Math.atan2(offset.y, offset.x));
		// kept as float so negative angles wrap before truncation
		float c = 9 * rads / M_PI_2 + 0.5f;
		// Targets up and to the left give c from -8.5 up to 0. If the MAX ordinal is 36, straight
		// left becomes 27.5 and so index 27, keeping the array index non-negative.
		if (c < 0)
		{
			c += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		
		return dd[(int)c];
	}
	
	/**
	 * Each monster gets its own bullet, aimed at a one-element list, from the tower's position and
	 * current direction; an empty list fires nothing.
	 */
	@Override
	public void addBullet(List<MonsterClass> monsterArray)
	{
		if (isTechnologyEnabled == false) 
		{
			for(MonsterClass monster:monsterArray){
				List<MonsterClass> array = new ArrayList();
				array.add(monster);
				STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this, array, this.position(), this.direction());
				STGameScene.shareScene().shareLayer().addBullet(bullet);
			}
		}
		else 
		{
			// technology-enabled bullets use the id offset by 100
			for(MonsterClass monster:monsterArray){
				List<MonsterClass> array = new ArrayList();
				array.add(monster);
				STBulletNode bullet = STBulletNode.bulletWithID(attackType() + 100, this, array, this.position(), this.direction());
				STGameScene.shareScene().shareLayer().addBullet(bullet);
			}
		}
	}
	
	@Override
	public void attack()
	{
		if (attribute == null || action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK) 
		{
			return;
		}
		
		// index is one more than the count chosen, so with targets = 3 a fourth monster is refused
		// once index reaches 4.
		int index = 1;

		List<MonsterClass> array = new ArrayList();
		List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
		MonsterClass _monster = null;
		if (armsArray != null && !armsArray.isEmpty()) 
		{
			_monster = armsArray.get(0);
			// point is not used in the body, so each pass retests the same monster; the loop ends
			// at the first success.
			for (STMapPoint point:attackMapArray) 
			{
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

		// _monster is excluded here so it is not added twice. A break only leaves the current
		// point's list, so later points stop at their first eligible monster.
		for (STMapPoint point:attackMapArray) 
		{
			List<Object> monsterArray = STMapManger.shareManger().getCurrMap().getMonsterAtMapPoint(point);
			if (monsterArray != null)
			{
				for(Object _object:monsterArray)
				{
					MonsterClass monster = (MonsterClass)_object;	
					if ((_monster == null || !_monster.equals(monster)) && (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE ||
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
								isCan = isCanAttack(position, attribute.minRangeGround, attribute.maxRangeGround) ;
								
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

		// The first chosen monster, the preferred one when it qualified, decides the facing before
		// the sound, animation and bullets.
		if (!array.isEmpty()) 
		{
			MonsterClass monster = array.get(0);

			ChangeDirection(SetDirectionTo(monster.position()));
			StartAttack();
			addBullet(array);
			
		}
		if (array != null && !array.isEmpty()) 
		{
			STGameScene.shareScene().shareLayer().fireAt(STMapPoint.convertWithPoint(position()),
					key(),
				    direction().ordinal());
		}
	}
	
}
