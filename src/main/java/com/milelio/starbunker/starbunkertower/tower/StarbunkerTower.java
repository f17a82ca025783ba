/*
 * Holds four graded tower slots and forwards queries and commands to the slot matching _grade.
 * Each forwarder except getDirection checks GetCurrentTowerByGrade for null and returns a fixed
 * fallback such as 0, a zero point, "0", null, false, 1 or 100 when no tower is built. Subclasses
 * fill a slot and set _grade; clear and dealloc release every slot.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerClass;
import com.wiyun.engine.types.WYPoint;

import java.util.List;
import java.util.Map;

public class StarbunkerTower {
	/**
	 * One slot per grade; the forwarders read only the slot chosen by _grade.
	 */
	protected TowerClass _towerI;
	protected TowerClass _towerII;
	protected TowerClass _towerIII;
	protected TowerClass _towerIV;
	/**
	 * Starts at 0, so until a subclass sets it the null-checked forwarders take their fallback
	 * paths.
	 */
	protected int _grade;
	/**
	 * Maps grades 1 to 4 to their slots; any other grade, or an empty slot, yields null.
	 */
	public TowerClass GetCurrentTowerByGrade(){
		TowerClass tc=null;
		switch(_grade){
		case 1:
			tc=_towerI;
			break;
		case 2:
			tc=_towerII;
			break;
		case 3:
			tc=_towerIII;
			break;
		case 4:
			tc=_towerIV;
			break;
		}
		return tc;
	}
	/**
	 * With no current tower the map is ignored and nothing is loaded.
	 */
	public void LoadData(Map<String, Object> map) {
		if (GetCurrentTowerByGrade() != null)
			this.GetCurrentTowerByGrade().LoadData(map);
	}

	public int damageGround() {
		return this.GetCurrentTowerByGrade() == null ? 0
				: this.GetCurrentTowerByGrade().damageGround();
	}

	public int damageAir() {
		return this.GetCurrentTowerByGrade() == null ? 0
				: this.GetCurrentTowerByGrade().damageAir();
	}

	public int attackType() {
		return this.GetCurrentTowerByGrade() == null ? 0
				: this.GetCurrentTowerByGrade().attackType();
	}

	public Tower.TOWER_ATTACK_TYPE attackGroundType() {
		// Falls back to the first TOWER_ATTACK_TYPE constant when no tower exists; attackAirType
		// does the same.
		return this.GetCurrentTowerByGrade() == null ? Tower.TOWER_ATTACK_TYPE
				.values()[0] : this.GetCurrentTowerByGrade().attackGroundType();
	}

	public Tower.TOWER_ATTACK_TYPE attackAirType() {
		return this.GetCurrentTowerByGrade() == null ? Tower.TOWER_ATTACK_TYPE
				.values()[0] : this.GetCurrentTowerByGrade().attackAirType();
	}

	public float maxRangeGround() {
		return this.GetCurrentTowerByGrade() == null ? 0 : this
				.GetCurrentTowerByGrade().maxRangeGround();
	}

	public String key() {
		// The fallback is the string "0", not null, so callers can compare it without a null
		// check.
		return this.GetCurrentTowerByGrade() == null ? "0" : this
				.GetCurrentTowerByGrade().key();
	}

	public WYPoint position() {
		// A fresh zero point is returned when no tower exists; offSetPoint does the same but reads
		// offSetPosition.
		return this.GetCurrentTowerByGrade() == null ? WYPoint.makeZero()
				: this.GetCurrentTowerByGrade().position();
	}

	public WYPoint offSetPoint() {
		return this.GetCurrentTowerByGrade() == null ? WYPoint.makeZero()
				: this.GetCurrentTowerByGrade().offSetPosition();
	}

	public void SetPosition(WYPoint point) {
		if (this.GetCurrentTowerByGrade() == null)
			return;
		this.GetCurrentTowerByGrade().SetPosition(point);
	}

	public void ChangeDirection(Tower.TOWER_DIRECTION direction) {
		if (this.GetCurrentTowerByGrade() == null)
			return;
		this.GetCurrentTowerByGrade().ChangeDirection(direction);
	}

	/**
	 * Has no null fallback, so a tower must exist at the current grade before calling.
	 */
	public Tower.TOWER_DIRECTION getDirection() {
		return this.GetCurrentTowerByGrade().direction();
	}

	public void run() {
		if (this.GetCurrentTowerByGrade() == null)
			return;
		this.GetCurrentTowerByGrade().run();
	}

	public void removeTower() {
		if (this.GetCurrentTowerByGrade() == null)
			return;
		this.GetCurrentTowerByGrade().removeTower();
	}

	public List<MonsterClass> isCheckTagets(List<MonsterClass> tagets) {
		// Returns null, not an empty list, when no tower is built, so callers must check before
		// iterating.
		return this.GetCurrentTowerByGrade() == null ? null : this
				.GetCurrentTowerByGrade().isCheckTagets(tagets);
	}

	public void attack() {
		if (this.GetCurrentTowerByGrade() == null)
			return;
		this.GetCurrentTowerByGrade().attack();
	}
	
	public void updatewaitTime(int waitTime){
		if (this.GetCurrentTowerByGrade() == null)
			return;
		this.GetCurrentTowerByGrade().updatewaitTime(waitTime);
	}
	
	/**
	 * Deallocates and nulls every non-empty slot, not only the current one, so no grade's tower
	 * outlives a regrade.
	 */
	protected void clear(){
		if (_towerI != null) {
			_towerI.dealloc();
			_towerI = null;
		}
		if (_towerII != null) {
			_towerII.dealloc();
			_towerII = null;
		}
		if (_towerIII != null) {
			_towerIII.dealloc();
			_towerIII = null;
		}
		if (_towerIV != null) {
			_towerIV.dealloc();
			_towerIV = null;
		}
	}

	public boolean isTechnologyEnabled() {
		return this.GetCurrentTowerByGrade() == null ? false : this
				.GetCurrentTowerByGrade().isTechnologyEnabled();
	}
	public float attackRange(){
		// Falls back to 1 here and in CDSlewTimeRate, unlike the 0 used for damage and ground
		// range.
		return this.GetCurrentTowerByGrade() == null ? 1 : this
				.GetCurrentTowerByGrade().attackRange();
	}
	
	boolean isCDSlewTime;
	float CDSlewTimeRate;
	public boolean isCDSlewTime(){
		return this.GetCurrentTowerByGrade() == null ? false : this
				.GetCurrentTowerByGrade().isCDSlewTime();
	}
	
	public float CDSlewTimeRate(){
		return this.GetCurrentTowerByGrade() == null ? 1 : this
				.GetCurrentTowerByGrade().CDSlewTimeRate();
	}
	
	public void setCDSlewTime(int flag,int duration){
		if (this.GetCurrentTowerByGrade() == null)
			return;
		this.GetCurrentTowerByGrade().setCDSlewTime(flag, duration);
	}
	
	public int attackMinusBlood(){
		// Falls back to 100 when no tower exists.
		return this.GetCurrentTowerByGrade() == null ? 100 : this
				.GetCurrentTowerByGrade().attackMinusBlood();
	}
	/**
	 * Empties all slots but leaves _grade unchanged, so later forwarders find null and return
	 * fallbacks.
	 */
	public void dealloc() {
		clear();
	}

}
