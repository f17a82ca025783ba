/*
 * Builds and runs the fourth-level firebat tower. initWithFirebatIV loads the shared "firebat-4"
 * info and the level-4 attribute, then creates the action that plays the tower's animation. Each
 * attack call picks up to two moving or attacking targets: first the leading entry of the scene's
 * fixed-arms list, then monsters on the tower's attack map points, each filtered by ground or air
 * range. The first target sets the facing through SetDirectionTo, StartAttack plays the animation
 * and sound, and addBullet spawns one bullet carrying every target from the muzzle offset for that
 * facing. The technology flag, read at init or set later, switches bullets to a different ID and
 * retimes the firing.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebativ;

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

public class FirebatIVTower extends TowerFootClass {

	/**
	 * Must run before any other method, because every later call reads the info, attribute or
	 * action set here; it returns this so it can be chained after the constructor.
	 */
	public FirebatIVTower initWithFirebatIV(Layer layer, int tag, float coff,
			int z, Tower.TOWER_DIRECTION direction, boolean isHidden, int waitIndex,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime) {
		
		// 2 初始化info中的信息模型
		info = new FirebatIVInfo()
				.initWithInfo(TowerInfo.ShareInfo().getTowerInfo("firebat-4"));
			
		attribute = new FirebatIVAttribute().initWithAttribute(TowerAttribute
				.ShareAttribute().getTowerAttri("firebat", "4"));
		
		// Stored before the action is built because the same attribute object is handed to the
		// action below.
		attribute.coff = coff;
		String plistPath = "firebat_action";
		String picName = "firebat";
		action = new FirebatIVAction().initActionWithLayer(layer,
				picName, waitTime, plistPath, attribute.type, z,
				direction, 4, isHidden, attribute,
				"groundlightefficiency", waitIndex,status,isChangewaitTime,attribute.waitTime);
		// Only the flag is copied from the global technology state here; the fire duration and
		// cooldown changes happen only in setTechnologyEnabled.
		isTechnologyEnabled=StarbunkerTechnology.ShareInfo().GetFirebomb();
		return this;
	}
	
	@Override
	public void setTechnologyEnabled(){
		isTechnologyEnabled=true;
		// The wait time is scaled by value1, e.g. waitTime 1000 with value1 0.5 gives 500; it is
		// truncated to int and passed with value5 as the fire duration.
		float _waiteTime= attribute.waitTime*attribute.value1;
		action.fireDuration((int)attribute.value5, (int)_waiteTime);
		action.CDSlewTime((int)attribute.value6);
	}

	@Override
	public void dealloc() {
		super.dealloc();
	}

	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint p) {
		// 利用反三角函数算出出枪指向的角度
		Tower.TOWER_DIRECTION[] directions = Tower.TOWER_DIRECTION.values();
		float M_PI_2=1.5707964F;
		WYPoint sub = WYPoint.sub(p, position());
		// Measures the angle clockwise from the +y axis, so directions count round from up toward
		// the right.
		float shootAngle = (float) (M_PI_2 - Math
				.atan2(sub.y, sub.x));
		// Each quarter turn (M_PI_2) spans 9 direction steps, and adding 0.5 before floor rounds
		// to the nearest step: a target straight up gives angle 0 and type 0, one straight to the
		// right gives π/2 and type 9.
		int type = (int) Math.floor((9.0F * shootAngle) / M_PI_2 + 0.5f);

		if (type < 0) {// 当计算出来的角度 为一个负值时 加上总角度
			// A target to the left gives about -π/2 and type -9, which is shifted up by the
			// ordinal of TOWER_DIRECTION_MAX so it indexes the direction array.
			type += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		return directions[type];
	}

	@Override
	public void addBullet(List<MonsterClass> array) {
		// Maps the current facing onto the 36-entry offSetBIV table, shifting by one turn of 36
		// when the ordinal is above 36 or negative.
		int type = direction().ordinal();
		if(type > 36)
		{
			type -= 36;
		}
		else if(type < 0)
		{
			type += 36;
		}
		
		// With the technology enabled the bullet ID is attackType plus 100, otherwise the plain
		// attack type; both branches set the same fire grade and add the bullet to the scene
		// layer.
		if (isTechnologyEnabled) {
			STBulletNode bullet = STBulletNode.bulletWithID(
					(attackType()+100),this,
					array, WYPoint.add(position(), offSetBIV[type]),
					Tower.TOWER_DIRECTION.values()[type]);
			bullet.bulletFireGrade=0.08;
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		} else {
			STBulletNode bullet = STBulletNode.bulletWithID(
					attackType(), this,
					array, WYPoint.add(position(), offSetBIV[type]),
					Tower.TOWER_DIRECTION.values()[type]);
			bullet.bulletFireGrade=0.08;
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		}
	}
	
	/**
	 * Returns true when the distance from the tower to p is within max cells; min is not read, so
	 * the lower bound is always 0. The limit is (max + 0.5) times the mean of cell width and
	 * height, e.g. max 2 with 40 by 40 cells gives 2.5 * 40 = 100.
	 */
	public boolean isCanAttack(WYPoint p, int min, int max) {
		// 计算两点之间的距离
		float length = WYPoint.distance(position(), p);

		// 设置最小攻击范围
		float lengthMin = 0;

		// 设置最大攻击范围
		float lengthMax = (max + 0.5f)
				* (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT)
				/ 2f;

		if (length >= lengthMin && length <= lengthMax) {
			return true;
		}

		return false;
	}
	
	/**
	 * attack calls this after turning the tower and before adding the bullet.
	 */
	@Override
	public void StartAttack() {
		// 1.开始攻击动作
		action.StartAttack();
		// 2.播放攻击音效
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}

	@Override
	public void attack() {
		
		// Skips the whole attack while the attribute is missing or the action is not in its
		// can-attack state.
		if(attribute==null||action.status()!=Tower.TOWER_STATUS.TOWER_CAN_ATTACK)
		{
			return ;
		}
		
		// Grows by one per target found, so the target > 2 checks cap the list at two and target
		// <= attribute.targets caps it at the attribute's count.
		int target = 1;// 记录当前所攻击的目标数 初始值为1
		List<MonsterClass> array = new ArrayList<MonsterClass>();// 存放已经攻击的怪物的数组
		
		List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
		MonsterClass _monster = null; 
		//1先查找是否有进入攻击范围的重力点怪物
		if(armsArray!=null&&!armsArray.isEmpty()){
			// Only the first fixed-arms entry is considered; the loop below does not read point,
			// so it re-tests that same monster, and the break after adding keeps it from being
			// added twice.
			_monster =armsArray.get(0);
			for (STMapPoint point : attackMapArray) {
				if (target > 2) {// 目标数大于2时跳出大循环
					break;
				}
				
				if(_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE||
						(_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)){
					
					if(target<=attribute.targets){// 目标数小于等于最大目标数时执行
						
						WYPoint p =_monster.offPosition();
						Monster.MONSTER_TYPE t=_monster.monsterType();
						
						boolean isCan = false;
						
						if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
							if (attribute.maxRangeGround == 0) {
								// A zero maximum range means this tower cannot hit that monster
								// type at all.
								continue;
							}
							isCan = isCanAttack(p, attribute.minRangeGround,
									attribute.maxRangeGround);
						} else {
							if (attribute.maxRangeAir == 0) {
								continue;
							}
							isCan = isCanAttack(p, attribute.minRangeAir,
									attribute.maxRangeAir);
						}

						if (isCan) {// 在攻击范围里时执行
							array.add(_monster);// 把当前的怪物保存到已经攻击怪物数组中
							target++;// 目标书+1
							break;
						}
					}else{
						break;
					}
				}
			}
		}
		
		// The second pass walks each attack map point and takes the monsters standing on it until
		// two targets are held.
		for (STMapPoint sp : attackMapArray) {
			if (target > 2) {// 目标数大于2时跳出大循环
				break;
			}

			List<Object> monsterArray = STMapManger.shareManger().getCurrMap()
					.getMonsterAtMapPoint(sp);// 获取当前地图点的怪物数组

			if (monsterArray != null) {// 当前地图点怪物数组不为空时执行

				for (Object object : monsterArray) {
					MonsterClass monster = (MonsterClass) object;
					
					// Skips the fixed-arms monster so the first pass's candidate is not checked
					// again here.
					if(armsArray!=null&&!armsArray.isEmpty()&&_monster.equals(monster)){
						continue;
					}
					if ((monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE||
					   monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)){
						if(target<=attribute.targets){// 目标数小于等于最大目标数时执行
							
							// Monsters keyed "bomb" are passed over unless their isStealthAttack
							// flag is set.
							if(!monster.isStealthAttack&&("bomb".equals(monster.key())))
							{
								continue;
							}
							
							WYPoint p = monster.offPosition();
							Monster.MONSTER_TYPE t = monster.monsterType();
							
							boolean isCan = false;
							
							if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
								if (attribute.maxRangeGround == 0) {
									continue;
								}
								isCan = isCanAttack(p, attribute.minRangeGround,
										attribute.maxRangeGround);
							} else {
								if (attribute.maxRangeAir == 0) {
									continue;
								}
								isCan = isCanAttack(p, attribute.minRangeAir,
										attribute.maxRangeAir);
							}

							if (isCan) {// 在攻击范围里时执行
								array.add(monster);// 把当前的怪物保存到已经攻击怪物数组中
								target++;// 目标书+1
							}
						}else{
							// Once the count passes attribute.targets, the rest of this point's
							// monsters are skipped; the outer loop still moves on to the next
							// point.
							break;
						}
					}
				}
			}
		}
		if (!array.isEmpty()) {
			MonsterClass monster =  array.get(0);
			// The monster's direction ordinal indexes the four-entry headIVPointOff, so the aim
			// point is the monster position shifted 10 units; the turn must come before addBullet,
			// which reads direction() for the muzzle offset.
			int i =  monster.getDirection().ordinal();//获得怪物方向
			// 1切换炮塔的指向
			ChangeDirection(SetDirectionTo(WYPoint.add(monster.position(),headIVPointOff[i])));

			// 3开始攻击怪物
			StartAttack();

			// 4 添加子弹
			addBullet(array);
			// Runs last so the layer is told the tower's map point, key and the facing just set.
			STGameScene.shareScene().shareLayer().fireAt(STMapPoint.convertWithPoint(position()), key(), direction().ordinal());
		}
	}

	// 第四等级偏移值
	WYPoint offSetBIV[] = { WYPoint.make(56,12), WYPoint.make(57, 3),
			WYPoint.make(58, -5), WYPoint.make(52, -13), WYPoint.make(49, -21),
			WYPoint.make(44, -26), WYPoint.make(36, -30), WYPoint.make(30, -34),
			WYPoint.make(23, -35), WYPoint.make(15, -37), WYPoint.make(6, -35),
			WYPoint.make(-3, -34), WYPoint.make(-10, -32), WYPoint.make(-20, -28),
			WYPoint.make(-32, -20), WYPoint.make(-40, -14), WYPoint.make(-45,-7),
			WYPoint.make(-50, 2), WYPoint.make(-55, 8), WYPoint.make(-34, 16),
			WYPoint.make(-36, 22), WYPoint.make(-39, 30), WYPoint.make(-38,36),
			WYPoint.make(-30, 39), WYPoint.make(-32, 42), WYPoint.make(-28, 46),
			WYPoint.make(-22, 50), WYPoint.make(-14, 50), WYPoint.make(-8, 50),
			WYPoint.make(0, 49), WYPoint.make(6, 46), WYPoint.make(14, 42),
			WYPoint.make(20, 36), WYPoint.make(24,34), WYPoint.make(30,26),
			WYPoint.make(32,20) };
	
	//偏移值
	WYPoint[] headIVPointOff = {
			WYPoint.make(10,0),
			WYPoint.make(-10,0),
			WYPoint.make(0,-10),
			WYPoint.make(0,10)
			};

}
