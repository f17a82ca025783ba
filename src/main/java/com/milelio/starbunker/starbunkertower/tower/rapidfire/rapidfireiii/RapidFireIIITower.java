/*
 * Builds a rapid-fire level-three tower and runs its targeting. Each attack call picks one target
 * and builds a long strip from the tower toward it. It collects every other monster inside that
 * strip, turns toward the target, plays the attack sound and launches one bullet that carries the
 * whole group. Targets are tried in a fixed order: first the head of the layer's fixed-arms list,
 * then the monsters standing on the tower's attack map points. initWithRapidFireIII must run
 * first, because attack and the helpers read the info, attribute and action it sets.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireiii;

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
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.List;

public class RapidFireIIITower extends TowerMechanizedClass {

	/**
	 * Holds the bullet spawn offsets from the tower's position, one per 10-degree direction step,
	 * for 36 entries. They are scaled by Constant.scaleX and scaleY to match the screen, and
	 * addBullet indexes them by direction ordinal.
	 */
	WYPoint offSetFIII[] = new WYPoint[] {
			//初始转向0度
			WYPoint.make(0*Constant.scaleX,10*Constant.scaleY),
			
			//转一格（10度）
			WYPoint.make(2*Constant.scaleX,10*Constant.scaleY),
			
			//转2格（20度）
			WYPoint.make(4*Constant.scaleX,9*Constant.scaleY),
			
			//转3格（30度）
			WYPoint.make(5*Constant.scaleX,8*Constant.scaleY),
			
			//转4格（40度）
			WYPoint.make(5*Constant.scaleX,10*Constant.scaleY),		
			
			//转5格（50度）
			WYPoint.make(5*Constant.scaleX,11*Constant.scaleY),
			
			//转6格（60度）
			WYPoint.make(6*Constant.scaleX,13*Constant.scaleY),
			
			//转7格（70度）
			WYPoint.make(7*Constant.scaleX,15*Constant.scaleY),
			
			//转8格（80度）
			WYPoint.make(8*Constant.scaleX,17*Constant.scaleY),
			
			//转9格（90度）
			WYPoint.make(10*Constant.scaleX,19*Constant.scaleY),
			
			//转10格（100度）
			WYPoint.make(12*Constant.scaleX,17*Constant.scaleY),
			
			//转11格（110度）
			WYPoint.make(12*Constant.scaleX,16*Constant.scaleY),
			
			//转12格（120度）
			WYPoint.make(12*Constant.scaleX,17*Constant.scaleY),
			
			//转13格（130度）
			WYPoint.make(10*Constant.scaleX,19*Constant.scaleY),
			
			//转14格（140度）
			WYPoint.make(12*Constant.scaleX,17*Constant.scaleY),
			
			//转15格（150度）
			WYPoint.make(12*Constant.scaleX,16*Constant.scaleY),
			
			//转16格（160度）
			WYPoint.make(9*Constant.scaleX,18*Constant.scaleY),
			
			//转17格（170度）
			WYPoint.make(5*Constant.scaleX,18*Constant.scaleY),
			
			//转18格（180度）
			WYPoint.make(2*Constant.scaleX,17*Constant.scaleY),
			
			//转19格（190度）
			WYPoint.make(-5*Constant.scaleX,18*Constant.scaleY),
			
			//转20格（200度）
			WYPoint.make(-9*Constant.scaleX,18*Constant.scaleY),
			
			//转21格（210度）
			WYPoint.make(-12*Constant.scaleX,19*Constant.scaleY),
			
			//转22格（220度）
			WYPoint.make(-12*Constant.scaleX,20*Constant.scaleY),
			
			//转23格（230度）
			WYPoint.make(-14*Constant.scaleX,20*Constant.scaleY),
			
			//转24格（240度）
			WYPoint.make(-15*Constant.scaleX,21*Constant.scaleY),
			
			//转25格（250度）
			WYPoint.make(-14*Constant.scaleX,21*Constant.scaleY),
			
			//转26格（260度）
			WYPoint.make(-11*Constant.scaleX,21*Constant.scaleY),
			
			//转27格（270度）
			WYPoint.make(-10*Constant.scaleX,20*Constant.scaleY),
			
			//转28格（280度）
			WYPoint.make(-9*Constant.scaleX,22*Constant.scaleY),
			
			//转29格（290度）
			WYPoint.make(-7*Constant.scaleX,20*Constant.scaleY),
			
			//转30格（300度）
			WYPoint.make(-5*Constant.scaleX,19*Constant.scaleY),
			
			//转31格（310度）
			WYPoint.make(-2*Constant.scaleX,17*Constant.scaleY),
			
			//转32格（320度）
			WYPoint.make(0*Constant.scaleX,14*Constant.scaleY),
			
			//转33格（330度）
			WYPoint.make(0*Constant.scaleX,14*Constant.scaleY),
			
			//转34格（340度）
			WYPoint.make(2*Constant.scaleX,12*Constant.scaleY),
			
			//转35格（350度）
			WYPoint.make(5*Constant.scaleX,12*Constant.scaleY)
	};
	
	
	
	
	/**
	 * Fills info and attribute from the shared tables, then creates the action. The action is
	 * created last because it is passed attribute.type, the attribute itself and
	 * attribute.waitTime. The method returns this so the call can be chained after construction.
	 */
	public RapidFireIIITower initWithRapidFireIII(Layer layer,int tag,float coeff,int ZOder,
			Tower.TOWER_DIRECTION direction,boolean isMenualController,int towerTag,Tower.TOWER_STATUS TowerSt,
			boolean isTurnDirc,int timespeed) {
		
		info = new RapidFireIIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("rapidfire-3"));

		attribute = new RapidFireIIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("rapidfire","3"));

		// The coeff passed in replaces whatever coff the shared attribute table supplied.
		attribute.coff = coeff;
		
		String fileName ="rapidfire_action";
		String name = "rapidfire";
		String str2 = "groundlightefficiency";
		
		action = new RapidFireIIIAction().initActionWithLayer(layer, name, timespeed, fileName, attribute.type,
				ZOder, direction, 3, isMenualController, attribute,str2,towerTag,TowerSt,isTurnDirc,attribute.waitTime);
		
		return this;
	}
	
	
	/**
	 * Starts the action's attack sequence and then plays the attribute's sound through the shared
	 * SoundPlayer.
	 */
	@Override
	public void StartAttack()
	{
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	/**
	 * Maps a world point to a direction step, counted clockwise from straight up in 10-degree
	 * steps.
	 */
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint worldPoint)
	{
		Tower.TOWER_DIRECTION towerDir[] = Tower.TOWER_DIRECTION.values();
		float M_PI_2 = ((float) Math.PI / 2);
		WYPoint fromNodePoint = WYPoint.make(worldPoint.x, worldPoint.y);
		WYPoint norMalPT = WYPoint.sub(fromNodePoint, this.position());
		// atan2 gives an angle from the +x axis, and subtracting it from pi/2 turns it into a
		// clockwise angle from +y. A target directly above gives 0, so step 0. A target directly
		// right gives pi/2, so floor(9*(pi/2)/(pi/2)) is step 9.
		float actualAngle = (float) (M_PI_2 - Math.atan2(norMalPT.y, norMalPT.x));
		
		// nine direction steps per quarter turn
		int actualAngleIndex = (int) Math.floor((9.0f * actualAngle) / M_PI_2);
		// Targets up and to the left give a negative angle. For example, (-1,1) gives -pi/4, so
		// floor(-4.5) is -5, and this is wrapped by adding the ordinal of TOWER_DIRECTION_MAX.
		if (actualAngleIndex < 0) {
			actualAngleIndex += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}
		
		return towerDir[actualAngleIndex];
	}
	
	/**
	 * Runs an even-odd ray-casting test: it returns true when Pt lies inside the polygon given by
	 * the ordered vertices in Parray. An empty list returns false.
	 */
	public boolean isCanAttack(List<WYPoint> Parray, WYPoint Pt) {

		boolean result = false;
		WYPoint absPoint = WYPoint.make(Pt.x, Pt.y);

		float x = absPoint.x;
		float y = absPoint.y;

		// j trails i by one, starting at the last vertex, so every edge is visited, including the
		// closing edge from the last vertex back to the first.
		for (int i = 0, j = Parray.size() - 1; i < Parray.size(); j = i, i++) {
			WYPoint cp = Parray.get(i);
			WYPoint pp = Parray.get(j);
			// The first clause only holds when cp.y and pp.y differ, so the division below never
			// divides by zero. The strict > means a vertex lying exactly on the line is counted
			// for one edge only.
			if ((cp.y > y) != (pp.y > y) // edge spans the horizontal line through the point
					&& x < (pp.x - cp.x) * (y - cp.y) / (pp.y - cp.y) + cp.x) {// crossing lies to the right of the point
				// Each crossing flips the result, so an odd number of crossings means the point is
				// inside.
				if (result) {
					result = false;
				} else {
					result = true;
				}
			}
		}

		return result;
	}
	
	
	/**
	 * Returns the four corners of a strip maxoff wide and nearX long, starting at the tower and
	 * pointing at toPoint. It returns null when toPoint is null or lies beyond the range given by
	 * factor.
	 */
	public List<WYPoint> getPointArray(WYPoint toPoint,float maxoff,float nearX,float factor) {

		List<WYPoint> result = null;

		// This is a matter of judging the distance.
		if (toPoint == null) {
			result = null;
		} else {
			float distance = WYPoint.distance(position(), toPoint);

			// The range is factor plus half a cell, measured in the mean of the cell width and
			// height. With factor 2 and 40-by-40 cells, the range would be 2.5 * 40 = 100.
			float distanceMax = (factor + 0.5f) * (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT) / 2f;

			if (distance <= distanceMax) {
				
				WYPoint Pt = position();
				
				WYPoint P1 = WYPoint.makeZero();
				WYPoint P2 = WYPoint.makeZero();
				WYPoint P3 = WYPoint.makeZero();
				WYPoint P4 = WYPoint.makeZero();

				WYPoint sub = WYPoint.sub(toPoint, Pt);
				float len = WYPoint.length(sub);

				// These are the sine and cosine of the direction from the tower to the target,
				// taken from the unit vector.
				float sina = sub.y/len;
				float cosa = sub.x/len;

				// P1 and P2 sit on either side of the tower, perpendicular to the target
				// direction, so together they form a base maxoff wide.
				P1.x = Pt.x - 0.5f*maxoff*sina;
				P1.y = Pt.y + 0.5f*maxoff*cosa;

				P2.x = Pt.x + 0.5f*maxoff*sina;
				P2.y = Pt.y - 0.5f*maxoff*cosa;

				// P3 and P4 push the base nearX along the target direction. With the tower at
				// (0,0), a target at (10,0), maxoff 65 and nearX 1024, the corners are P1
				// (0,32.5), P2 (0,-32.5), P3 (1024,-32.5) and P4 (1024,32.5).
				P3.x = P2.x + nearX*cosa;
				P3.y = P2.y + nearX*sina;

				P4.x = P1.x + nearX*cosa;
				P4.y = P1.y + nearX*sina;

				// The order P1, P2, P3, P4 walks around the rectangle, which is what isCanAttack
				// expects.
				List<WYPoint> array = new ArrayList<WYPoint>();

				array.add(P1);
				array.add(P2);
				array.add(P3);
				array.add(P4);

				result = array;
			} else {
				result = null;
			}

		}

		return result;
	}
	
	
	/**
	 * Spawns one bullet aimed along the tower's current direction, carrying all the monsters in
	 * array.
	 */
	@Override
	public void addBullet(List<MonsterClass> array)
	{
		int dirc = this.direction().ordinal();
		if (dirc > 36) {
			dirc -= 36;
		}
		else if (dirc < 0) {
			dirc += 36;
		}
		// The same index picks both the spawn offset, which is added to the tower position, and
		// the bullet's direction.
		STBulletNode bullet = STBulletNode.bulletWithID(attackType(), this, array,
				WYPoint.add(position(), offSetFIII[dirc]),
				Tower.TOWER_DIRECTION.values()[dirc]);
		
		bullet.BulletLaserGrade = "C";
		
		STGameScene.shareScene().shareLayer().addBullet(bullet);
	}
	
	
	/**
	 * Fires at most once per call, and only while the action reports TOWER_CAN_ATTACK.
	 */
	@Override
	public void attack()
	{
		if (this.attribute == null || action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK) {
			return;
		}

		// The first entry of the layer's fixed-arms list takes priority over monsters found on map
		// points.
		List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
		MonsterClass fixArm = null;
		if (armsArray != null && armsArray.isEmpty() == false) {
			fixArm = armsArray.get(0);
			// The checks inside this loop don't read mp. If the fixed target is skipped, the next
			// iteration repeats the same checks.
			for (STMapPoint mp : attackMapArray) {
				// Only monsters that are moving or attacking can be targeted.
				if (fixArm.status() != Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE && fixArm.status() != Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
					continue;
				}

				WYPoint p = fixArm.offPosition();

				Monster.MONSTER_TYPE t = fixArm.monsterType();

				List<WYPoint> pointArray = null;
				// Ground monsters use maxRangeGround and all other types use maxRangeAir. A range
				// of zero means this tower can't hit that type.
				if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
					if (attribute.maxRangeGround == 0.0f ) {
						continue;
					} else {
						// This builds a 65-wide, 1024-long strip toward the target. Null means the
						// target is out of range.
						pointArray = getPointArray(p, 65, 1024,attribute.maxRangeGround);
					}
				} else {
					if ( attribute.maxRangeAir == 0.0f) {
						continue;
					} else {
						pointArray = getPointArray(p, 65, 1024,attribute.maxRangeAir);
					}
				}

				if (pointArray != null) {
					List<MonsterClass> attackArray = new ArrayList<MonsterClass>();
					attackArray.add(fixArm);
					
					// Every other monster whose position falls inside the strip joins the same
					// bullet.
					for (MonsterClass _monster : STGameScene.shareScene().shareLayer().getArmsArray()) {
						if(_monster.equals(fixArm) == false)
						{
							if (isCanAttack(pointArray, _monster.position())) {
								attackArray.add(_monster);
							}
						}
					}
					
					// The list already holds the target, so the first entry is the target and the
					// tower turns toward it.
					if (attackArray.isEmpty() == false) {

						MonsterClass monster = attackArray.get(0);
						
						Tower.TOWER_DIRECTION dir = SetDirectionTo(monster.position());
						
						this.ChangeDirection(dir);
						
						StartAttack();

						addBullet(attackArray);
					}
					// Once the fixed target is in range, this call ends, even if the list check
					// had failed.
					return;
				}
			}
		}

		// This is the fallback when there is no fixed target, or when the fixed target was not in
		// range or not active.
		for (STMapPoint mp : attackMapArray) {
			List<Object> monsterArray = STMapManger.shareManger().getCurrMap().getMonsterAtMapPoint(mp);

			if (monsterArray != null) {
				for (Object object : monsterArray) {
					// Entries are cast to MonsterClass, so the map must only store MonsterClass
					// objects at these points.
					MonsterClass monster = (MonsterClass) object;

					// skip the fixed target already checked above
					if (armsArray != null && (armsArray.isEmpty() == false) && monster.equals(fixArm)) {
						continue;
					}
					
					if (monster.status() != Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE && monster.status() != Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
						continue;
					}
					
					// Monsters keyed "bomb" are skipped unless isStealthAttack is set.
					if(monster.isStealthAttack == false && "bomb".equals(monster.key()))
					{
						continue;
					}
					
					// Range and the strip are measured from offPosition, while membership of other
					// monsters is tested with position().
					WYPoint p = monster.offPosition();

					Monster.MONSTER_TYPE t = monster.monsterType();

					List<WYPoint> pointArray = null;

					if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {
						if (attribute.maxRangeGround == 0.0f ) {
							continue;
						} else {
							pointArray = getPointArray(p, 65, 1024, attribute.maxRangeGround);
						}
					} else {
						if (attribute.maxRangeAir == 0.0f) {
							continue;
						} else {
							pointArray = getPointArray(p, 65, 1024, attribute.maxRangeAir);
						}
					}

					// The first monster on any attack map point that is in range ends the search.
					// Its strip and bullet are built the same way as for the fixed target.
					if (pointArray != null) {
						List<MonsterClass> attackArray = new ArrayList<MonsterClass>();
						
						attackArray.add(monster);
						
						for (MonsterClass _monster : STGameScene.shareScene().shareLayer().getArmsArray()) {
							if(_monster.equals(monster) == false)
							{
								if (isCanAttack(pointArray, _monster.position())) {
									attackArray.add(_monster);
								}
							}
						}
						
						
						if (attackArray.isEmpty() == false) {

							MonsterClass monster2 = attackArray.get(0);
							
							Tower.TOWER_DIRECTION dir = SetDirectionTo(monster2.position());
							
							this.ChangeDirection(dir);
							
							StartAttack();

							addBullet(attackArray);
						}

						return;
					}
				}

			}
		}
	}

	
}
