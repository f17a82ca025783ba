/*
 * Runs a VirginIV variant on the TowerMechanizedClass base, set up from the "skyrunnerG-4" info
 * and the ("skyrunnerG", "4") attributes. attack() gathers targets as VirginIVTower does, but it
 * null-checks each map point's monster list and skips bomb monsters that lack isStealthAttack,
 * then aims straight at the first target. It reports the shot through the layer's fireAt and calls
 * shoot four times with delays 0 to 3. Each shoot call places two bullets on opposite sides of the
 * tower, spread by the facing angle, and steps them forward so the volleys come out staggered.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginiv;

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

public class VirginIV_2Tower extends TowerMechanizedClass {
	
	/**
	 * Must run before attack(), which returns at once while attribute is null; returns this for
	 * chaining.
	 */
	public VirginIV_2Tower initWithVirginIV(Layer layer, int currlinkID,
			float coff, int Index, Tower.TOWER_DIRECTION direction, boolean isSave,
			int towerIndex, Tower.TOWER_STATUS status, boolean isSkill, int waitTime) {

		info = new VirginIVInfo()
				.initWithInfo(TowerInfo.ShareInfo().getTowerInfo("skyrunnerG-4"));
		attribute = new VirginIVAttribute()
				.initWithAttribute(((TowerAttribute.ShareAttribute())
						.getTowerAttri("skyrunnerG", "4")));
		attribute.coff = coff;
		String plistName = "skyrunner_2_action";
		action = new VirginIVAction()
				.initActionWithLayer(layer, "skyrunnerG", waitTime, plistName, attribute.type,
						Index, direction, 4, isSave,
						attribute, "groundlightefficiency", towerIndex, status,
						isSkill, attribute.waitTime);

		return this;
	}

	@Override
	public void StartAttack(){
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	/**
	 * Returns false for a null location; otherwise only the upper bound limits range, which is
	 * (0.5 + maxRang) times the mean of cell width and height. For example, maxRang 0 with 40 by
	 * 40 cells allows a distance of 20.
	 */
	@Override
	public boolean isCanAttack(WYPoint location, float minRang,
			float maxRang) {
		boolean isAttack = false;
		if (location == null) {
			return isAttack;
		}
		float length = WYPoint.distance(position(), location);
		float minRange = 0;

		float minMaxRange = (0.5F + maxRang)
				* (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2.0F;

		if (length >= minRange && length <= minMaxRange) {
			isAttack = true;
		}
		return isAttack;
	}

	

	/**
	 * Uses the same rounding as VirginIVTower: the angle is measured clockwise from +y in
	 * ten-degree steps, so a target straight right gives 9, and negative steps are wrapped by the
	 * ordinal of TOWER_DIRECTION_MAX.
	 */
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint target) {
		Tower.TOWER_DIRECTION directions[] = Tower.TOWER_DIRECTION.values();
		float M_PI_2 = (float) (Math.PI / 2.0f);

		WYPoint _vector = WYPoint.sub(target, position());

		float shootAngle = (float) (M_PI_2 - (Math.atan2(_vector.y, _vector.x)));

		int dire = (int) Math.floor(9 * shootAngle / M_PI_2 + 0.5F);
		if (dire < 0) {
			dire = dire +
					Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		return directions[dire];

	}

	
	/**
	 * Makes a single bullet from the tower's centre along its current direction; a null result
	 * from bulletWithID is not added.
	 */
	@Override
	public void addBullet(List<MonsterClass> array) {
		STBulletNode bullet = null;
		
		WYPoint _p = WYPoint.make(position().x, position().y);

		
		bullet = STBulletNode.bulletWithID(attackType(),this,
				array, _p,
				direction());
		if(bullet!=null){
			STGameScene.shareScene().shareLayer().addBullet(bullet);
		}
			
	}
	/**
	 * The number of collected monsters is targets - 1. Further map points stop being scanned after
	 * two, and attribute.targets caps each point's pass.
	 */
	@Override
	public void attack() {
		if (attribute == null
				|| action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK) {
			return;
		}
		int targets = 1;
		List<MonsterClass> array = new ArrayList<MonsterClass>();
		List<MonsterClass> armsArray =  STGameScene.shareScene().shareLayer().getfixArmsArray();
		MonsterClass _monster  =null;
		if(armsArray !=null&&!armsArray.isEmpty()){
			_monster = armsArray.get(0);
			for (STMapPoint point : attackMapArray) {
				if (targets > 2) {
					break;
				}
				 if(_monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE ||
					 _monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK){
				if (targets > attribute.targets) {
					break;
				}
				
				WYPoint p = _monster.offPosition();
				Monster.MONSTER_TYPE t = _monster.monsterType();
				if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
					if (attribute.maxRangeGround == 0) {
						continue;
					}
				} else {
					
					if (attribute.maxRangeAir == 0) {
						continue;
					}
				}
				boolean isCan = false;
				 if (t==Monster.MONSTER_TYPE.GROUD_MONSTER) {
					 isCan = isCanAttack(p, attribute.minRangeGround, attribute.maxRangeGround);
				} else {
					
					 isCan = isCanAttack(p, attribute.minRangeAir, attribute.maxRangeAir);
				}
				if(isCan){
					array.add(_monster);
					targets++;
					break;
					
				}
				 }
				
				}
			}
		
		for (STMapPoint point : attackMapArray) {
			if (targets > 2) {
				break;
			}
			List<Object> monsterArray = STMapManger.shareManger().getCurrMap()
					.getMonsterAtMapPoint(point);
			if (monsterArray != null) {
				for (Object obj : monsterArray) {
					MonsterClass monster = (MonsterClass) obj;
					if(armsArray!=null&&!armsArray.isEmpty()){
						if(_monster.equals(monster)){continue;}
					}
					if(monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE ||
					  monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK){
					if (targets > attribute.targets) {
						break;
					}
					// Bomb monsters are skipped unless isStealthAttack is set on them.
					if(!monster.isStealthAttack&&"bomb".equals(monster.key()))continue;
					
					
					WYPoint p = monster.offPosition();
					
					Monster.MONSTER_TYPE t = monster.monsterType();
					boolean isCan = false;
					 if (t==Monster.MONSTER_TYPE.GROUD_MONSTER) {
						 if(attribute.maxRangeGround==0)continue;
						 isCan = isCanAttack(p, attribute.minRangeGround, attribute.maxRangeGround);
					} else {
						
						 if(attribute.maxRangeAir==0)continue;
						 isCan = isCanAttack(p, attribute.minRangeAir, attribute.maxRangeAir);
					}
					if(isCan){
						array.add(monster);
						targets++;
					}
					
					}
						
					
				}
				
			}
		
		}
				if (!array.isEmpty()) {
					MonsterClass monster = array.get(0);
					
				
				// Aims at the first target's own position, with no per-direction offset.
				Tower.TOWER_DIRECTION dire = SetDirectionTo(monster.position());
				ChangeDirection(dire);
				
				
				StartAttack();
				// The layer is told of the shot, with the tower's map point, its key and its new
				// direction ordinal, before any bullet exists.
				STGameScene.shareScene().shareLayer().fireAt(STMapPoint.convertWithPoint(position()),key(),
						direction().ordinal());
				// Fires four volleys with delays 0 to 3; each adds up to two bullets, and all of
				// them carry the same target list.
				shoot(0, array);
				shoot(1, array);
				shoot(2, array);
				shoot(3, array);
				}
	}

	/**
	 * Adds one volley of two bullets around the tower and steps them forward according to delay.
	 * It is synchronized on the tower, so concurrent calls run one at a time.
	 */
	public synchronized void shoot(float delay, List<MonsterClass> array) {
		try {

			WYPoint _p = null;
			int currD = direction().ordinal();
			if (currD > 36) {
				currD -= 36;
			} else if (currD < 0) {
				currD += 36;
			}

			// 求半径
			float radisY = (float) Math.abs(30 * Math.sin(Tools
					.AngleToRadian(currD * 10)))
					* Constant.scaleY;
			// currD * 10 is the facing in degrees, matching SetDirectionTo's steps. The y spread
			// peaks at 30 * scaleY when facing right (currD 9), and the x spread peaks at 20 *
			// scaleX when facing up (currD 0).
			float radisX = (float) Math.abs(20 * Math.cos(Tools
					.AngleToRadian(currD * 10)))
					* Constant.scaleX;
			// Chooses the sign pair by quarter turn: 0 to 9 gives (-1, 1), 10 to 18 gives (1, 1),
			// 19 to 27 gives (1, -1), and 28 to 36 gives (-1, -1).
			int sx = -1, sy = -1;
			if (currD >= 0 && currD <= 9) {
				sx = -1;
				sy = 1;
			} else if (currD > 9 && currD <= 18) {
				sx = 1;
				sy = 1;
			} else if (currD > 18 && currD <= 27) {
				sx = 1;
				sy = -1;
			} else if (currD > 27 && currD <= 36) {
				sx = -1;
				sy = -1;
			}

			// With i = 0 the first bullet keeps the tower's y; with i = 1 the second is shifted by
			// radisY, and the sign flip puts the two bullets on opposite x sides. Facing up (currD
			// 0), they land at x - 20 * scaleX and x + 20 * scaleX. Facing right (currD 9), they
			// land at (x, y) and (x, y - 30 * scaleY).
			for (int i = 0; i < 2; i++) {

				_p = WYPoint.make(position().x + sx * radisX, position().y + i
						* (radisY) * sy);
				if (!array.isEmpty()) {

					STBulletNode bullet = STBulletNode.bulletWithID(
							attackType(), this, array, _p, direction());
					bullet.delay = (int) delay;

					// advance the bullet so the four volleys are staggered
					int ff = (3 - bullet.delay) * 3;

					// ff is 9, 6, 3 and 0 for delays 0 to 3, so the first volley is stepped
					// furthest ahead by updata before it joins the layer.
					for (int k = ff; k > 0; k--) {
						bullet.updata();
					}
					STGameScene.shareScene().shareLayer().addBullet(bullet);

					sx = sx * -1;
					sy = sy * -1;
				}
			}

		} catch (

		Exception e)

		{
			// An exception while building or adding bullets is printed and ends this call, so the
			// rest of this volley is lost; attack() still makes its next shoot call.
			e.printStackTrace();
		}
	}

	
}
