/*
 * Mechanized tower that loads its info and attributes under the "skyrunnerG" keys and fires
 * volleys of bullets from around itself. attack() picks targets as VirginITower does, but skips
 * bombs unless isStealthAttack is set and skips map points whose monster list is null. It then
 * turns straight toward the first target, plays the attack animation and sound, reports the shot
 * to the scene layer through fireAt, and calls shoot four times with delays 0 to 3. Each shoot
 * call adds two bullets at mirrored offsets around the tower, pre-advanced by a count that falls
 * as the delay rises.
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
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class VirginI_2Tower extends TowerMechanizedClass {
	 
	 /**
	  * attack() reads the attribute and action set here; returns this for chaining.
	  */
	 public VirginI_2Tower initWithVirginI(Layer layer,int ID,float offHeight,int zidx,Tower.TOWER_DIRECTION _direction,boolean isHidden,int blockWidth,TOWER_STATUS _status,boolean isUser,int waittime)
		{
			info=new VirginIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("skyrunnerG-1"));
			attribute=new VirginIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("skyrunnerG", "1"));
			attribute.coff=offHeight;
			String plistPath="skyrunner_2_action";
			action = new VirginIAction().initActionWithLayer(layer, "skyrunnerG", waittime, plistPath, 
					attribute.type, zidx, _direction, 1, isHidden, 
					attribute, "groundlightefficiency", blockWidth,_status,isUser,attribute.waitTime);
			
			return this;
		}
	 
	 public void StartAttack() {
		 action.StartAttack();
		 SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	 }
	
	  public boolean isCanAttack(WYPoint p,float min,float max){
		  // A null point is reported out of range rather than passed to the distance call.
		  if (p == null) 
		  {
			  return false;
		  }
	        float _length,lengthMin,lengthMax;
	        boolean isCan = false;
	        
	        _length = WYPoint.distance(position(), p);
	        	        
	        lengthMin = 0.0f;
	        // Limit is max plus half a cell, times the mean cell size; max is a float here, so 2.5
	        // with 60 by 40 cells gives 3.0 * 50 = 150.
	        lengthMax = (max + 0.5f) * (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2;
      
	        if ((_length < lengthMin) || (_length > lengthMax)) {
	            isCan = false;
	        } else {
	            isCan = true;
	        }
	         
	        return isCan;
	    } 
	 
	 public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint p)
		{
			int i=0;
			float angle=0.0f;
			TOWER_DIRECTION[] dir=TOWER_DIRECTION.values();
			float M_PI_2=(float) (Math.PI/2);
			WYPoint sub=WYPoint.sub(p,position());

			// A target straight along +x gives atan2 = 0, angle pi/2 and index floor(9.5) = 9;
			// negative indices are wrapped by the MAX ordinal.
			angle=(float) (M_PI_2-Math.atan2(sub.y, sub.x));
			i=(int) Math.floor(9.0f*angle/M_PI_2+0.5f);
			if (i<0) 
			{
				i+=TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
			}
			
			
			
			return dir[i];
		}

	 public void addBullet(List<MonsterClass> array) {
		 // One bullet from the tower's own position with no muzzle offset; a null node from
		 // bulletWithID is not added.
		 WYPoint _p = WYPoint.make(position().x, position().y);
		 STBulletNode node = STBulletNode.bulletWithID(attackType(), this, array, _p, direction());
		 if(node != null)
			 STGameScene.shareScene().shareLayer().addBullet(node);
	 }
	 
	 public void attack() {
		 if (attribute == null || action.status() != TOWER_STATUS.TOWER_CAN_ATTACK) return;
			MonsterClass _monster=null;
			 int target = 1;
			 List<MonsterClass> array= new ArrayList<MonsterClass>();
			 List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
			  
			  if (armsArray != null && !armsArray.isEmpty()) 
			  {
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
		                // A map point with no monster list is skipped instead of iterated.
		                if (monsterArray != null) {
		                for(Object obj : monsterArray) 
		                {
		                    MonsterClass monster = (MonsterClass) obj;
		                    if (armsArray != null && !armsArray.isEmpty()&&_monster.equals(monster)) continue;
		                    
		                    if (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE||
		                        monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
		                        if (target > attribute.targets) {
		                            break;
		                        }
		                        
		                        // bombs are skipped unless stealth targets may be attacked
		                        if (!monster.isStealthAttack && "bomb".equals(monster.key())) continue;
		                        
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
		                }
		            } else {
		                break;
		            }
		        }
		                if (!array.isEmpty()) {
		                	MonsterClass monster = array.get(0);
		                    // Unlike VirginITower, aims at the first target's own position with no
		                    // head offset.
		                    ChangeDirection(SetDirectionTo(monster.position()));
		                    
		                    // **** 播动画
		                    StartAttack();
		                    // Sent after turning so the facing ordinal passed with the tower's map
		                    // point and key is the new one.
		                    STGameScene.shareScene().shareLayer().fireAt(STMapPoint.convertWithPoint(position()), key(), direction().ordinal());
		                    
		                    // Four volleys, passing 0 to 3 as the delay; every call shares the
		                    // same target list.
		                    for (int i = 0; i < 4; ++i) 
		                    {
		                    	shoot(i, array);
		                    }
		                }
	}
	 
	 /**
	  * synchronized, so calls on one tower run one at a time; any exception is printed and
	  * swallowed, so a failing volley does not stop the remaining calls in attack().
	  */
	 public synchronized void shoot(float delay,List<MonsterClass> array)
	 {
		 try {
			 
			int i=direction().ordinal();
			if (i > 36) {
			    i -= 36;
			} else if (i < 0)
			{
			   	i += 36;
			}
			// Offsets come from the angle i * 10 degrees: at i = 9 the height is 30 * scaleY and
			// the width 0; at i = 0 the width is 20 * scaleX and the height 0.
			float effectHeight = (float)Math.abs(30 * Math.sin(Tools.AngleToRadian(i * 10))) * Constant.scaleY;
			float  effectWidth = (float)Math.abs(20 * Math.cos(Tools.AngleToRadian(i * 10))) * Constant.scaleX;
	    	int symbolIntX = -1, symbolIntY = -1;
			// Each quarter of the ordinal range, 0-9, 10-18, 19-27 and 28-36, gets its own x and y
			// sign.
			if (i >= 0 && i <= 9) 
			{
			    symbolIntX = -1;
			    symbolIntY = 1;
			} else if ( i > 9 && i <= 18) 
			{
			   	symbolIntX = 1;
			    symbolIntY = 1;
			} else if (i > 18 && i <= 27) 
			{
			    symbolIntX = 1;
			    symbolIntY = -1;
			} else if (i > 27 && i <= 36)
			{
			 	symbolIntX = -1;
			  	symbolIntY = -1;
			}
			
			  
			  STBulletNode node ;
			  WYPoint _p;
			  // Two bullets per call: the first has only the x offset, then both signs flip, so
			  // the second sits on the other x side and is shifted by effectHeight; at i = 9 with
			  // scales of 1, the first is at (x, y) and the second at (x, y - 30).
			  for (int j=0;j<2;j++) 
			  {
				  _p = WYPoint.make(position().x + symbolIntX * effectWidth, position().y + j* effectHeight * symbolIntY);
				 if (!array.isEmpty())
				 {
					 node = STBulletNode.bulletWithID(attackType(), this, array, _p, direction());
					 // attack passes whole numbers 0 to 3, so the int cast keeps delay exact.
					 node.delay = (int)delay;
					 // The bullet is advanced (3 - delay) * 3 updata calls before it is added:
					 // delay 0 gives 9 calls and delay 3 none, staggering the four volleys.
					 for(int k = (3 - node.delay) * 3; k > 0; --k){
						node.updata();
					 }
				     STGameScene.shareScene().shareLayer().addBullet(node);
				     // The flip only happens once a bullet has been made, which sets the mirrored
				     // position for the second bullet.
				     symbolIntX = -1 * symbolIntX;
				     symbolIntY = -1 * symbolIntY;
				 }
			  }
		 } catch (Exception e) {
			 e.printStackTrace();
		}
	 }
}
