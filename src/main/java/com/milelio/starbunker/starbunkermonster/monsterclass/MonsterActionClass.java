/*
 * Drives one monster's sprite through its life. initWithAction creates and owns the MonsterSprite.
 * runMove does one step of the current status per call and advances it from moving through death,
 * lose and remover to end. hit, monsterDeath and removeMonster change the status from outside.
 * Each timed effect is armed by a hit call that zeroes its counter and sets a duration, then
 * polled by the matching Effect method, which counts one step per call. Most other methods forward
 * straight to the sprite.
 */
package com.milelio.starbunker.starbunkermonster.monsterclass;

import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkermonster.monstereffect.Effect;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;

import java.util.List;
import java.util.Map;

public class MonsterActionClass {
	//-------------------------------------------------------------------------------------------------------------//
	boolean _isFreeze;
	
	/**
	 * Each effect pairs a counter (Flag) with a duration (Time). Both start at 0, so an effect
	 * polled with no hit call ends on its first poll.
	 */
	int _dizzinessFlag,_dizzinessTime;
	int _speedFlag,_speedTime;
	int _freezeFlag,_freezeTime;
	int _flamingFlag,_flamingTime;
	
	MonsterSprite _monsterSprite;
	Monster.MONSTER_SPECIAL_SKILL _skill;
	Effect.EFFECT_TYPE _effectType;
	/**
	 * This monster's attribute; monsterDeath reads its money to show the reward.
	 */
	MonsterAttributeClass _attri;
	/**
	 * The current lifecycle state. initWithAction sets it to MONSTER_MOVE, and runMove, hit,
	 * monsterDeath and removeMonster advance it.
	 */
	public Monster.MONSTER_ACTION_STATUS actionStatus;
	

	//-------------------------------------------------------------------------------------------------------------//
	// Action
	
	public MonsterActionClass initWithAction(Layer layer,String filepath,String picName,int spriteZ, int shadowZ, 
			Monster.MONSTER_SPECIAL_SKILL skill, boolean isShield, float shieldScale, MonsterAttributeClass attri, int tag){
		
			// Starting in MONSTER_MOVE lets runMove draw the sprite and lets hit take effect.
			actionStatus = Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE;
			
			// The shield scale is multiplied by Constant.scaleY before the sprite is built; for
			// example, a value4 of 1.0 with a scaleY of 1.5 gives 1.5.
			_skill = skill;
			_attri = attri;
			
			// init the sprite
			
			_monsterSprite = new MonsterSprite().initWithMonsterSprite(layer,filepath,picName, spriteZ, shadowZ,
							isShield, shieldScale * Constant.scaleY, tag);
		
			// The skill is copied onto the sprite too, so both objects hold the same value.
			_monsterSprite.skill = skill;
		
			return this;
	}
	//-------------------------------------------------------------------------------------------------------------//
    // Other

	public Monster.MONSTER_ACTION_STATUS status() {
		return actionStatus;
	}

	public void setActionStatus(Monster.MONSTER_ACTION_STATUS actionStatus) {
		this.actionStatus = actionStatus;
	}
	public WYPoint offPosition(){
		return _monsterSprite.offPosition();
	}

	// the monster reach the end
	public void removeMonster(){
		// Jumps straight to MONSTER_END and skips the death, lose and remover phases that runMove
		// would walk through.
		actionStatus = Monster.MONSTER_ACTION_STATUS.MONSTER_END;
		_monsterSprite.removeMonster();
	}
	// ---------------------------------------------------------------------------

	public void removeBloodEffect() {
		_monsterSprite.removeBloodEffect();
	}
	

	//-------------------------------------------------------------------------------------------------------------//
    // Run

	public void runMove(float x, float y, Monster.MONSTER_DIRECTION_TYPE _direction, String key){
		
		// Chain of phases: MOVE or ATTACK, then DEATH (through monsterDeath), LOSE, REMOVER and
		// END. Each call does the work of the current status and advances at most one phase.
		switch(actionStatus){
		// MONSTER_MOVE has no break and falls into MONSTER_ATTACK, so moving and being hit run the
		// same drawing steps.
		case MONSTER_MOVE:
			
		case MONSTER_ATTACK:
			// While frozen the sprite keeps its place, but the effect, healing display and shield
			// still update.
			if(!_isFreeze){
				_monsterSprite.MoveMonster(x, y, _direction, key);
			}
			
			_monsterSprite.EffectMonster(x, y, _direction, key);
			
			_monsterSprite.EffectAddBlood(x, y, _direction, key);
			
			_monsterSprite.ShowShield(x, y, key, _direction.ordinal());
			break;
			
		case MONSTER_DEATH:
			// DEATH holds until the sprite reports its death animation finished. Then the money
			// display closes, the status moves to LOSE, and moveIndex restarts at 0.
			boolean deathDone = _monsterSprite.DeathMonster(x, y, _direction );
			if (deathDone ) {
				_monsterSprite.CloseMoney();
				
				actionStatus = Monster.MONSTER_ACTION_STATUS.MONSTER_LOSE;
				_monsterSprite.moveIndex = 0;
			}
			break;
			
		case MONSTER_LOSE:
			// LOSE likewise waits until LoseMonster reports done before moving to REMOVER.
			boolean loseDone = _monsterSprite.LoseMonster();
			if ( loseDone ) {
				actionStatus = Monster.MONSTER_ACTION_STATUS.MONSTER_REMOVER;
			}
			break;
		case MONSTER_REMOVER:
			// REMOVER lasts a single call: it removes the blood effect and sets END. END, BOMB and
			// any other state do nothing.
			_monsterSprite.removeBloodEffect();
			actionStatus = Monster.MONSTER_ACTION_STATUS.MONSTER_END;
			_monsterSprite.moveIndex = 0;
		default:
			break;
		}
	}
	

