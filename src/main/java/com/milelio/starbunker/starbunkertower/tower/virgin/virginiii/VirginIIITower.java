/*
 * A level-3 tower that picks moving or attacking monsters in range, turns its head toward the
 * first one, plays its attack animation and sound, and fires one bullet carrying the whole target
 * list. initWithVirginIII loads info and attributes from the shared "skyrunner" level-3 tables and
 * builds the action that holds the animation and attack status. attack is the entry point: it
 * reads attackMapArray and the scene's fixed-arms list, then calls SetDirectionTo,
 * ChangeDirection, StartAttack and addBullet in that order. addBullet places the bullet using the
 * muzzle offsets held in this class.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginiii;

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

//兽人三级塔主体类
public class VirginIIITower extends TowerFootClass
{
	//兽人三级塔头部前后左右偏移类
	WYPoint offSetVIII[] = new WYPoint[36];
	{
			// Muzzle offset for each 10° direction step, running clockwise: index 0 sits above the
			// tower, 9 at (75, 8) to the right, 17 below and 27 at (-75, 8) to the left. addBullet
			// adds the entry for the current direction to the tower position.
			offSetVIII[0] = WYPoint.make(5, 70);
			offSetVIII[1] = WYPoint.make(17, 70);
			offSetVIII[2] = WYPoint.make(29, 70);
			offSetVIII[3] = WYPoint.make(39, 62);
			offSetVIII[4] = WYPoint.make(49, 57);
			offSetVIII[5] = WYPoint.make(54, 46);
			offSetVIII[6] = WYPoint.make(60, 38);
			offSetVIII[7] = WYPoint.make(65, 29);
			offSetVIII[8] = WYPoint.make(70, 20);
			offSetVIII[9] = WYPoint.make(75, 8);
			offSetVIII[10] = WYPoint.make(70, -2);
			offSetVIII[11] = WYPoint.make(65, -12);
			offSetVIII[12] = WYPoint.make(60, -22);
			offSetVIII[13] = WYPoint.make(51, -30);
			offSetVIII[14] = WYPoint.make(42, -40);
			offSetVIII[15] = WYPoint.make(31, -48);
			offSetVIII[16] = WYPoint.make(20, -53);
			offSetVIII[17] = WYPoint.make(5, -53);
			offSetVIII[18] = WYPoint.make(-10, -50);
			offSetVIII[19] = WYPoint.make(-5, -50);
			offSetVIII[20] = WYPoint.make(-17, -50);
			offSetVIII[21] = WYPoint.make(-30, -45);
			offSetVIII[22] = WYPoint.make(-42, -40);
			offSetVIII[23] = WYPoint.make(-54, -33);
			offSetVIII[24] = WYPoint.make(-60, -23);
			offSetVIII[25] = WYPoint.make(-66, -13);
			offSetVIII[26] = WYPoint.make(-72, -2);
			offSetVIII[27] = WYPoint.make(-75, 8);
			offSetVIII[28] = WYPoint.make(-70, 18);
			offSetVIII[29] = WYPoint.make(-67, 30);
			offSetVIII[30] = WYPoint.make(-64, 40);
			offSetVIII[31] = WYPoint.make(-60, 50);
			offSetVIII[32] = WYPoint.make(-52, 59);
			offSetVIII[33] = WYPoint.make(-42, 66);
			offSetVIII[34] = WYPoint.make(-32, 74);
			offSetVIII[35] = WYPoint.make(-18, 75);
	}
	//兽人三级塔头部顶端偏移类
	WYPoint headVIIIPointOff[] = new WYPoint[4];
	{
		// Small nudges to the aim point, picked in attack by the first target's direction ordinal;
		// only ordinals 0 to 3 have an entry.
		headVIIIPointOff[0] = WYPoint.make(10, 0);
		headVIIIPointOff[1] = WYPoint.make(-10, 0);
		headVIIIPointOff[2] = WYPoint.make(0, -10);
		headVIIIPointOff[3] = WYPoint.make(0, 10);
	}
	
	//得到兽人三级塔具体信息
	public VirginIIITower initWithVirginIII(Layer layer,int tag,float coff,int z,Tower.TOWER_DIRECTION direction,boolean isHidden,int waitIndex,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		info = new VirginIIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("skyrunner-3"));
		attribute = new VirginIIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("skyrunner", "3"));
		// coff is written after the attribute is built, so it replaces whatever the table gave.
		attribute.coff = coff;
		String plistPath = "skyrunneriii_action";
		action = new VirginIIIAction().initActionWithLayer(layer, "skyrunneriii", waitTime, plistPath, attribute.type, z, direction, 3, isHidden, attribute, "groundlightefficiency", waitIndex, status, isChangewaitTime, attribute.waitTime);
		return this;
	}
	
	/**
	 * Turns the vector from the tower to the point into a clockwise angle from straight up (π/2
	 * minus atan2), then into a 10° step; straight up gives step 0 and straight down gives 18.5 →
	 * 18.
	 */
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint point) 
	{
		Tower.TOWER_DIRECTION directionType[] = Tower.TOWER_DIRECTION.values();
		final float M_PI_2 = 1.5707964f;
		WYPoint disPosition = point;
		WYPoint p = this.position();
		WYPoint _p = WYPoint.sub(disPosition, p);
		float shootAngle = (float) (M_PI_2 -  Math.atan2(_p.y, _p.x));
		// Each 10° is one step, nine per quarter turn. Right gives 9 + 0.5 → 9, and below gives
		// 18.5 → 18. The floor rounds down, so up-left targets come out negative, e.g. the
		// up-left diagonal gives -4.5 + 0.5 → -4.
		int type = (int) Math.floor(shootAngle * 9 / M_PI_2 + 0.5f);
		// Steps to the left of straight up, down to -9 for due left, are wrapped by adding the
		// ordinal of TOWER_DIRECTION_MAX so they can index the enum values.
		if(type < 0)
		{
			type = type + Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		return directionType[type];
    }
	
	@Override
	public void addBullet(List<MonsterClass> array) 
	{
		// The current direction's ordinal picks both the muzzle offset and the direction handed to
		// the bullet, so bullet and head stay aligned.
		int type = direction().ordinal();
		if(type > 36)
		{
			type = type - 36;
		}
		else if(type < 0)
		{
			type = type + 36;
		}
		STBulletNode bullet = STBulletNode.bulletWithID(this.attackType(), this, array,WYPoint.add(position(), offSetVIII[type]), Tower.TOWER_DIRECTION.values()[type]);
		STGameScene.shareScene().shareLayer().addBullet(bullet);
	}
	 
	public boolean isCanAttack(WYPoint point,int min,int max)
	{	
		// Only distance from the tower centre counts; min is not used, so any point at or inside
		// the radius passes.
		float length = WYPoint.distance(this.position(), point);
		float lengthMin = 0;
		// The radius is max plus half a cell, times the mean of cell width and height; with 40 by
		// 40 cells and max 2 that is 2.5 × 40 = 100.
		float lengthMax = (float) ((max + 0.5) * (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2);
		if(length >= lengthMin && length <= lengthMax)
		{
			return true;
		}
		return false;
	}
	
	@Override
	public void StartAttack() 
	{
		action.StartAttack();
		//播放兽人三级塔攻击音效
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	@Override
	public void attack() 
	{
		if(attribute == null)
		{
			return;
		}
		// Nothing happens unless the action reports that it may attack.
		if(action.status() == Tower.TOWER_STATUS.TOWER_CAN_ATTACK)
		{			
			Monster.MONSTER_TYPE monsterType;
			boolean isCanAttack;
			// i is the target count plus one. Each cell loop stops starting new cells once two
			// targets are held, while inside one cell only attribute.targets limits additions.
			int i = 1;
			MonsterClass _monster;
			MonsterClass monster;
			List<STMapPoint> array = attackMapArray;
			List<Object> monsterArray;
			List<MonsterClass> targetArray = new ArrayList<MonsterClass>();
			List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
			_monster = null;
			// The first fixed-arms monster is tested before any map cell, so if it qualifies it
			// becomes targetArray[0] and the aim point. The loop over cells only repeats this one
			// test until it passes.
			if(armsArray != null && !armsArray.isEmpty())
			{
				_monster = armsArray.get(0);
				for(STMapPoint point : array)
				{
					if(i > 2)
					{
						break;
					}
					if(_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || _monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)
					{
						if(i <= attribute.targets)
						{
							WYPoint p = _monster.offPosition();
							monsterType = _monster.monsterType();
							if(monsterType == Monster.MONSTER_TYPE.GROUD_MONSTER)
							{
								// A zero max range means this kind of monster cannot be hit, so
								// the range test is skipped.
								if(attribute.maxRangeGround == 0)
								{
									continue;
								}
								else
								{
									isCanAttack = isCanAttack(p, attribute.minRangeGround, attribute.maxRangeGround);
								}
							}
							else
							{
								if(attribute.maxRangeAir == 0)
								{
									continue;
								}
								else
								{
									isCanAttack = isCanAttack(p, attribute.minRangeAir, attribute.maxRangeAir);
								}
							}
							if(isCanAttack)
							{
								targetArray.add(_monster);
								i ++;
								break;
							}
						}
					}
				}
			}
			for(STMapPoint point : array)
			{
				if(i > 2)
				{
					break;
				}
				monsterArray = STMapManger.shareManger().getCurrMap().getMonsterAtMapPoint(point);
				{
					for(Object object : monsterArray)
					{
						monster = (MonsterClass)object;
						// The null-or-empty checks come first so _monster is only compared when it
						// was set, and the fixed-arms monster is not added a second time.
						if((armsArray == null || armsArray.isEmpty() || !_monster.equals(monster))  && (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK))
						{
							if(i <= attribute.targets)
							{
								WYPoint p = monster.offPosition();
								monsterType = monster.monsterType();
								if(monsterType == Monster.MONSTER_TYPE.GROUD_MONSTER)
								{
									if(attribute.maxRangeGround == 0)
									{
										continue;
									}
									else
									{
										isCanAttack = isCanAttack(p, attribute.minRangeGround, attribute.maxRangeGround);
									}
								}
								else
								{
									if(attribute.maxRangeAir == 0)
									{
										continue;
									}
									else
									{
										isCanAttack = isCanAttack(p, attribute.minRangeAir, attribute.maxRangeAir);
									}
								}
								if(isCanAttack)
								{
									targetArray.add(monster);
									i ++;
								}
							}
							else
							{
								break;
							}
						}
					}
				}
			}
			if(!targetArray.isEmpty())
			{
					monster = targetArray.get(0);
					int a = monster.getDirection().ordinal();
					// Aims at the first target's position shifted by headVIIIPointOff, then turns,
					// plays the attack and fires one bullet that receives the full target list.
					Tower.TOWER_DIRECTION direction = SetDirectionTo(WYPoint.add(monster.position(), headVIIIPointOff[a]));
					ChangeDirection(direction);
					StartAttack();
					addBullet(targetArray);
			}
		}
	}
	
}
