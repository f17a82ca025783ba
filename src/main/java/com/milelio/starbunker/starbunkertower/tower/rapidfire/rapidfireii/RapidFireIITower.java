/*
 * Runs a tower that hits every monster inside a 55 by 400 rectangle cast from the tower toward one
 * target. initWithRapidFireII must run first, because it sets the info, attribute and action that
 * the later methods read. Each attack call first tries the head of the scene's fixed arms list,
 * then the monsters on the tower's attack map points. The first one in range seeds a hit list,
 * getPointArray builds the rectangle and isCanAttack adds the arms inside it. SetDirectionTo then
 * turns the tower, and addBullet fires one bullet carrying the whole list.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireii;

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

public class RapidFireIITower extends TowerMechanizedClass {
	
	/**
	 * Bullet spawn offsets from the tower position, one per facing, picked by direction ordinal in
	 * addBullet and scaled by Constant.scaleX and scaleY.
	 */
	WYPoint[] offSetFII = new WYPoint[]{
			WYPoint.make(-1*Constant.scaleX,17*Constant.scaleY),
			WYPoint.make(0*Constant.scaleX,18*Constant.scaleY),
			WYPoint.make(1*Constant.scaleX,16*Constant.scaleY),
			WYPoint.make(2*Constant.scaleX,18*Constant.scaleY),
			WYPoint.make(2*Constant.scaleX,18*Constant.scaleY),
			WYPoint.make(2*Constant.scaleX,19*Constant.scaleY),
			WYPoint.make(3*Constant.scaleX,19*Constant.scaleY),
			WYPoint.make(10*Constant.scaleX,21*Constant.scaleY),
			WYPoint.make(17*Constant.scaleX,20*Constant.scaleY),
			WYPoint.make(19*Constant.scaleX,19*Constant.scaleY),
			WYPoint.make(17*Constant.scaleX,17*Constant.scaleY),
			WYPoint.make(14*Constant.scaleX,15*Constant.scaleY),
			WYPoint.make(13*Constant.scaleX,14*Constant.scaleY),
			WYPoint.make(10*Constant.scaleX,12*Constant.scaleY),
			WYPoint.make(8*Constant.scaleX,11*Constant.scaleY),
			WYPoint.make(5*Constant.scaleX,11*Constant.scaleY),
			WYPoint.make(3*Constant.scaleX,11*Constant.scaleY),
			WYPoint.make(0*Constant.scaleX,12*Constant.scaleY),
			WYPoint.make(-2*Constant.scaleX,12*Constant.scaleY),
			WYPoint.make(-1*Constant.scaleX,13*Constant.scaleY),
			WYPoint.make(-3*Constant.scaleX,13*Constant.scaleY),
			WYPoint.make(-5*Constant.scaleX,13*Constant.scaleY),
			WYPoint.make(-8*Constant.scaleX,14*Constant.scaleY),
			WYPoint.make(-10*Constant.scaleX,14*Constant.scaleY),
			WYPoint.make(-13*Constant.scaleX,14*Constant.scaleY),
			WYPoint.make(-15*Constant.scaleX,15*Constant.scaleY),
			WYPoint.make(-17*Constant.scaleX,17*Constant.scaleY),
			WYPoint.make(-19*Constant.scaleX,19*Constant.scaleY),
			WYPoint.make(-17*Constant.scaleX,22*Constant.scaleY),
			WYPoint.make(-14*Constant.scaleX,24*Constant.scaleY),
			WYPoint.make(-9*Constant.scaleX,26*Constant.scaleY),
			WYPoint.make(-2*Constant.scaleX,24*Constant.scaleY),
			WYPoint.make(0*Constant.scaleX,22*Constant.scaleY),
			WYPoint.make(2*Constant.scaleX,20*Constant.scaleY),
			WYPoint.make(4*Constant.scaleX,18*Constant.scaleY),
			WYPoint.make(5*Constant.scaleX,17*Constant.scaleY)};
	/**
	 * Aim offsets indexed by a map-point monster's own direction ordinal, so that ordinal must
	 * stay below four.
	 */
	WYPoint headRPointOff1[] = new WYPoint[]{
			WYPoint.make(10,0),
			WYPoint.make(-10,0),
			WYPoint.make(0,-10),
			WYPoint.make(0,10)};
	public RapidFireIITower(){}
	
	public RapidFireIITower initWithRapidFireII(Layer layer,int tag,float coff,int z,Tower.TOWER_DIRECTION direction,boolean isHidden,int waitIndex,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		// Info and attribute must be set before the action is built, since that call reads
		// attribute.type, attribute and attribute.waitTime.
		this.info = new RapidFireIIInfo().initWithInfo(TowerInfo.ShareInfo().getTowerInfo("rapidfire-2"));
		this.attribute = new RapidFireIIAttribute().initWithAttribute(TowerAttribute.ShareAttribute().getTowerAttri("rapidfire", "2"));
		
		this.attribute.coff = coff;
		String plistPath = "rapidfire_action";
		String picName = "rapidfire";
		
		this.action = new RapidFireIIAction().initActionWithLayer(layer,picName,waitTime,plistPath,attribute.type,z,direction,2,isHidden,attribute,"groundlightefficiency",waitIndex,status,isChangewaitTime,attribute.waitTime);

		return this;
	}
	
	@Override
	public void StartAttack()
	{
		action.StartAttack();
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);
	}
	
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint p)
	{
		float M_PI_2 = 1.5707964F;
		Tower.TOWER_DIRECTION[] _d = Tower.TOWER_DIRECTION.values();
		WYPoint p1 = WYPoint.sub(p, this.position());
		// The angle is measured from +y toward +x and cut into 10-degree sectors, since a quarter
		// turn is split into 9. A target at +y gives sector 0, and a target at +x gives sector 9.
		float tmpVA = (float)(M_PI_2 - Math.atan2(p1.y, p1.x));
		int tmpA = (int)Math.floor(9.0F*tmpVA/M_PI_2);
		
		// atan2 lies in (-pi, pi], so sectors run from -9 to 26. A target at -x gives -9, which is
		// shifted up by the ordinal of TOWER_DIRECTION_MAX.
		if(tmpA <0)
		{
			tmpA += Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal() ;
		}
		
		return  _d[tmpA];
	}
	
	// Ray-casting test: whether Pt lies inside the polygon Parray
	public boolean isCanAttack(List<WYPoint> Parray,WYPoint Pt)
	{
		boolean isIn = false;
		WYPoint absPoint = WYPoint.make(Pt.x, Pt.y);
		float x = absPoint.x, y = absPoint.y;
		// j trails i, starting at the last vertex, so each edge is tested once, including the
		// closing one. An empty list returns false.
		for(int i =0,j = Parray.size()-1;i<Parray.size();j=i++)
		{
			WYPoint cp = Parray.get(i);
			WYPoint prev = Parray.get(j);
		    // The edge must straddle Pt's horizontal line, which forces the two y values to
		    // differ, so the division never hits zero. An odd number of crossings leaves isIn
		    // true.
		    if ( ( (cp.y > y) != (prev.y > y) ) &&
		         ( x < (prev.x-cp.x) * (y-cp.y) / (prev.y-cp.y) + cp.x) )
		         {
			isIn = !isIn;
		         }
		 }
		
		return isIn;
	}
	
	public List<WYPoint> getPointArray(WYPoint p,float width,float height,float max)
	{
		List<WYPoint> array = null;
		if(p == null)
			return null;
		float distance = WYPoint.distance(this.position(), p);
		// Reach is max times the mean cell size; for max 2 it is cell width plus height. A farther
		// target gives null, which attack treats as out of range.
		float rng = (Constant.MAP_BLOCK_CELL_WIDTH+Constant.MAP_BLOCK_CELL_HEIGHT) * max/2;
		if(distance > rng)
			return null;
		
		WYPoint Pt = this.position();
		WYPoint P1 = WYPoint.makeZero();
		WYPoint P2 = WYPoint.makeZero();
		WYPoint P3 = WYPoint.makeZero();
		WYPoint P4 = WYPoint.makeZero();
		
		WYPoint sub = WYPoint.sub(p	, Pt);
		
		float length = WYPoint.length(sub);
		
		// P1 and P2 sit width/2 either side of the tower; P3 and P4 lie height further on. Tower
		// (0,0), p (100,0) gives (0,27.5), (0,-27.5), (400,-27.5), (400,27.5).
		float sina = sub.y/length;
		float cosa = sub.x/length;
		
		P1.x = Pt.x - width/2 * sina;
		P1.y = Pt.y + width/2 * cosa;
		
		P2.x = Pt.x + width/2 * sina;
		P2.y = Pt.y - width/2 * cosa;
		
		P3.x = P2.x + height * cosa;
		P3.y = P2.y + height * sina;
		
		P4.x = P1.x + height * cosa;
		P4.y = P1.y + height * sina;
		
		// The corners go in perimeter order, which isCanAttack needs in order to walk the edges.
		array = new ArrayList<WYPoint>();
		array.add(P1);
		array.add(P2);
		array.add(P3);
		array.add(P4);
		return array;
	}
	
	@Override
	public void addBullet(List<MonsterClass> array) {
		// The ordinal indexes both offSetFII and the direction values.
		int index = this.direction().ordinal();
		if(index > 36)
			index -= 36;
		else if(index < 0)
			index += 36;
		
		STBulletNode bullet = STBulletNode.bulletWithID(this.attackType(), this, array,
				WYPoint.add(this.position(), offSetFII[index]),
				Tower.TOWER_DIRECTION.values()[index]);
		bullet.BulletLaserGrade = "B";
		STGameScene.shareScene().shareLayer().addBullet(bullet);
	}
	
	@Override
	public void attack() {
		if(this.attribute == null||this.action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK)
			return ;
		
		// Phase one: the head of the fixed arms list is tried before any map-point monster.
		List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer().getfixArmsArray();
		MonsterClass _monster1 = null;
		//Attack Arms.
		if(armsArray!=null&&!armsArray.isEmpty())
		{
		_monster1 = armsArray.get(0);
		
		for(STMapPoint mp : this.attackMapArray)
		{
			// Only a moving or attacking monster is tested, and a zero range for its type skips
			// this pass.
			if(_monster1.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
					||_monster1.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)
			{
				
				WYPoint p = _monster1.position();
				
				List<WYPoint> pointArray = null;
				Monster.MONSTER_TYPE t = _monster1.monsterType();
				if(t == Monster.MONSTER_TYPE.GROUD_MONSTER)
				{
					if(attribute.maxRangeGround == 0 )
						continue;
					pointArray = getPointArray(p, 55.0F, 400.0F, attribute.maxRangeGround);
				}
				else
				{
					if(attribute.maxRangeAir == 0 )
						continue;
					pointArray = getPointArray(p, 55.0F, 400.0F, attribute.maxRangeAir);
					
				}
				
				if(pointArray!=null)
				{
					// The seed goes first, so the list is never empty and the tower aims at the
					// seed; other arms join only if inside the rectangle.
					List<MonsterClass> as = new ArrayList<MonsterClass>();
						as.add(_monster1);
					
					List<MonsterClass> arms = STGameScene.shareScene().shareLayer().getArmsArray();
					
					for(MonsterClass _monster:arms)
					{
						if(!_monster.equals(_monster1))
						{
							if(isCanAttack(pointArray, _monster.position()))
							{
								as.add(_monster);
							}
						}
						
					}
					
					if(!as.isEmpty())
					{
						
						MonsterClass monster = as.get(0);
						
						Tower.TOWER_DIRECTION dir = SetDirectionTo(monster.position());
						this.ChangeDirection(dir);
						
						this.StartAttack();
						this.addBullet(as);
					}
					
					// A priority target in range ends the call before phase two.
					return ;
					
				}	
			}
		}
		
		
		}
		//Attack MonsterCamp
		
		for(STMapPoint mp:this.attackMapArray)
		{
			
			// Phase two walks the monsters on each attack map point in attackMapArray order.
			List<Object> monsterArray = STMapManger.shareManger().getCurrMap().getMonsterAtMapPoint(mp);
			
			if(monsterArray == null)
				continue;
			
			for(Object obj:monsterArray)
			{
				
				MonsterClass monster = (MonsterClass) obj;

				// && binds tighter than ||. This skips the phase-one target, any monster not
				// moving or attacking, and a "bomb" whose isStealthAttack is false.
				if(armsArray!=null&&!armsArray.isEmpty()&&monster.equals(_monster1)||(monster.status() != Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
						&&monster.status()!= Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK)||(monster.isStealthAttack!=true && "bomb".equals(monster.key())))
				{
					continue;
				}
				
				// The rectangle points at offPosition, while the other arms are tested by
				// position.
				WYPoint p = monster.offPosition();
				
				List<WYPoint> pointArray = null;
				Monster.MONSTER_TYPE t = monster.monsterType();
				if(t == Monster.MONSTER_TYPE.GROUD_MONSTER)
				{
					if(attribute.maxRangeGround == 0 )
						continue;
					pointArray = getPointArray(p, 55.0F, 400.0F, attribute.maxRangeGround);
				}
				else
				{
					if(attribute.maxRangeAir == 0 )
						continue;
					pointArray = getPointArray(p, 55.0F, 400.0F, attribute.maxRangeAir);
					
				}
				
				if(pointArray!=null)
				{
					List<MonsterClass> array = new ArrayList<MonsterClass>();
					
					array.add(monster);
					
					List<MonsterClass> arms = STGameScene.shareScene().shareLayer().getArmsArray();
					
					for(MonsterClass _monster:arms)
					{
						if(!_monster.equals(monster))
						{
							if(isCanAttack(pointArray, _monster.position()))
							{
								array.add(_monster);
							}
						}
						
					}
					if(!array.isEmpty())
					{						
						MonsterClass monster1 = array.get(0);
						// monster1 is the seed itself, and its direction ordinal picks a point 10
						// units off its position to aim at.
						int index = monster.getDirection().ordinal();
						WYPoint p1 = WYPoint.add(monster1.position(), headRPointOff1[index]);
						
						Tower.TOWER_DIRECTION dir = SetDirectionTo(p1);
						
						this.ChangeDirection(dir);					
						this.StartAttack();	
						this.addBullet(array);
					}
					
					// The first map-point monster in range ends the call, even if later map points
					// hold others.
					return ;
					
				}				
			}
		}
		
	}

}
