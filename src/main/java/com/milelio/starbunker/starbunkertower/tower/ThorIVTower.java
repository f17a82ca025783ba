/*
 * Implements the ThorIV tower. It uses the same targeting flow as the ThorI tower, but fires three
 * bullets per volley. initWithThorIV loads the "thor-4" info and ("thor", "4") attributes and
 * builds a ThorIVAction, and attack() then picks targets. attack() takes the first fixed arm
 * first, then monsters per map point, filtered by status, range and type. The first target sets
 * the facing. monsterType records the last target's type for attackType and the sound, and a
 * setTechnologyEnabled call shifts the next volley's bullet ids by 200.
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

public class ThorIVTower extends TowerFootClass{
	
	/**
	 * Must be called before attack(), since it sets info, attribute and action. It returns this
	 * for the cast in ThorTower. The literal 4 matches the level keys used for info and
	 * attributes.
	 */
	public Object initWithThorIV(Layer layer, int tag, float coff, int direction, Tower.TOWER_DIRECTION aimDirection,
			 boolean isBetray, int index, Tower.TOWER_STATUS status, boolean isChange, int temp) {
		info = new ThorIVInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("thor-4"));
		
		attribute = new ThorIVAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("thor", "4"));
		// Applied to the attribute object before the action is built from it, so the action is
		// given the caller's coff.
		attribute.coff = coff;
		String plistPath = "thor_action";
		String picName = "thor";

		action = new ThorIVAction().initActionWithLayer(layer, picName, temp, plistPath, attribute.type, 
				direction, aimDirection, 4, isBetray, attribute, "groundlightefficiency", index, status, isChange, attribute.waitTime);
		return this;
	}
	
	@Override
	public int attackType(){
		// Depends on monsterType as last set by attack(); non-air targets use the attribute's
		// attackType.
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
		// The sound key follows the same air/ground split as attackType.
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
		// A null target point is treated as out of reach.
		if(endPoint == null){
			return false;
		}
		WYPoint _startPoint = position();
		float length = WYPoint.distance(_startPoint, endPoint);
		float lengthMin = 0;
		// Reach is the range in cells plus half a cell, times the mean cell size. With 40-by-40
		// cells, max 2 gives 2.5 × 40 = 100 units.
		float lengthMax = (max+0.5f) * (Constant.MAP_BLOCK_CELL_WIDTH+Constant.MAP_BLOCK_CELL_HEIGHT)/2;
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
		// Nine steps per quarter turn give 36 sectors of 10 degrees, counted from +y toward +x.
		// For dx=0, dy<0: atan2 = -π/2, shootAngle = π and floor(18 + 0.5) = 18.
		float shootAngle = (float)(M_PI_2 - Math.atan2(p.y, p.x));
		int aimDirection = (int) Math.floor(9.0f * shootAngle / M_PI_2 + 0.5f);
		// A negative sector, such as -9 for a target straight along -x, is wrapped by adding the
		// ordinal of TOWER_DIRECTION_MAX.
		if(aimDirection < 0){
			aimDirection += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
	
		return _direction[aimDirection];
	}
	
	@Override
	public void setTechnologyEnabled(){
		// This boost is used and cleared by the next addBullet call.
		isTechnologyEnabled = true;
		action.CDSlewTime((int)attribute.value6);
	}
	
	@Override
	public void addBullet(List<MonsterClass> array){
		// Three bullets start at offsets (0,0), (10,10) and (20,20) from the tower, and each gets
		// the whole target list.
		int _count = 3;
		if(isTechnologyEnabled == false){
			for(int i=0; i<_count; i++){
				WYPoint _p = WYPoint.make(position().x+i*10, position().y+i*10);
				int bulletId = attackType();
				STBulletNode _bullet = STBulletNode.bulletWithID(bulletId, this, array, _p, direction());
				
				if(_bullet != null){
					STGameScene.shareScene().shareLayer().addBullet(_bullet);
				}
			}
		}else{
			for(int i=0; i<_count; i++){
				WYPoint _p = WYPoint.make(position().x+i*10, position().y+i*10);
				// The boosted bullet id is attackType() + 200. The boost flag is reset after the
				// loop.
				STBulletNode _bullet = STBulletNode.bulletWithID(attackType()+200, this, array, _p, direction());
				
				if(_bullet != null){
					STGameScene.shareScene().shareLayer().addBullet(_bullet);
				}
			}
		}
		isTechnologyEnabled = false;
	}
	
	@Override
	public void attack(){
		// Returns at once when no attribute record is loaded.
		if(attribute == null){ 
			return;
		}
		if(action.status() == Tower.TOWER_STATUS.TOWER_CAN_ATTACK){//is CanFire
			// target starts at 1 and grows by one per accepted target. Both loops stop scanning
			// map points once it exceeds 2.
			int target = 1;
			List<MonsterClass> array = new ArrayList<MonsterClass>();
			// The head of the fixed-arms list gets priority over map monsters when it is moving or
			// attacking and in range.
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
									
									// A maximum range of zero for the target's type rules that
									// type out for this tower.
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
									// The arm is added at most once.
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
				
				// Points are scanned in attackMapArray order, so earlier points fill the target
				// slots first.
				List<Object> monsterArray = STMapManger.shareManger().getCurrMap().getMonsterAtMapPoint(mp);
			
				if(monsterArray == null){ continue; }
					
				for (Object obj : monsterArray) {
					MonsterClass m = (MonsterClass)obj;
				
					if(armArray != null && armArray.isEmpty() == false){
						// Prevents the prioritised arm from being added again when it also stands
						// on a scanned point.
						if(_arm.equals(m) == true){
							continue;
						}
					}
					
					if(_temp.contains(m.status())){
						
						if(target <= attribute.targets) {
							// Non-stealth monsters keyed "bomb" are never targeted.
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
								// Each accepted target overwrites monsterType, so the volley uses
								// the last target's type.
								monsterType = t;
								array.add(m);
								target++;
							}
						}else{
							// When the slots are full, the rest of this point's monsters are
							// skipped.
							break;
						}
					}
				}
			}
			
			if(array.isEmpty() == false){
				MonsterClass m = array.get(0);
				// The facing is set before firing, so addBullet and fireAt use the updated
				// direction().
				ChangeDirection(SetDirectionTo(m.position()));
				StartAttack();
				addBullet(array);
				
				STGameScene.shareScene().shareLayer().fireAt(STMapPoint.convertWithPoint(position()), key(), direction().ordinal());
			
			}
		}
		
	}
	
	@Override
	public void dealloc() {
		
		// Defers all cleanup to TowerFootClass.
		super.dealloc();
	}

}
