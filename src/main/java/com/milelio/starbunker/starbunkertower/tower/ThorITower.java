/*
 * Implements the ThorI tower. initWithThorI loads its info and attribute records and builds its
 * action, and attack() then fires it. Each attack first tries the head of the scene's fixed-arms
 * list, then monsters on each map point in attackMapArray, keeping those that pass the status,
 * range and type checks. The first target kept sets the facing through SetDirectionTo, then
 * StartAttack and addBullet fire. The shared monsterType field carries the last kept target's type
 * into attackType and the sound choice. setTechnologyEnabled marks one volley to use bullet ids
 * offset by 200, and addBullet clears that mark.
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

public class ThorITower extends TowerFootClass{
	
	/**
	 * Must run before attack(), which reads the attribute and action fields set here. It returns
	 * this so ThorTower can cast the result to TowerClass. The literal 1 given to
	 * initActionWithLayer goes with the "thor-1" info key and the ("thor", "1") attribute key.
	 */
	public Object initWithThorI(Layer layer, int tag, float coff, int direction, Tower.TOWER_DIRECTION aimDirection,
			 boolean isBetray, int index, Tower.TOWER_STATUS status, boolean isChange, int temp) {
		info = new ThorIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("thor-1"));
		
		attribute = new ThorIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("thor", "1"));
		// coff is written onto the attribute object before the action is built, so the action is
		// given that same object with the caller's coff already set.
		attribute.coff = coff;
		String plistPath = "thor_action";
		String picName = "thor";

		action = new ThorIAction().initActionWithLayer(layer, picName, temp, plistPath, attribute.type, 
				direction, aimDirection, 1, isBetray, attribute, "groundlightefficiency", index, status, isChange, attribute.waitTime);
		return this;
	}
	
	@Override
	public int attackType(){
		// Reads monsterType, which attack() sets from the last target it accepts, so the result
		// reflects the latest targeting. Ground targets use the attribute record's attackType.
		int type = 0;
		
		// air targets use a fixed attack type
		if(monsterType == Monster.MONSTER_TYPE.AIR_MONSTER){
			type = 106;
		}
		else {
			type = attribute.attackType;
		}
		return type;
	}
	
	@Override
	public void StartAttack(){
		// The animation starts first. The sound follows the same monsterType split as attackType,
		// with the attribute's own sound used for ground targets.
		action.StartAttack();
		//发出攻击声音
		if(monsterType == Monster.MONSTER_TYPE.AIR_MONSTER){
			SoundPlayer.ShareShound().PlayEffect("thorii");
		}else{
			SoundPlayer.ShareShound().PlayEffect(attribute.sound);
		}
	}
	
	@Override
	public boolean isCanAttack(WYPoint endPoint, float min, float max){
		// A null point yields false, so callers need no separate null check.
		if(endPoint == null){
			return false;
		}
		WYPoint _startPoint = position();
		float length = WYPoint.distance(_startPoint, endPoint);
		float lengthMin = 0;
		// Reach is the range in cells plus half a cell, times the mean of cell width and height.
		// With 40-by-40 cells, max 3 gives 3.5 × 40 = 140 units.
		float lengthMax = (max+0.5f)*(Constant.MAP_BLOCK_CELL_WIDTH+Constant.MAP_BLOCK_CELL_HEIGHT)/2;
		if(length >= lengthMin && length <= lengthMax){
			return true;
		}else {
			return false;
		}
	}
	
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint point){
		//获得当前射击角度
		Tower.TOWER_DIRECTION _direction[] = Tower.TOWER_DIRECTION.values();
		float M_PI_2 = (float)(Math.PI/2);
		WYPoint p = WYPoint.sub(point, position());
		// shootAngle is measured from the +y axis toward +x. Nine steps per quarter turn give
		// 10-degree sectors, rounded to the nearest sector. For dx>0, dy=0: atan2 = 0, shootAngle
		// = π/2 and floor(9 + 0.5) = 9. For dx=0, dy>0 the sector is 0.
		float shootAngle = (float)(M_PI_2 - Math.atan2(p.y, p.x));
		int aimDirection = (int)Math.floor(9.0f * shootAngle / M_PI_2  + 0.5f);
		// Targets with dx<0 and dy>0, or on the -x axis, give negative sectors. For dx<0, dy=0:
		// floor(-9 + 0.5) = -9, which becomes TOWER_DIRECTION_MAX.ordinal() - 9.
		if(aimDirection < 0){
			aimDirection += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
	
		return _direction[aimDirection];
	}
	
	@Override
	public void setTechnologyEnabled(){
		// The flag lasts only until the next addBullet, which reads it and clears it. CDSlewTime
		// is given value6 truncated to an int.
		isTechnologyEnabled = true;
		action.CDSlewTime((int)attribute.value6);
	}
	
	@Override
	public void addBullet(List<MonsterClass> array){
		// _count is 1, so the i*10 offset stays 0 and the single bullet starts at the tower's
		// position.
		int _count = 1;
		if(isTechnologyEnabled == false){
			for(int i=0; i<_count; i++){
				WYPoint _p = WYPoint.make(position().x+i*10, position().y+i*10);
				int bulletId = attackType();
				STBulletNode _bullet = STBulletNode.bulletWithID(bulletId, this, array, _p, direction());
				
				// bulletWithID can return null, in which case nothing is added to the layer.
				if(_bullet != null){
					STGameScene.shareScene().shareLayer().addBullet(_bullet);
				}
			}
		}else{
			for(int i=0; i<_count; i++){
				WYPoint _p = WYPoint.make(position().x+i*10, position().y+i*10);
				// The boosted id is the normal attack type plus 200, so an air target's 106
				// becomes 306.
				STBulletNode _bullet = STBulletNode.bulletWithID(attackType()+200, this, array, _p, direction());
				
				if(_bullet != null){
					STGameScene.shareScene().shareLayer().addBullet(_bullet);
				}
			}
		}
		// Cleared whichever branch ran, so one setTechnologyEnabled call boosts just one volley.
		isTechnologyEnabled = false;
	}
	
	@Override
	public void attack(){
		// Without an attribute record no range can be checked, so the call returns without
		// targeting.
		if(attribute == null){ 
			return;
		}
		// Targeting runs only while the action reports TOWER_CAN_ATTACK.
		if(action.status() == Tower.TOWER_STATUS.TOWER_CAN_ATTACK){//is CanFire
			// target is one more than the number of targets accepted so far. It is checked against
			// attribute.targets and against the cap target > 2 in both loops.
			int target = 1;
			List<MonsterClass> array = new ArrayList<MonsterClass>();
			// Only the first fixed arm is considered. It is tried before any map monster, so when
			// it is in range it takes the first slot in array.
			List<MonsterClass> armArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
			MonsterClass _arm = null;
			if(armArray != null){
				if(armArray.isEmpty() == false){
					_arm = armArray.get(0);
			
					List<Monster.MONSTER_ACTION_STATUS>_temp1 = new ArrayList<Monster.MONSTER_ACTION_STATUS>();
					
					_temp1.add(Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE);
					_temp1.add(Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK);
					for(STMapPoint mp : attackMapArray){
						if(target > 2){
							break;
						}
						
						if(_temp1.contains(_arm.status())){
							
							if(target <= attribute.targets){
								WYPoint p = _arm.offPosition();
								boolean flag = false; 
								Monster.MONSTER_TYPE t = _arm.monsterType();
								if(t == Monster.MONSTER_TYPE.GROUD_MONSTER){
									
									// A zero maximum range for a type means this tower can't hit
									// that type, so the candidate is passed over.
									if(attribute.maxRangeGround == 0){
										continue;
									}
									flag = this.isCanAttack(p, attribute.minRangeGround, attribute.maxRangeGround);
								}else{
									if(attribute.maxRangeAir == 0){
										continue;
									}
									flag = this.isCanAttack(p, attribute.minRangeAir, attribute.maxRangeAir);
								}
								if(flag){
									monsterType = t;
									array.add(_arm);
									target++;
									// The break stops the arm from being added again for later map
									// points.
									break;
								}
							}
						}
					}
				}
			}
			
			List<Monster.MONSTER_ACTION_STATUS>_temp = new ArrayList<Monster.MONSTER_ACTION_STATUS>();
			
			_temp.add(Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE);
			_temp.add(Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK);
			for(STMapPoint mp : attackMapArray){
				if(target > 2){
					break;
				}
				
				List<Object> monsterArray = STMapManger.shareManger().getCurrMap().getMonsterAtMapPoint(mp);
			
				if(monsterArray == null){ continue; }
					
				for (Object obj : monsterArray) {
					MonsterClass m = (MonsterClass)obj;
				
					if(armArray != null && armArray.isEmpty() == false){
						// This skips the arm already handled above, so it can't be counted twice.
						// _arm is non-null whenever this guard passes.
						if(_arm.equals(m) == true){
							continue;
						}
					}
					
					if(_temp.contains(m.status())){
						
						if(target <= attribute.targets){
							// A monster keyed "bomb" is skipped unless its isStealthAttack flag is
							// set.
							if(m.isStealthAttack == false && "bomb".equals(m.key()) == true){
								continue;
							}
							WYPoint p = m.offPosition();
							boolean flag = false; 
							Monster.MONSTER_TYPE t = m.monsterType();
							if(t == Monster.MONSTER_TYPE.GROUD_MONSTER){
								
								if(attribute.maxRangeGround == 0){
									continue;
								}
								flag = this.isCanAttack(p, attribute.minRangeGround, attribute.maxRangeGround);
							}else{
								if(attribute.maxRangeAir == 0){
									continue;
								}
								flag = this.isCanAttack(p, attribute.minRangeAir, attribute.maxRangeAir);
							}
							if(flag){
								// monsterType ends as the type of the last accepted target. If
								// ground and air targets are mixed, the volley uses the last one's
								// type.
								monsterType = t;
								array.add(m);
								target++;
							}
						}else{
							// Once target passes attribute.targets, the rest of this point's
							// monsters are skipped. Later points add nothing more.
							break;
						}
					}
				}
			}
			
			if(array.isEmpty() == false){
				MonsterClass m = array.get(0);
				// ChangeDirection runs before addBullet, so the bullets and fireAt get the new
				// direction().
				ChangeDirection(SetDirectionTo(m.position()));
				StartAttack();
				addBullet(array);
				
				// Reports the shot to the layer with the tower's map point, its key and the new
				// facing ordinal.
				STGameScene.shareScene().shareLayer().fireAt(STMapPoint.convertWithPoint(position()), key(), direction().ordinal());
			
			}
		}
		
	}
	
	@Override
	public void dealloc() {
	
		// Adds no cleanup of its own.
		super.dealloc();
	}

}
