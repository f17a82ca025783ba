/*
 * Holds one bullet's settings and targets. Whoever fires the bullet fills it in, and the bullet
 * subclasses read and write it on each frame.
 */
package com.milelio.starbunker.bullet;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerClass;
import com.wiyun.engine.types.WYPoint;

import java.util.List;

public class STBulletData {

	public static enum bulltType{
		bullt_normalType
	}
	public int ID;
	public int lifeCycle;
	public bulltType type;
	
	public int currlifeCycle;
	public int attackPower;
	public WYPoint startPosition;
	public float speed;
	public TowerClass startTarget;
	/**
	 * The homing bullets aim at element 0, and a null or empty list makes them die.
	 */
	public List<MonsterClass> endtargetArray;
	
	public WYPoint targetPositon;
	public Tower.TOWER_DIRECTION dirction;
	boolean isHited;
	
	
	/**
	 * Clears the list before dropping it, so any other holder of the same list also sees it empty.
	 * A second call is skipped by the null check.
	 */
	public void dealloc()
	{
		if(endtargetArray!=null)
		{
			endtargetArray.clear();
			endtargetArray = null;
		}
	}
	
	
}
