/*
 * A flame tower built from the "skyrunnerG" level-3 tables. attack first tries the scene's first
 * fixed-arms monster, then scans monsters on each attack cell, skipping "bomb" monsters that are
 * not in stealth attack. It then turns toward the first target, plays the attack, asks the scene
 * layer to fireAt its map cell and calls shoot four times. Each shoot call places up to two
 * bullets on opposite sides of the tower, and later calls start less advanced, so one attack
 * yields up to eight staggered bullets.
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
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

//兽人火焰塔主体类
public class VirginIII_2Tower extends TowerMechanizedClass
{
	//得到兽人火焰塔具体信息
	public VirginIII_2Tower initWithVirginIII(Layer layer,int tag,float coff,int z,Tower.TOWER_DIRECTION direction,boolean isHidden,int waitIndex,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		
		info = new VirginIIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("skyrunnerG-3"));
		attribute = new VirginIIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("skyrunnerG", "3"));
		// coff is written after the attribute is built, so it replaces the table value.
		attribute.coff = coff;
		
		String plistPath = "skyrunner_2_action";
		action = new VirginIIIAction().initActionWithLayer(layer, "skyrunnerG", waitTime, plistPath, attribute.type, z, direction, 3, isHidden, attribute, "groundlightefficiency", waitIndex, status, isChangewaitTime, attribute.waitTime);
		return this;
	}
	
	@Override
	public void StartAttack() 
	{
		action.StartAttack();
		//播放兽人三级塔攻击音效
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	@Override
	public boolean isCanAttack(WYPoint point, float min, float max) 
	{
		// A missing position counts as out of range instead of reaching the distance call.
		if(point == null)
		{
			return false;
		}
		float length = WYPoint.distance(this.position(), point);
		float lengthMin = 0;
		// The radius is (max + 0.5) times the mean cell side, and min is ignored; with 40 by 40
		// cells, max 1 gives 1.5 × 40 = 60.
		float lengthMax = (max + 0.5f) * (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2.0f;
		if(length >= lengthMin && length <= lengthMax)
		{
			return true;
		}
		return false;
	}
	
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint point)
	{
		Tower.TOWER_DIRECTION directionType[] = Tower.TOWER_DIRECTION.values();
		final float M_PI_2 = 1.5707964f;
		WYPoint disPosition = point;
		WYPoint p = this.position();
		WYPoint _p = WYPoint.sub(disPosition, p);
		float shootAngle = (float) (M_PI_2 -  Math.atan2(_p.y, _p.x));
		// Clockwise 10° steps from straight up: due right gives 9 and due down 18, while due left
		// gives -9, which the next check wraps.
		int type = (int) Math.floor(shootAngle * 9 / M_PI_2 + 0.5f);
		if(type < 0)
		{
			type = type + Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		return directionType[type];
	}
	
	@Override
	public void addBullet(List<MonsterClass> array)
	{
		// attack does not call this method; it fires through shoot instead. Here the bullet starts
		// at the tower centre.
		WYPoint _p = WYPoint.make(this.position().x, this.position().y);
		STBulletNode bullet = STBulletNode.bulletWithID(this.attackType(), this, array,_p, direction());
		// The layer only receives a bullet when bulletWithID returned one.
		if(bullet != null)
		{
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		}
	}
	
	@Override
	public void attack() 
	{
		if(attribute == null)//塔的相关默认属性
		{
			return;
		}
		if(action.status() == Tower.TOWER_STATUS.TOWER_CAN_ATTACK)
		{			
			Monster.MONSTER_TYPE monsterType;
			boolean isCanAttack;
			int i = 1;
			MonsterClass _monster;
			MonsterClass monster;
			List<STMapPoint> array = attackMapArray;
			List<Object> monsterArray;
			List<MonsterClass> targetArray = new ArrayList<MonsterClass>();
			List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
			_monster = null;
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
				
				// Cells with no monster list are skipped.
				if(monsterArray != null)
				{
					for(Object object : monsterArray)
					{
						monster = (MonsterClass)object;
						// _monster is only compared when the fixed-arms list had an entry, and the
						// monster already tested there is not added twice.
						if((armsArray == null || armsArray.isEmpty() || !_monster.equals(monster))  && (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK))
						{
							if(i <= attribute.targets)
							{
								//不处于隐形攻击状态的bomb怪物不可被攻击
								if(!monster.isStealthAttack && "bomb".equals(monster.key()))
								{
									continue;
								}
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
			// This check runs once after the map-cell loop. If any target is held, the tower
			// turns, plays and fires a single time.
			if(!targetArray.isEmpty())
			{
				monster = targetArray.get(0);
				// Aims at the target's plain position, with no head offset.
				Tower.TOWER_DIRECTION direction = SetDirectionTo(monster.position());
				ChangeDirection(direction);
				StartAttack();
				// fireAt gets the tower's map cell, its key and the new direction ordinal before
				// any bullet is queued.
				STGameScene.shareScene().shareLayer().fireAt(STMapPoint.convertWithPoint(this.position()), key(),direction().ordinal());
				// The loop index becomes shoot's delay, 0 to 3.
				for(int index = 0; index < 4; index ++)
				{
					shoot(index, targetArray);
				}
			}
		}
	}
	/**
	 * 设置子弹
	 * 
	 */
	public synchronized void shoot(final float delay, final List<MonsterClass> array) 
	{
		try {
			// The quadrant tests below cover 0 to 36; any other value leaves both signs at -1.
			int type = direction().ordinal();
			if (type > 36)
				type = type - 36;
			else if (type < 0)
				type = type + 36;
			// The spread follows the facing: height scales with |sin| and width with |cos| of type
			// × 10°. Type 0 gives width 20 × scaleX and height 0, and type 9 gives height 30 ×
			// scaleY and width near 0.
			float offsetHeight = (float) (30 * Math.abs(Math.sin(Tools
					.AngleToRadian(type * 10)))) * Constant.scaleY;
			float offsetWidth = (float) (20 * Math.abs(Math.cos(Tools
					.AngleToRadian(type * 10)))) * Constant.scaleX;
			int symbolIntX = -1;
			int symbolIntY = -1;
			if (type >= 0 && type <= 9) {
				symbolIntX = -1;
				symbolIntY = 1;
			} else if (type > 9 && type <= 18) {
				symbolIntX = 1;
				symbolIntY = 1;
			} else if (type > 18 && type <= 27) {
				symbolIntX = 1;
				symbolIntY = -1;
			} else if (type > 27 && type <= 36) {
				symbolIntX = -1;
				symbolIntY = -1;
			}

			// The first bullet sits at x + symbolIntX × width on the tower's y. Both signs then
			// flip, so the second lands mirrored in x and moved by the height in y. For type 0 the
			// two bullets land at x - 20·scaleX and x + 20·scaleX.
			for (int j = 0; j < 2; j++) {
				WYPoint _p = WYPoint.make(this.position().x + symbolIntX
						* offsetWidth,
						this.position().y + j * offsetHeight * symbolIntY);

				// With an empty target list no bullet is made and the signs do not flip.
				if (!array.isEmpty()) {
					STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this, array, _p, direction());
					bullet.delay = (int) delay;
					// Pre-advances the bullet by (3 - delay) × 3 updata calls: delay 0 gets 9, 1
					// gets 6, 2 gets 3 and 3 gets none, so the four volleys begin at staggered
					// points.
					for (int i = (3 - bullet.delay) * 3; i > 0; i--) {
						bullet.updata();
					}
					STGameScene.shareScene().shareLayer().addBullet(bullet);
					symbolIntX *= -1;
					symbolIntY *= -1;
				}

			}
		} catch (Exception e) {
			// The exception is printed and swallowed, so attack's loop still makes its remaining
			// shoot calls.
			e.printStackTrace();
		}
	}
	
}
