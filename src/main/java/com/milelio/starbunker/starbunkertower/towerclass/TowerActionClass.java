/*
 * Runs one tower's per-tick behaviour: it holds the attack status, cooldown counters and timed
 * effects, and passes visual actions to a foot or a mechanized sprite chosen by the tower type.
 * Air towers get no sprite, and every call that is passed on does nothing for them.
 * initActionWithLayer must run first, because it sets the type, status and attributes that the
 * other methods read. The caller then calls run once per tick, which advances the timers, steps
 * the status from can-attack through attacking to done and back, and refreshes the lock visuals.
 * updatewaitTime, fireDuration and CDSlewTime change the shared timers between ticks.
 */
package com.milelio.starbunker.starbunkertower.towerclass;

import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.HashMap;
import java.util.Map;

public class TowerActionClass {

	TowerFootSprite _footSprite;
	TowerMechanizedSprite _machanizedSprite;
	int _waitIndex;
	//! tower 的等待时间
	int _waitTime;
	public int waitTime;

	/**
	 * Base wait that run copies back into _waitTime whenever no lock-driven wait is active.
	 */
	int _waitTimereset;
	/**
	 * Wait held back by fireDuration during a lock, and applied when run ends that lock.
	 */
	int _stingerWaitTime;
	public int waitIndex;

	//! status of tower
	public Tower.TOWER_STATUS _status;
	//! type of tower, tower have three types currently
	public Tower.TOWER_TYPE _type;

	float _x;

	float _y;

	public boolean isChangewaitTime;
	/**
	 * While this is true, run does not overwrite _waitTime until the cooldown that uses it
	 * completes.
	 */
	boolean _isChangewaitTime;
	boolean _isFireDuration;
	boolean _isCDSlewTime;

	/**
	 * Lengths in ticks; each Flag field counts progress toward its length, and _CDSlewTimeRate
	 * holds that progress as a fraction up to 1.
	 */
	int _fireDuration;
	int _fireDurationFlag;
	int _CDSlewTime;
	int _CDSlewTimeFlag;
	float _CDSlewTimeRate;

	//! property of tower
	TowerAttributeClass _attri;

