/*
 * Ground tower that looks for targets on each attack() call and fires one bullet at them. attack()
 * first tests the first monster from the scene layer's getfixArmsArray list, then every moving or
 * attacking monster on the map points in attackMapArray, keeping those within range for their
 * ground or air type. It then turns toward the first chosen monster, plays the attack animation
 * and sound, and fires from a muzzle offset picked by the new facing. initWithVirginI has to run
 * first, since attack() reads the attribute and action it sets.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virgini;

import com.milelio.starbunker.bullet.STBulletNode;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.map.STMapManger;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkerclass.TowerInfo;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower.TOWER_DIRECTION;
import com.milelio.starbunker.starbunkertower.towerclass.Tower.TOWER_STATUS;
import com.milelio.starbunker.starbunkertower.towerclass.TowerFootClass;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class VirginITower extends TowerFootClass{

	/**
	 * Muzzle offsets added to the tower position in addBullet, indexed by facing ordinal: 36
	 * entries for ordinals 0 to 35, one per 10-degree step.
	 */
	WYPoint [] offSetVI={
			WYPoint.make( 50, 15),
			WYPoint.make( 50, 6),
			WYPoint.make( 50, 0),
			WYPoint.make( 50, -10),
			WYPoint.make( 46, -18),
			WYPoint.make( 42, -22),
			WYPoint.make( 36, -28),
			WYPoint.make( 30, -30),
			WYPoint.make( 22, -33),
			WYPoint.make( 14, -35),
			WYPoint.make( 6, -35),
			WYPoint.make( -4, -34),
			WYPoint.make( -12, -30),
			WYPoint.make( -18, -28),
			WYPoint.make( -26, -24),
			WYPoint.make( -36, -16),
			WYPoint.make( -42, -10),
			WYPoint.make( -48, 0),
			WYPoint.make( -53, 6),
			WYPoint.make( -38, 14),
			WYPoint.make( -39, 20),
			WYPoint.make( -39, 28),
			WYPoint.make( -39, 34),
			WYPoint.make( -38, 40),
			WYPoint.make( -32, 44),
			WYPoint.make( -28, 48),
			WYPoint.make( -22, 52),
			WYPoint.make( -14, 52),
			WYPoint.make( -6, 52),
			WYPoint.make( 2, 50),
			WYPoint.make( 9, 48),
			WYPoint.make( 16, 44),
			WYPoint.make( 22, 38),
			WYPoint.make( 26, 34),
			WYPoint.make( 32, 28),
			WYPoint.make( 36, 20),
	};
	
	/**
	 * Four aim offsets, each 20 units along one axis, indexed in attack() by the target monster's
	 * direction ordinal and added to its position before the tower turns.
	 */
	WYPoint [] headVPointOff={
			WYPoint.make( 20, 0),
			WYPoint.make( -20, 0),
			WYPoint.make( 0, -20),
			WYPoint.make( 0, 20),
	};
	
	
	
	/**
	 * Loads info and attributes under the "skyrunner" keys, stores offHeight as coff, and builds
	 * the action from sprite "skyrunneri" with plist "skyrunneri_action"; the attribute's own
	 * waitTime is passed alongside the caller's waittime. Returns this for chaining.
	 */
	public  VirginITower initWithVirginI(Layer layer,int ID,float offHeight,int zidx,Tower.TOWER_DIRECTION _direction,boolean isHidden,int blockWidth,TOWER_STATUS _status,boolean isUser,int waittime)
	{
		info=new VirginIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("skyrunner-1"));
		attribute=new VirginIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("skyrunner", "1"));
		attribute.coff=offHeight;
		String plistPath="skyrunneri_action";
		action = new VirginIAction().initActionWithLayer(layer, "skyrunneri", waittime, plistPath, 
				attribute.type, zidx, _direction, 1, isHidden, 
				attribute, "groundlightefficiency", blockWidth,_status,isUser,attribute.waitTime);
		return this;
	}
	
	@Override
	public TOWER_DIRECTION SetDirectionTo(WYPoint p)
	{
		int i=0;
		float angle=0.0f;
		TOWER_DIRECTION[] dir=TOWER_DIRECTION.values();
		float M_PI_2=(float) (Math.PI/2);
		WYPoint sub=WYPoint.sub(p,position());

		// angle is measured from the +y axis toward +x: a target straight along +y gives atan2 =
		// pi/2, angle 0 and index 0; one straight along -y gives atan2 = -pi/2, angle pi and index
		// floor(18.5) = 18.
		angle=(float) (M_PI_2-Math.atan2(sub.y, sub.x));
		// Nine steps per quarter turn, 10 degrees each: pi/2 becomes 9.0+0.5, giving 9. The floor
		// rounds toward negative infinity, so -8.5 becomes -9.
		i=(int) Math.floor(9.0f*angle/M_PI_2+0.5f);
		// The angle can reach -pi/2 here, which gives indices down to -9; those wrap by the MAX
		// ordinal.
		if (i<0) 
		{
			i+=TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		return dir[i];
	}
	
	
	
	@Override
	public void addBullet(List<MonsterClass> array) {
		// The facing ordinal picks both the muzzle offset and the direction given to the bullet;
		// the 36 adjustments fold it into one full turn.
		int i=direction().ordinal();
		if (i>36) 
		{
			i-=36;
		}
		else if (i<0)
		{
			i+=36;
		}
		// One bullet carries the whole target list and starts at the tower position plus the
		// muzzle offset.
		STBulletNode node = STBulletNode.bulletWithID(attackType(), 
				this, array, WYPoint.add(position(), offSetVI[i]), Tower.TOWER_DIRECTION.values()[i]);
		node.bulletFireGrade=0.08;
		STGameScene.shareScene().shareLayer().addBullet(node);
	}
	
	
	public boolean isCanAttack(WYPoint p,int min,int max)
	{
		// In range when the distance is at most max plus half a cell, times the mean of cell width
		// and height; with 60 by 40 cells, max 3 gives 3.5 * 50 = 175, and a point exactly at 175
		// counts.
		float _length=WYPoint.distance(position(),p);
		float lengthMin=0.0f,lengthMax=(float) ((max+0.5)*(Constant.MAP_BLOCK_CELL_WIDTH+Constant.MAP_BLOCK_CELL_HEIGHT)/2.0);
		
		if ((_length<lengthMin)||(_length>lengthMax)) 
		{
			
			return false;
		}
		return true;
	}
	
	@Override
	public void StartAttack() {
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	@Override
	public void attack() {
		if (attribute==null||action.status()!=TOWER_STATUS.TOWER_CAN_ATTACK) 
		{
			return;
		}
		MonsterClass _monster=null;
		 // target starts at 1 and rises by one per chosen monster; a new map point is scanned only
		 // while target is at most 2, and within one point additions stop once target exceeds
		 // attribute.targets.
		 int target = 1;
		 List<MonsterClass> array= new ArrayList<MonsterClass>();
		 List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
		  
		  if (armsArray != null && !armsArray.isEmpty()) 
		  {
			  // This monster is tried before map monsters, so if in range it is first in array and
			  // is the one the tower turns to; the break right after adding it means it is added
			  // at most once.
			  _monster = armsArray.get(0);
			  for (STMapPoint point : attackMapArray) 
			  {
				if (target <= 2) 
				{
					if ((_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE) || 
							(_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)) 
					{
						if (target <= attribute.targets) {
			                  WYPoint p1;
			                  boolean isCan = false;
			                  p1 = _monster.offPosition();
			                  Monster.MONSTER_TYPE t = _monster.monsterType();
			                  
			                  if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) 
			                  {
			                	  // A max range of 0 means this monster type can't be hit, so
			                	  // continue moves on to the next map point.
			                	  if (attribute.maxRangeGround == 0.0f) continue;
			                      isCan = isCanAttack(p1, attribute.minRangeGround, attribute.maxRangeGround);
			                  }else
			                  {
			                	  if (attribute.maxRangeAir == 0.0f) continue;
			                      isCan = isCanAttack(p1, attribute.minRangeAir, attribute.maxRangeAir);
			                  }
			                  
			                  if (isCan) 
			                  {
			                	  array.add(_monster);
			                      ++target;
			                      break;
			                  }
						}
			              else
			              {
			                  break;
			              }
					}
				}else 
				{
					break;
				}
			}
		  }
		  
		  for (STMapPoint mapPoint : attackMapArray) {
	            if (target <= 2) {
	                List<Object> monsterArray = STMapManger.shareManger().getCurrMap().getMonsterAtMapPoint(mapPoint);
	                for(Object obj : monsterArray) 
	                {
	                    MonsterClass monster = (MonsterClass) obj;
	                    // Skips the monster already tried above so it isn't added twice; _monster
	                    // is set whenever the list test here passes.
	                    if (armsArray != null && !armsArray.isEmpty()&&_monster.equals(monster)) continue;
	                    
	                    if (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE||
	                        monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
	                        // This break leaves only the current map point's list; later points
	                        // are still visited while target is at most 2.
	                        if (target > attribute.targets) {
	                            break;
	                        }
	                        
	                        WYPoint p2; // 怪物的位置
	                        boolean isCan = false;
	                        p2 = monster.offPosition();
	                        Monster.MONSTER_TYPE t = monster.monsterType();
	                    
	                        if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
	                            if (attribute.maxRangeGround == 0.0f) continue;
	                            isCan = isCanAttack(p2, attribute.minRangeGround, attribute.maxRangeGround);
	                        } else {
	                            if (attribute.maxRangeAir == 0.0f) continue;
	                            isCan = isCanAttack(p2,attribute.minRangeAir,attribute.maxRangeAir);
	                        }
	                        
	                        if (isCan) {
	                        	array.add(monster);
	                            ++target;
	                        }
	                    }
	                }
	            } else {
	                break;
	            }
	        }
		  if (!array.isEmpty()) {
			  MonsterClass monster = array.get(0);
			  // The monster's direction ordinal picks one of the four headVPointOff entries,
			  // shifting the aim point 20 units from its position.
			  int i = monster.getDirection().ordinal();
			  
			  // Turning has to come before addBullet, which reads direction() for the muzzle
			  // offset and bullet direction.
			  ChangeDirection(SetDirectionTo(WYPoint.add(monster.position(), headVPointOff[i])));
			  
			  // **** 播动画
			  StartAttack();
			  addBullet(array);
		  }
	
		
	}
}