	//-------------------------------------------------------------------------------------------------------------//
    // Effect

	public boolean speedEffect(){
		
		// Counts up to _speedTime. With a time of 3, calls one to three return false and the
		// fourth returns true; a time of 0 returns true on the first call. At the end the sprite
		// effect is reset unless a freeze is running, so the freeze look stays.
		if ( _speedFlag < _speedTime ) {
			_speedFlag ++;
			return false;
		} else {
			if ( !_isFreeze ) {
				_monsterSprite.resetEffect();
			}
			return true;
		}
		 
	}
	
	public void CloseMoney() {
		_monsterSprite.CloseMoney();
	}
	// -------------------------------------------------------------------------

	public boolean DizzinessEffect() {
		// Counts the same way against the dizziness duration and keeps returning true until
		// hitDizziness rearms it.
		if ( _dizzinessFlag < _dizzinessTime ) {
			_dizzinessFlag ++;
			return false;
		} else {
			if ( !_isFreeze ) {
				_monsterSprite.resetEffect();
			}
			return true;
		}
		 
	}
	// -------------------------------------------------------------------------

	public boolean FlamingEffect() {
		// Counts the same way against the flaming duration and keeps returning true until
		// hitFlaming rearms it.
		if ( _flamingFlag < _flamingTime ) {
			_flamingFlag ++;
			return false;
		} else {
			if ( !_isFreeze ) {
				_monsterSprite.resetEffect();
			}
			return true;
		}
		 
	}
	// -------------------------------------------------------------------------

	public boolean FreezeEffect() {
		// Sets _isFreeze on every counting call and clears it when the time runs out. Unlike the
		// other effects, its end resets the sprite without a check, because the freeze itself is
		// what ends.
		if ( _freezeFlag < _freezeTime ) {
			_freezeFlag ++;
			_isFreeze = true ;
			return false;
		} else {
			_isFreeze = false;
			_monsterSprite.resetEffect();
			return true;
		}
		 
	}
	// -------------------------------------------------------------------------

	public void CloseShield() {
		_monsterSprite.CloseShield();
	}
	// -------------------------------------------------------------------------

	public void runBlood(float per) {
		_monsterSprite.runBlood(per);
	}
	
	public void runBloodTest(String per) {
		_monsterSprite.runBloodTest(per);
	}
	// -------------------------------------------------------------------------

	public void hit(Effect.EFFECT_TYPE _type, float offsetX, float offsetY) {
		// Only a monster in MOVE or ATTACK reacts; from DEATH onward a hit is ignored. The hit
		// stores its effect type and switches the status to ATTACK.
		if ( (actionStatus == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) || (Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE == actionStatus)) {
			_effectType = _type;
			actionStatus = Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK;
			_monsterSprite.ShowBlood();
			_monsterSprite.initMonsterEffect(offsetX, offsetY, _type);
		}
	}

	public void hitSpeed(float _attackTime) {
		_speedFlag = 0;
		// The float duration is truncated, so 2.9 becomes 2 steps. A later hitSpeed restarts the
		// count.
		_speedTime = (int) _attackTime;
	}
	// -------------------------------------------------------------------------

	public void hitDizziness(int time) {
		_dizzinessFlag = 0;
		_dizzinessTime = time;
	}
	// -------------------------------------------------------------------------

	public void hitFlaming(int time) {
		_flamingFlag = 0; 
		_flamingTime = time;
	}
	public void hitDone(){
		
	}
	
	// -------------------------------------------------------------------------

	public void hitFreeze(int time) {
		_freezeFlag = 0;
		_freezeTime = time;
	}
	// -------------------------------------------------------------------------

	public void monsterDeath(float offsetX , float offsetY) {
		// The guard makes death fire once. Money and the blood sprite are added only when the call
		// comes from a status other than DEATH, LOSE, REMOVER or END, and moveIndex is reset so
		// the death phase starts from 0.
		if ( actionStatus != Monster.MONSTER_ACTION_STATUS.MONSTER_DEATH 
			&& actionStatus != Monster.MONSTER_ACTION_STATUS.MONSTER_LOSE
			&& actionStatus != Monster.MONSTER_ACTION_STATUS.MONSTER_REMOVER
			&& actionStatus != Monster.MONSTER_ACTION_STATUS.MONSTER_END
		){
			_monsterSprite.ShowMoney(_attri.money, offsetX, offsetY);
			_monsterSprite.addBloodSprite();
			actionStatus = Monster.MONSTER_ACTION_STATUS.MONSTER_DEATH;
			_monsterSprite.moveIndex = 0;
		}
	}
	// -------------------------------------------------------------------------

	public void isStealth(int ststus) {
		_monsterSprite.isStealth(ststus);
	}
	
	public void ShowBlood() {
		_monsterSprite.ShowBlood();
	}
	// -------------------------------------------------------------------------

	public  void dealloc() {
		// The null check makes a second dealloc do nothing. The other methods here dereference the
		// sprite without a check and would throw a NullPointerException after dealloc.
		if ( _monsterSprite!=null ) {
			_monsterSprite.dealloc();
			_monsterSprite = null;
		}
	}
	// -------------------------------------------------------------------------

	public void SelectMonster() {
		_monsterSprite.SelectMonster();
	}
	// -------------------------------------------------------------------------

	public void unSelectMonster() {
		_monsterSprite.unSelectMonster();
	}
	// -------------------------------------------------------------------------------------------------------------//
    // Save Data

	public Map<String, List<PicNode>> SaveData() {
		return null;
	}
	

	public void addBloodEffect(){
		_monsterSprite.addBloodEffect();
	}
	// -------------------------------------------------------------------------
}