	/**
	 * The counter _waitIndex starts from WaittingTime and the threshold _waitTime starts from
	 * Index.
	 */
	public TowerActionClass initActionWithLayer(Layer pScene, String pictureName, int Index, String filesWithdata, Tower.TOWER_TYPE type, int ncount, Tower.TOWER_DIRECTION direction,
			int gradeIndex, boolean isHidden, TowerAttributeClass attributeclass, String towerEffectName, int WaittingTime, Tower.TOWER_STATUS loadStatus, boolean ischangewaittime,
			int waitTimereset) {

		this._waitIndex = WaittingTime;

		this._waitTime = Index;

		this._waitTimereset = waitTimereset;

		this._type = type;

		this._status = loadStatus;

		this._attri = attributeclass;

		this._isChangewaitTime = ischangewaittime;

		switch (_type) {
		case TOWER_TYPE_FOOT: {
			_footSprite = new TowerFootSprite().initWithTowerSprite(pScene, filesWithdata, pictureName, ncount, direction, gradeIndex, isHidden, towerEffectName);
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			_machanizedSprite = new TowerMechanizedSprite().initWithTowerSprite(pScene, filesWithdata, pictureName, ncount, direction, gradeIndex, towerEffectName);
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}

		// With no lock, a zero threshold takes the reset value; for example, Index 0 with reset 30
		// gives a 30-tick wait.
		if (_isChangewaitTime) {

			StartLockTower();

		} else if (_waitTime != _waitTimereset) {
			if (_waitTime == 0) {
				_waitTime = _waitTimereset;
			}
		}
		return this;
	}

	public void SetPosition(WYPoint value) {
		_x = value.x;
		_y = value.y;
		switch (_type) {
		case TOWER_TYPE_FOOT: {
			_footSprite.SetPosition(value);
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			_machanizedSprite.SetPosition(value);
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}
	}

	public Tower.TOWER_STATUS status() {
		return _status;
	}

	public WYPoint position() {
		return WYPoint.make(_x, _y);
	}

	public void ChangeDirection(Tower.TOWER_DIRECTION direction) {
		switch (_type) {
		case TOWER_TYPE_FOOT: {
			_footSprite.ChangeDirection(direction);
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			_machanizedSprite.ChangeDirection(direction);
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}
	}

	public Tower.TOWER_DIRECTION direction() {
		Tower.TOWER_DIRECTION re = null;
		switch (_type) {
		case TOWER_TYPE_FOOT: {
			re = _footSprite.direction();
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			re = _machanizedSprite.direction();
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}

		return re;
	}

	public void StartAttack() {

		_status = Tower.TOWER_STATUS.TOWER_ATTACK_ING;

	}

	public void removeTower() {
		switch (_type) {
		case TOWER_TYPE_FOOT: {
			_footSprite.removeTower();
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			_machanizedSprite.removeTower();
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}

	}

	public void StartLockTower() {
		switch (_type) {
		case TOWER_TYPE_FOOT: {
			_footSprite.StartLockTower();
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			_machanizedSprite.StartLockTower();
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}

	}

	public void StopLockTower() {
		switch (_type) {
		case TOWER_TYPE_FOOT: {
			_footSprite.StopLockTower();
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			_machanizedSprite.StopLockTower();
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}
	}

	/**
	 * The null check makes this do nothing for foot and air towers; the ground maximum range sizes
	 * the effect.
	 */
	public void StartBlsmarckEffect() {
		if (_machanizedSprite != null) {
			_machanizedSprite.StartBlsmarckEffect(_attri.maxRangeGround);
		}

	}

	public void StopBlsmarckEffect() {
		if (_machanizedSprite != null) {
			_machanizedSprite.StopBlsmarckEffect();
		}

	}

	public void StandTower() {
		switch (_type) {
		case TOWER_TYPE_FOOT: {
			_footSprite.StandTower();
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			_machanizedSprite.StandTower();
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}
	}

	/**
	 * The status moves to done only when the sprite reports that its attack has finished;
	 * otherwise the attack is retried on the next tick.
	 */
	public void AttackTower() {
		boolean re = false;
		switch (_type) {
		case TOWER_TYPE_FOOT: {
			re = _footSprite.AttackTower();
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			re = _machanizedSprite.AttackTower();
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}

		if (re) {
			_status = Tower.TOWER_STATUS.TOWER_ATTACK_DONE;
		}

	}

	public void run() {

		// While a fire duration runs, _waitTime keeps the value that fireDuration gave it;
		// otherwise, and once the duration expires, the base wait is restored unless a lock is
		// active.
		if (_isFireDuration)// 当锁住塔的时候，启动持续时间
		{
			if (_fireDurationFlag < _fireDuration) {

				_fireDurationFlag++;

			} else {

				_isFireDuration = false;

				if (!_isChangewaitTime) {
					_waitTime = _waitTimereset;
				}

			}
		} else {
			if (!_isChangewaitTime) {
				_waitTime = _waitTimereset;
			}
		}

		// With time 4 the rate reads 0.25, 0.5, 0.75 and 1.0 over four ticks, and the fifth tick
		// ends the ramp. A time of 0 ends it at once, so there is no division by zero.
		if (_isCDSlewTime)// 是否启动转速系统
		{
			if (_CDSlewTimeFlag < _CDSlewTime) {

				_CDSlewTimeFlag++;
				_CDSlewTimeRate = (float) _CDSlewTimeFlag / (float) _CDSlewTime;

			} else {

				_isCDSlewTime = false;
				_CDSlewTimeRate = 1;

			}
		}

		switch (_status) {
		case TOWER_CAN_ATTACK: {
			StandTower();
		}
			break;
		case TOWER_ATTACK_ING: {
			AttackTower();
		}
			break;
		case TOWER_ATTACK_DONE: {
			StandTower();
			// The counter is incremented after the reset, so it leaves at 1. With _waitTime 3, the
			// checks see 0, 1 and 2, then 3 releases the tower.
			if (_waitIndex >= _waitTime) {
				_waitIndex = 0;

				// When the lock ends, the next threshold is the held-back stinger wait if a fire
				// duration is still running, and otherwise the base wait.
				if (_isChangewaitTime) {
					if (_isFireDuration) {
						_waitTime = _stingerWaitTime;
					} else {
						_waitTime = _waitTimereset;
					}

					_isChangewaitTime = false;

					switch (_type) {
					case TOWER_TYPE_FOOT: {
						_footSprite.StopLockTower();
					}
						break;
					case TOWER_TYPE_MECHANIZED: {
						_machanizedSprite.StopLockTower();
					}
						break;
					case TOWER_TYPE_AIR:
						break;
					}

				}

				_status = Tower.TOWER_STATUS.TOWER_CAN_ATTACK;
			}
			_waitIndex++;
		}
			break;
		}

		// The lock visual is refreshed every tick from the attributes, so _attri must be set for
		// foot and mechanized towers.
		switch (_type) {
		case TOWER_TYPE_FOOT: {
			_footSprite.RunLock(_attri.lock_x, _attri.lock_y, _attri.lock_scale);
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			_machanizedSprite.RunLock(_attri.lock_x, _attri.lock_y, _attri.lock_scale);
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}

		switch (_type) {
		case TOWER_TYPE_FOOT:
			break;
		case TOWER_TYPE_MECHANIZED: {
			_machanizedSprite.effectRun(_x, _y);
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}
	}

	/**
	 * A hidden foot tower ignores this call. Otherwise the cooldown restarts under the new
	 * threshold and is marked lock-driven. A ready tower is pushed back to done, while an
	 * attacking tower finishes its attack first.
	 */
	public void updatewaitTime(int WaitingTime) {
		if (_type == Tower.TOWER_TYPE.TOWER_TYPE_FOOT) {

			// 是否开始隐藏效果
			if (_footSprite.isHidden) {
				return;
			}

		}

		this._waitTime = WaitingTime;

		this._waitIndex = 0;

		this._isChangewaitTime = true;

		if (_status == Tower.TOWER_STATUS.TOWER_CAN_ATTACK) {
			_status = Tower.TOWER_STATUS.TOWER_ATTACK_DONE;
		}

		switch (_type) {
		case TOWER_TYPE_FOOT: {
			_footSprite.StartLockTower();
		}
			break;
		case TOWER_TYPE_MECHANIZED: {
			_machanizedSprite.StartLockTower();
		}
			break;
		case TOWER_TYPE_AIR:
			break;
		}

	}

	public void dealloc() {
		if (_footSprite != null) {
			_footSprite.dealloc();
			_footSprite = null;
		}
		if (_machanizedSprite != null) {
			_machanizedSprite.dealloc();
			_machanizedSprite = null;
		}
	}

	/**
	 * The position is stored as a point, and every other value as a string; the sprite data is
	 * nested only for the sprite that exists.
	 */
	public Map<String, Object> SaveData() {

		Map<String, Object> dict = new HashMap<String, Object>();

		WYPoint tmp = WYPoint.make(_x, _y);

		dict.put("position", tmp);

		dict.put("_waitTime", _waitTime + "");

		dict.put("_waitIndex", _waitIndex + "");

		dict.put("_type", _type + "");

		dict.put("_status", _status + "");

		if (_footSprite != null) {
			dict.put("footSprite", _footSprite.SaveData());
		}
		if (_machanizedSprite != null) {
			dict.put("machanized", _machanizedSprite.SaveData());
		}
		return dict;
	}

	/**
	 * During a lock, the new wait is held back so the lock is not cut short; otherwise it takes
	 * effect at once. In both cases the duration count restarts.
	 */
	public void fireDuration(int fireduration, int StingerWaitTime) {
		if (_isChangewaitTime) {
			this._stingerWaitTime = StingerWaitTime;
		} else {
			this._waitTime = StingerWaitTime;
		}
		this._isFireDuration = true;
		this._fireDurationFlag = 0;
		this._fireDuration = fireduration;
	}

	public void CDSlewTime(int time) {
		this._isCDSlewTime = true;
		this._CDSlewTimeFlag = 0;
		this._CDSlewTime = time;

	}

	public boolean isCDSlewTime() {
		return this._isCDSlewTime;
	}

	public float CDSlewTimeRate() {
		return this._CDSlewTimeRate;
	}

	/**
	 * Resumes the ramp at the given progress; the rate updates on the next run tick.
	 */
	public void setCDSlewTime(int _CDSlewTimeFlag, int _CDSlewTime) {
		this._isCDSlewTime = true;
		this._CDSlewTimeFlag = _CDSlewTimeFlag;
		this._CDSlewTime = _CDSlewTime;
	}

	public Tower.TOWER_DIRECTION bismarkDirection() {
		if (_machanizedSprite != null) {
			return _machanizedSprite.bismarkDirection();
		}
		return Tower.TOWER_DIRECTION.TOWER_DIRECTION_0;

	}
}
