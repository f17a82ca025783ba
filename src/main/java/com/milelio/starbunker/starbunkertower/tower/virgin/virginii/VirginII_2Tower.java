/*
 * A mechanized tower that loads level-2 'skyrunnerG' data and fires staggered pairs of bullets.
 * attack() runs only while the action is in TOWER_CAN_ATTACK, and it collects targets the way
 * VirginIITower does. The one difference is that the map scan skips a monster keyed 'bomb' unless
 * its isStealthAttack flag is set. It then turns toward the first target's exact position, starts
 * the animation and sound, and reports the shot to the scene layer through fireAt. Finally it
 * calls shoot four times with delays 0-3, and each call adds two bullets mirrored about the tower.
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
import com.milelio.starbunker.starbunkertower.towerclass.TowerMechanizedClass;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class VirginII_2Tower extends TowerMechanizedClass {

	/**
	 * Same build order as the other VirginII towers: info and attribute come first, because the
	 * action is given attribute.type, the attribute and attribute.waitTime.
	 */
	public VirginII_2Tower initWithVirginII(Layer wyLayer, int tag, float coff,
			int zOrder,
			Tower.TOWER_DIRECTION direction, boolean nowBuild,
			int groundEfficiencyLevel, Tower.TOWER_STATUS status,
			boolean isrunningStatus, int waitTime) {
		info = new VirginIIInfo().initWithInfo(TowerInfo
				.ShareInfo().getTowerInfo("skyrunnerG-2"));
		attribute = new VirginIIAttribute().initWithAttribute(
				TowerAttribute.ShareAttribute().getTowerAttri( "skyrunnerG",
						"2"));
		attribute.coff = coff;
		String plistPath = "skyrunner_2_action";
		int myZOrderIndex = 2;
		action = new VirginIIAction().initActionWithLayer(wyLayer,
				"skyrunnerG", waitTime, plistPath, attribute.type, zOrder, direction,
				myZOrderIndex, nowBuild, attribute, "groundlightefficiency",
				groundEfficiencyLevel, status, isrunningStatus,attribute.waitTime);
		return this;
	}
	@Override
	public void StartAttack() 
	{
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	/**
	 * A null point counts as out of reach. Reach is (attackRangeMax + 0.5) mean cell sizes from
	 * position(), with the lower bound at 0; max 1 with a mean cell of 40 gives 60.
	 */
	@Override
	public boolean isCanAttack(WYPoint point, float attackRangeMin,
			float attackRangeMax) {
		boolean yesOrnot = false;
		if (point == null) {
			return false;
		}
		float lengthBuff = WYPoint.distance(position(), point);
		float maxLength = (0.5f + attackRangeMax)
				* (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2.0f;
		float minLength = 0.0f;
		if (lengthBuff >= minLength && lengthBuff <= maxLength)
			yesOrnot = true;
		return yesOrnot;
	}

	/**
	 * Maps the bearing to one of 36 ten-degree facings, counted clockwise from up. Up gives 0,
	 * right 9 and down 18, while left gives -9, which adding TOWER_DIRECTION_MAX.ordinal() wraps
	 * to 27.
	 */
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint point) {
		Tower.TOWER_DIRECTION[] myList = Tower.TOWER_DIRECTION
				.values();
		Tower.TOWER_DIRECTION backDirection = myList[0];
		point = WYPoint.sub(point, position());
		float PI_2 = 1.57079632f;
		float angle = 0;
		angle = (float) (PI_2 - Math.atan2(point.y, point.x));
		int piece = (int) Math.floor(9 * angle / PI_2 + 0.5f);
		if (piece < 0) {
			piece += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX
					.ordinal();
		}
		backDirection = myList[piece];
		return backDirection;
	}

	/**
	 * Makes one bullet at the tower's centre along the current facing and drops it if bulletWithID
	 * returns null.
	 */
	@Override
	public void addBullet(List<MonsterClass> array) {
		WYPoint _p = WYPoint.make(position().x, position().y);
		STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this,
				array, _p, direction());
		if (bullet != null) {
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		}
	}

	@Override
	public void attack() {
		if (attribute == null) {
			return;
		}

		if (action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK) {
			return;
		} else {
			int arrack = 1;
			List<MonsterClass> array = new ArrayList<MonsterClass>();
			List<MonsterClass> armArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
			MonsterClass _m = null;
			if(armArray!=null && !armArray.isEmpty())
			{
				_m = armArray.get(0);
				boolean flag = false;
				for (STMapPoint point : attackMapArray) 
				{
					if (arrack > 2) 
						break;
					if (_m.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
							|| _m.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) 
					{
						if (arrack > attribute.targets) 
						{
							break;
						}

						WYPoint p = _m.offPosition();
						Monster.MONSTER_TYPE moster_type = _m.monsterType();
						if (Monster.MONSTER_TYPE.GROUD_MONSTER == moster_type) {
							if (attribute.maxRangeGround == 0) {
								continue;
							} else {
								flag = isCanAttack(p,
										attribute.minRangeGround,
										attribute.maxRangeGround);
							}
						} else {
							if (attribute.maxRangeAir == 0) {
								continue;
							} else {
								flag = isCanAttack(p, attribute.minRangeAir,
										attribute.maxRangeAir);
							}
						}

						if (flag) {
							array.add(_m);
							++arrack;
							break;
						}
					}
				}
			}
			for (STMapPoint idx : attackMapArray) {
				if (arrack > 2) {
					break;
				}
				List<Object> monsterArray = STMapManger.shareManger()
						.getCurrMap().getMonsterAtMapPoint(idx);
				if (monsterArray == null) {
					continue;
				}
				for (Object obj : monsterArray) {
					MonsterClass monster = (MonsterClass) obj;
					if(armArray != null && !armArray.isEmpty() && _m.equals(monster))
						continue;
					if(! (monster.status()==Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || monster.status()==Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK))
						continue;
					if (arrack > attribute.targets) {
						break;
					}
					// This filter applies only in the map scan; the fixed-arms head is never
					// checked for the 'bomb' key.
					if (!monster.isStealthAttack) 
					{
						if("bomb".equals(monster.key())){
							continue;
						}
						
					}
					WYPoint p = monster.offPosition();
					Monster.MONSTER_TYPE moster_type = monster.monsterType();
					boolean flag = false;
					if (Monster.MONSTER_TYPE.GROUD_MONSTER == moster_type) {
						if (attribute.maxRangeGround == 0) {
							continue;
						} else {
							flag = isCanAttack(p, attribute.minRangeGround,
									attribute.maxRangeGround);
						}
					} else {
						if (attribute.maxRangeAir == 0) {
							continue;
						} else {
							flag = isCanAttack(p, attribute.minRangeAir,
									attribute.maxRangeAir);
						}
					}

					if (flag) {

						array.add(monster);
						++arrack;
					}

				}
			}
			// fires once after the map points are scanned, when targets were collected
			if (!array.isEmpty()) 
			{
				MonsterClass monster = array.get(0);
				// Aims at the monster's exact position, without VirginIITower's headVIIPointOff
				// shift.
				Tower.TOWER_DIRECTION direction = SetDirectionTo(monster.position());
				ChangeDirection(direction);
				StartAttack();
				// direction() is read after ChangeDirection, so fireAt gets the facing just
				// chosen, along with the tower's map cell and key.
				STGameScene.shareScene().shareLayer().fireAt(STMapPoint.convertWithPoint(position()), key(),direction().ordinal());
				// Four volleys with delays 0-3; shoot casts each delay to int and uses it to set
				// how far each bullet is advanced before it is added.
				for (int i = 0; i < 4; i++) 
				{
					shoot(i, array);
				}
			}
		}
	}

	/**
	 * Synchronized on this tower. Any exception is printed and ends the call, so the rest of that
	 * volley's bullets are not added.
	 */
	public synchronized void shoot(float delay, List<MonsterClass> array) {
		try {
			int direction = direction().ordinal();
			if (direction > 36) {
					direction = direction - 36;
			} else if (direction < 0) {
					direction = direction + 36;
			}
			float yOff = (float) Math.abs(15*2*Math.sin(Tools.AngleToRadian(direction*10)))*Constant.scaleY;
			float xOff = (float) Math.abs(10*2*Math.cos(Tools.AngleToRadian(direction*10)))*Constant.scaleX;
			int xSign = -1;
			int ySign = -1;
			if(direction >=0 && direction <=9)
			{
				xSign = -1;
				ySign = 1;
			}else if(direction >9 && direction <=18)
			{
				xSign = 1;
				ySign = 1;
				
			}else if(direction >18 && direction <=27)
			{
				xSign = 1;
				ySign = -1;
			}
			else if(direction >27 && direction <=36)
			{
				xSign = -1;
				ySign = -1;
			}
			// Two bullets per call, with both signs flipped after the first. Index 0 sits at (x +
			// xSign*xOff, y) and index 1 at (x - xSign*xOff, y - ySign*yOff), so the pair mirrors
			// in x and only the second moves in y. For facing 9 (xSign -1, ySign 1) that puts the
			// first at (x - xOff, y) and the second at (x + xOff, y - yOff).
			for (int index = 0; index < 2; index++) 
			{
				WYPoint _p = WYPoint.make(position().x+xSign*xOff, position().y+index*yOff*ySign);
				if (!array.isEmpty()) {
					STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this, array, _p,direction());
					bullet.delay = (int) delay;
					// Calls updata() (3 - delay) * 3 times before adding the bullet: 9 calls for
					// delay 0, then 6, 3 and none for delay 3, so each volley starts three updates
					// behind the one before.
					for(int i=(3-bullet.delay)*3*1;i>0;--i)
					{
						bullet.updata();
					}
					STGameScene.shareScene().shareLayer().addBullet(bullet);
					xSign*=-1;
					ySign*=-1;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

}
