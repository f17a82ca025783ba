/*
 * Wraps one use of a prop: it loads the prop's numbers into an STPropsData, picks one of four
 * animation layers by ID modulo 4, attaches that layer to the game layer and becomes its delegate.
 * Each run() call advances the layer, and at its chosen frame the layer calls back attack(), which
 * applies the matching effect to monsters that are attacking or moving. The same ID modulo 4 picks
 * both layer and effect, so the two stay paired.
 */
package com.milelio.starbunker.Props;

import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkermonster.monstereffect.Effect;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.types.WYPoint;

import java.util.List;

public class STProps implements STPropsLayerDelegate {
	STPropsData _propsData;
	STPropsLayer _propsLayer;


	// 设置攻击点和道具开始点
	private void startPoint(WYPoint attackPoint) {
		// Data and layer each get their own copy of the point, so effect ranges are measured from
		// where the prop was used. ID modulo 4 equal to 3 starts its animation at the origin; the
		// other three start at the attack point.
		_propsData._attackPoint = WYPoint.make(attackPoint.x, attackPoint.y);
		_propsLayer._attackPoint = WYPoint.make(attackPoint.x, attackPoint.y);
		if (_propsData._ID % 4 == 3)
		{
			_propsLayer._startapoint = WYPoint.make(0, 0);
		}
		else {
			_propsLayer._startapoint = WYPoint.make(attackPoint.x, attackPoint.y);
		}
	}

	// 初始化一个道具
	public STProps initWithID(int ID, WYPoint startPoint) {
		_propsData = new STPropsData().initWithID(ID);

		switch (ID % 4) {
		case 0:
			_propsLayer = new STPropsNuclearLayer();
			break;
		case 1:
			_propsLayer = new STPropsImpulseLayer();
			break;
		case 2:
			_propsLayer = new STPropsFreezeLayer();
			break;
		case 3:
			_propsLayer = new STPropsUmbrellaLayer();
			break;

		default:
			break;
		}

		// 设置开始点
		startPoint(startPoint);
		// 初始化
		_propsLayer.onInit();
		// 注册代理
		if (_propsLayer != null)
			_propsLayer.delegate = this;
		// startPoint runs before onInit because each layer's onInit positions its sprites from
		// _attackPoint and _startapoint. The layer sits at z-order 1000, above siblings with lower
		// z-order.
		STGameScene.shareScene().shareLayer()
				.addChild(_propsLayer, 1000);
		return this;
	} // end initWithID

	public void dealloc() {
		_propsData = null;
	}

	// 爆炸伤害类型
	public void attackStyle0() {
		// Hits every attacking or moving monster with no range check. HP is clamped at 0 before
		// monsterDeath and the monster's money is added to the score: 30 HP hit by 50 goes to -20,
		// then 0, and the monster dies.
		List<MonsterClass> array = STGameScene.shareScene().shareLayer()
				.getArmsArray();

		if (array != null) {
			for (MonsterClass arm : array) {
				if (arm.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK
						|| arm.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE) {

					arm.ShowBlood();

					arm.attribute.currentHP -= _propsData._attackLife;
					if (arm.attribute.currentHP <= 0) {
						arm.attribute.currentHP = 0;
						arm.monsterDeath();
						STLogic.shareLogic().addArmsScore(arm.attribute.money);
					}

				}
			}
		}
	}

	// 加速伤害类型
	public void attackStyle1() {
		List<MonsterClass> array = STGameScene.shareScene().shareLayer()
				.getArmsArray();

		if (array != null) {
			for (MonsterClass arm : array) {
				if (arm.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK
						|| arm.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE) {
					arm.hit(Effect.EFFECT_TYPE.EFFECT_MAGNETIC, arm.position().x,
							arm.position().y);
					arm._isSpeedEffect = true;
					// Speed is derived from the base moveSpeed, not the current speed, so repeated
					// hits do not compound: 2 times 0.5 gives 1 each time.
					arm.attribute.currentSpeed = arm.attribute.moveSpeed
							* _propsData._attackSpeed;
					arm.action.hitSpeed(_propsData._attackTime);
				}
			}
		}
	}

	// 冰冻伤害类型
	public void attackStyle2() {
		List<MonsterClass> array = STGameScene.shareScene().shareLayer()
				.getArmsArray();

		if (array != null) {
			for (MonsterClass arm : array) {
				if (arm.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK
						|| arm.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE) {
					float length = WYPoint.distance(arm.position(),
							_propsData._attackPoint);
					// Only monsters strictly closer than _attackRange cell heights to the attack
					// point are affected; hitFreeze receives _attackTime truncated, so 2.9 becomes
					// 2.
					if (length < _propsData._attackRange
							* Constant.MAP_BLOCK_CELL_HEIGHT) {
						arm.hit(Effect.EFFECT_TYPE.EFFECT_FREEZE, arm.position().x,
								arm.position().y);
						arm.attribute.currentSpeed = arm.attribute.moveSpeed;
						arm.isFreeze = true;
						arm.action.hitFreeze((int) _propsData._attackTime);
					}
				}
			}
		}
	}

	// 伞的伤害类型
	public void attackStyle3() {
		List<MonsterClass> array = STGameScene.shareScene().shareLayer()
				.getArmsArray();
		if (array != null) {
			for (MonsterClass arm : array) {
				if (arm.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK
						|| arm.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE) {
					float length = WYPoint.distance(arm.position(),
							_propsData._attackPoint);
					// Same range test as attackStyle2, then the same HP loss, clamp and scoring as
					// attackStyle0, but only inside the radius.
					if (length < _propsData._attackRange
							* Constant.MAP_BLOCK_CELL_HEIGHT) {

						arm.ShowBlood();
						arm.attribute.currentHP -= _propsData._attackLife;
						if (arm.attribute.currentHP <= 0) {
							arm.attribute.currentHP = 0;
							arm.monsterDeath();
							STLogic.shareLogic()
									.addArmsScore(arm.attribute.money);
						}
					}
				}
			}
		}
	}

	public void run() {
		_propsLayer.updata();
	}

	@Override
	public void attack() { // 回调
		// Called back by the layer; the same ID modulo 4 used in initWithID selects the effect.
		switch (_propsData._ID % 4) {
		case 0:
			attackStyle0();
			break;
		case 1:
			attackStyle1();
			break;
		case 2:
			attackStyle2();
			break;
		case 3:
			attackStyle3();
			break;

		default:
			break;
		}

	}

	public void deleteSelf() {
		// Nulling the reference makes a second call do nothing.
		if (_propsLayer != null) {
			_propsLayer.removeAllChildren(true);
			_propsLayer.getParent().removeChild(_propsLayer, true);
			_propsLayer.autoRelease();
			_propsLayer = null;
		}
	}

	@Override
	public void deleteProps() { // 回调
	}
}
