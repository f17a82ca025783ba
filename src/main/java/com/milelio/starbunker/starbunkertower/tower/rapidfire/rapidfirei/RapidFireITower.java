/*
 * Runs a rapid-fire tower that picks one target, turns to one of 36 facings and fires one bullet
 * carrying that target plus every other monster inside a rectangular strip toward it.
 * initWithRapidFireI must run first, because attack, StartAttack and addBullet all read the info,
 * attribute and action objects it fills. Each attack call tries the first entry of the layer's
 * fixed arms list, then falls back to monsters found at the tower's attack map points.
 * getPointArray builds the strip, isCanAttack tests monsters against it, SetDirectionTo picks the
 * facing, and addBullet places the bullet at that facing's muzzle offset.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfirei;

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

// TODO 炮塔子弹发射点位置和有效范围
public class RapidFireITower extends TowerMechanizedClass {

	public RapidFireITower() {
		super();
	}

	// 各方向（共36个）的子弹发射点偏移
	WYPoint[] offSetFI = {
	WYPoint.make(0 * Constant.scaleX, 15 * Constant.scaleY),
			WYPoint.make(2 * Constant.scaleX, 15 * Constant.scaleY),
			WYPoint.make(4 * Constant.scaleX, 13 * Constant.scaleY),
			WYPoint.make(7 * Constant.scaleX, 15 * Constant.scaleY),
			WYPoint.make(9 * Constant.scaleX, 15 * Constant.scaleY),
			WYPoint.make(11 * Constant.scaleX, 15 * Constant.scaleY),
			WYPoint.make(15 * Constant.scaleX, 17 * Constant.scaleY),
			WYPoint.make(22 * Constant.scaleX, 16 * Constant.scaleY),
			WYPoint.make(28 * Constant.scaleX, 13 * Constant.scaleY),
			WYPoint.make(30 * Constant.scaleX, 8 * Constant.scaleY),
			WYPoint.make(28 * Constant.scaleX, 3 * Constant.scaleY),
			WYPoint.make(27 * Constant.scaleX, -2 * Constant.scaleY),
			WYPoint.make(25 * Constant.scaleX, -7 * Constant.scaleY),
			WYPoint.make(21 * Constant.scaleX,
					-9 * Constant.scaleY),
			WYPoint.make(16 * Constant.scaleX, -11 * Constant.scaleY),
			WYPoint.make(11 * Constant.scaleX, -12 * Constant.scaleY),
			WYPoint.make(7 * Constant.scaleX, -12 * Constant.scaleY),
			WYPoint.make(4 * Constant.scaleX, -12 * Constant.scaleY),
			WYPoint.make(0 * Constant.scaleX, -12 * Constant.scaleY),
			WYPoint.make(-4 * Constant.scaleX, -12 * Constant.scaleY),
			WYPoint.make(-8 * Constant.scaleX, -12 * Constant.scaleY),
			WYPoint.make(-12 * Constant.scaleX,
					-12 * Constant.scaleY),
			WYPoint.make(-17 * Constant.scaleX, -11 * Constant.scaleY),
			WYPoint.make(-22 * Constant.scaleX, -9 * Constant.scaleY),
			WYPoint.make(-26 * Constant.scaleX, -7 * Constant.scaleY),
			WYPoint.make(-28 * Constant.scaleX, -2 * Constant.scaleY),
			WYPoint.make(-29 * Constant.scaleX, 3 * Constant.scaleY),
			WYPoint.make(-31 * Constant.scaleX, 8 * Constant.scaleY),
			WYPoint.make(-27 * Constant.scaleX, 13 * Constant.scaleY),
			WYPoint.make(-21 * Constant.scaleX,
					16 * Constant.scaleY),
			WYPoint.make(-14 * Constant.scaleX, 17 * Constant.scaleY),
			WYPoint.make(-11 * Constant.scaleX, 16 * Constant.scaleY),
			WYPoint.make(-9 * Constant.scaleX, 17 * Constant.scaleY),
			WYPoint.make(-4 * Constant.scaleX, 14 * Constant.scaleY),
			WYPoint.make(-3 * Constant.scaleX, 15 * Constant.scaleY),
			WYPoint.make(-1 * Constant.scaleX, 15 * Constant.scaleY),
	};

	// /角色头部显示点，（左右上下）
	WYPoint[] headRPointOff = {
	// 角色中心点 左
	WYPoint.make(10 * Constant.scaleX, 0 * Constant.scaleX),
			// 右
			WYPoint.make(-10 * Constant.scaleX, 0 * Constant.scaleX),
			// 上
			WYPoint.make(0 * Constant.scaleX, -10 * Constant.scaleY),
			// 下
			WYPoint.make(0 * Constant.scaleX, 10 * Constant.scaleY)

	};

	/**
	 * TODO 初始化第一个炮塔
	 * 
	 * @param layer
	 *            对应的层
	 * @param z
	 *            z轴
	 * @param direction
	 *            方向
	 * @param isHidden
	 *            是否影藏
	 * @param status
	 *            自身状态类型
	 */
	public RapidFireITower initWithRapidFireI(

			Layer layer, int tag, float coff, int z, Tower.TOWER_DIRECTION direction,
			boolean isHidden, int waitIndex, Tower.TOWER_STATUS status,
			boolean isChangewaitTime, int waitTime) {

		// 设置基本属性
		info = new RapidFireIInfo().initWithInfo(TowerInfo.ShareInfo()
				.getTowerInfo("rapidfire-1"));

		// 设置炮塔攻击
		attribute = new RapidFireIAttribute().initWithAttribute(TowerAttribute
				.ShareAttribute().getTowerAttri("rapidfire", "1"));

		// Runs after initWithAttribute because that call creates the attribute object; the
		// caller's coff then replaces whatever the table supplied.
		attribute.coff = coff;

		// 动作类设定, TODO 设置加强动画
		String acPlist = "rapidfire_action";// plist位置
		String acKey = "rapidfire";// ID key

		// Needs attribute already set, since it passes attribute.type and attribute.waitTime as
		// well as the attribute itself.
		action = new RapidFireIAction().initActionWithLayer(layer,
				acKey, waitTime, acPlist, attribute.type, z, direction,
				1, isHidden, attribute, "groundlightefficiency", waitIndex,
				status, isChangewaitTime, attribute.waitTime);

		// Returning this lets construction and setup chain in one expression.
		return this;
	}

	// / 开始攻击，子类可以继承后，添加特效
	@Override
	public void StartAttack() {

		// The action plays the animation first, then the attribute's sound plays through the
		// shared player.
		action.StartAttack();

		// 播放特定声音
		SoundPlayer.ShareShound().PlayEffect(attribute.sound);

	}

	// 设置方向，tower_message 信息里进行设置
	@Override
	public Tower.TOWER_DIRECTION SetDirectionTo(WYPoint message) {

		Tower.TOWER_DIRECTION[] array = Tower.TOWER_DIRECTION.values();

		// 与y轴正方向的顺时针夹角
		float radian = 0;

		final float M_PI_2 = (float) Math.PI / 2;// 90度

		WYPoint point = WYPoint.sub(message, position());

		// Turns the standard angle from +x into a clockwise angle from +y; atan2 lies in (−π, π],
		// so radian lies in [−π/2, 3π/2).
		radian = (float) (M_PI_2 - Math.atan2(point.y, point.x));

		// 取整，每90度分为9个方向，整圈共36个
		int tower_angle = (int) Math.floor(radian * 9 / M_PI_2);

		// 共36个方向，为0 ～35
		if (tower_angle < 0) {
			// Negative indices come only from targets left of the up axis: straight left gives
			// radian −π/2, so floor(−9) is shifted by the TOWER_DIRECTION_MAX ordinal. Other
			// examples: up gives 0, right gives 9, down gives 18.
			tower_angle = tower_angle
					+ Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal();
		}

		return array[tower_angle];
	}

	// / 判断point是否在范围内
	// TODO 锁定区域
	public boolean isCanAttack(List<WYPoint> Parray,
			WYPoint Pt) {
		// Even-odd ray cast: every polygon edge crossed by a ray from the point toward +x flips
		// isIn, so an odd count means inside; an empty list returns false.
		boolean isIn = false;
		WYPoint point = WYPoint.make(Pt.x, Pt.y);

		float x = point.x;
		float y = point.y;

		WYPoint cp;
		WYPoint pp;

		// Starting j at the last index pairs the last vertex with the first, so the closing edge
		// is tested too.
		for (int i = 0, j = Parray.size() - 1; i < Parray.size(); j = i++) {// 第一个点和最后一个点作为第一条线

			cp = Parray.get(i);
			pp = Parray.get(j);

			// The straddle test runs first, so the division only happens when the edge's end y
			// values differ. Example: rectangle (0,0),(10,0),(10,5),(0,5) and point (3,2) cross
			// only the x=10 edge, giving true.
			if (((cp.y > y) != (pp.y > y))
					&& (x < (pp.x - cp.x) * (y - cp.y) / (pp.y - cp.y) + cp.x)) {
				if (isIn == true) {
					isIn = false;
				} else {
					isIn = true;
				}
			}
		}
		return isIn;

	}

	// / 射击范围，根据GridPoint确定方向
	// TODO 方向确定，具体坐标点确定
	public List<WYPoint> getPointArray(WYPoint GridPoint,
			float width, float canShootDis, float canAttackRange) {

		// A null result tells attack the target is out of reach.
		if (GridPoint == null)
			return null;
		WYPoint Gridpoint = WYPoint.make(GridPoint.x,
				GridPoint.y);
		float distance = WYPoint.distance(position(), Gridpoint);
		// / 到达射击条的长度
		float lenght = 0.5f + canAttackRange;
		// 到达最远距离，再多出半个
		float len = lenght
				* (Constant.MAP_BLOCK_CELL_WIDTH + Constant.MAP_BLOCK_CELL_HEIGHT)
				/ 2;

		// The reach limit is (0.5 + range) times the mean cell size; with range 3 and 40×40 cells,
		// targets beyond 140 are rejected.
		if (!(distance <= len)) {
			return null;
		}

		WYPoint P1 = WYPoint.makeZero();
		WYPoint P2 = WYPoint.makeZero();

		WYPoint P3 = WYPoint.makeZero();

		WYPoint P4 = WYPoint.makeZero();

		WYPoint direction;
		float D;
		float sinAngle;

		float cosAngle;

		// 炮塔中心点
		WYPoint Pt = position();

		direction = WYPoint.sub(Gridpoint, Pt);
		D = WYPoint.length(direction);
		// Unit direction components toward the target, reused for both the perpendicular and the
		// forward extension.
		sinAngle = direction.y / D;
		cosAngle = direction.x / D;

		// P1 and P2 sit half the width to each side of the tower, along the perpendicular (−sin,
		// cos).
		P1.x = Pt.x - (width * 0.5f * sinAngle);
		P1.y = Pt.y + (width * 0.5f * cosAngle);
		P2.x = Pt.x + (width * 0.5f * sinAngle);
		P2.y = Pt.y - (width * 0.5f * cosAngle);

		// P3 and P4 push P2 and P1 forward by canShootDis. Tower (0,0) aiming right with width 35
		// and length 200 gives (0,17.5), (0,−17.5), (200,−17.5), (200,17.5).
		P3.x = P2.x + canShootDis * cosAngle;
		P3.y = P2.y + canShootDis * sinAngle;

		P4.x = P1.x + canShootDis * cosAngle;
		P4.y = P1.y + canShootDis * sinAngle;

		List<WYPoint> PArray = new ArrayList<WYPoint>();

		// The order P1, P2, P3, P4 walks the rectangle's outline, which isCanAttack needs so its
		// edges don't cross.
		PArray.add(P1);
		PArray.add(P2);
		PArray.add(P3);
		PArray.add(P4);

		return PArray;

	}

	// / 发射子弹
	// TODO 子弹如何加入
	@Override
	public void addBullet(List<MonsterClass> array) {

		// The current facing's ordinal indexes both the 36-entry muzzle table and the direction
		// enum.
		int direction = this.direction().ordinal();

		if (direction > 36) {
			direction -= 36;
		} else if (direction < 0) {
			direction += 36;
		}

		// The bullet starts at the tower position plus the muzzle offset for this facing and
		// receives the whole target list.
		STBulletNode bullet = STBulletNode.bulletWithID(
				this.attackType(), this, array, WYPoint.add(
						this.position(), this.offSetFI[direction]),
				Tower.TOWER_DIRECTION.values()[direction]);

		// This tower always fires grade A.
		bullet.BulletLaserGrade = "A";

		STGameScene.shareScene().shareLayer().addBullet(bullet);

	}

	// / Tower进行攻击,怪物进入炮塔区域时，
	@Override
	public void attack() {
		// 0单个 1 多个 2直线多个 3 激光
		if (attribute == null || this.action.status() != Tower.TOWER_STATUS.TOWER_CAN_ATTACK) {

			// Nothing fires without attributes or while the action is not in the can-attack state.
			return;

		}
		List<MonsterClass> armsArray = STGameScene.shareScene().shareLayer()
				.getfixArmsArray();
		WYPoint p;
		Monster.MONSTER_TYPE t;
		MonsterClass monster1 = null;// 最优用的攻击对象
		MonsterClass monster2 = null;
		// 就是根据自己的等级获取查看
		if ((armsArray != null) && (!armsArray.isEmpty())) {
			// Only the first fixed-list entry is tried as the preferred target; if attackMapArray
			// is empty, this block does nothing.
			monster1 = armsArray.get(0);

			// 先遍历所有的点位置
			for (STMapPoint currMapPoint : this.attackMapArray) {

				// 取得怪物状态，行动中的才能进行攻击
				if (monster1.status() != Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
						&& monster1.status() != Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {

					// Only monsters that are moving or attacking can be targeted.
					continue;
				}

				p = monster1.position();

				t = monster1.monsterType();

				// 激光形状
				List<WYPoint> pointArray = null;

				if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {

					// A zero ground range means this tower never targets ground monsters; air and
					// other types use maxRangeAir.
					if (attribute.maxRangeGround == 0)
						continue;

					// 这里激光A,B,C都不影响 只是区别声音和动画
					// 激光也受可移动范围限制
					// range1能点中区域
					pointArray = this
							.getPointArray(p, 35f,
									200f, attribute.maxRangeGround);

				} else {

					if (attribute.maxRangeAir == 0)
						continue;

					pointArray = this
							.getPointArray(p, 35f, 200f,
									attribute.maxRangeAir);
				}

				// A non-null strip means the target is in reach; the target goes first, followed
				// by every other monster whose position is inside the strip.
				if (pointArray != null) {

					List<MonsterClass> attackArray = new ArrayList<MonsterClass>();
					attackArray.add(monster1);

					List<MonsterClass> armsArray1 = STGameScene
							.shareScene().shareLayer().getArmsArray();

					for (MonsterClass mo : armsArray1) {
						// Skips the target so it is not added twice.
						if ((mo).equals(monster1))
							continue;

						if (isCanAttack(pointArray, mo.position())) {
							attackArray.add(mo);
						}
					}
					if (!attackArray.isEmpty()) {

						monster2 = attackArray
								.get(0);

						Tower.TOWER_DIRECTION des = SetDirectionTo(monster2
								.position());

						// The facing must change before addBullet, which reads direction() to
						// choose the muzzle offset and the bullet's direction.
						ChangeDirection(des);

						StartAttack();

						addBullet(attackArray);

					}
					// Returns after the first in-reach target, so each call fires at most one
					// bullet.
					return;

				}

			}

		}
		for (STMapPoint currMapPoint : this.attackMapArray) {

			// The fallback scans, point by point, the monsters the current map reports at each
			// attack map point.
			List<Object> chapterArray = STMapManger.shareManger()
					.getCurrMap().getMonsterAtMapPoint(currMapPoint);

			// 先遍历所有的点位置

			if (chapterArray != null) {
				for (Object object : chapterArray) {
					// Every entry is cast to MonsterClass, so any other object here throws.
					MonsterClass monster = (MonsterClass) object;

					if (armsArray != null && !armsArray.isEmpty()) {
						// Skips the preferred monster, which the first block already checked.
						if (monster1.equals(monster)) {

							continue;

						}
					}

					// 取得怪物状态，行动中的才能进行攻击
					if (monster.status() != Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE
							&& monster.status() != Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {

						continue;
					}

					// 不可见且污染单元不能攻击
					if (monster.isStealthAttack == false
							&& "bomb".equals(monster.key())) {

						continue;
					}

					// Reach here is measured from offPosition, unlike the preferred-target path,
					// which uses position.
					p = monster.offPosition();
					t = monster.monsterType();

					// 激光形状
					List<WYPoint> pointArray = null;

					if (t == Monster.MONSTER_TYPE.GROUD_MONSTER) {

						if (attribute.maxRangeGround == 0)
							continue;

						// 这里激光A,B,C都不影响 只是区别声音和动画
						// 激光也受可移动范围限制
						pointArray = this
								.getPointArray(p, 35f, 200f,
										attribute.maxRangeGround);
					} else {

						if (attribute.maxRangeAir == 0)
							continue;

						pointArray = this
								.getPointArray(p, 35f,
										200f, attribute.maxRangeAir);
					}

					// 能被攻击
					if (pointArray != null) {

						List<MonsterClass> attackArray = new ArrayList<MonsterClass>();
						attackArray.add(monster);

						List<MonsterClass> armsArray1 = STGameScene
								.shareScene().shareLayer()
								.getArmsArray();

						for (MonsterClass mo : armsArray1) {
							if ((mo).equals(monster))
								continue;

							if (isCanAttack(pointArray, mo.position())) {
								attackArray.add(mo);
							}
						}
						if (!attackArray.isEmpty()) {

							monster2 = attackArray
									.get(0);

							// The monster's direction ordinal indexes the four-entry headRPointOff
							// table, so it must be 0–3. For example, ordinal 0 shifts the aim
							// point by 10·scaleX along x.
							int en = monster2.getDirection().ordinal();

							Tower.TOWER_DIRECTION des = SetDirectionTo(WYPoint
									.add(monster2.position(),
											headRPointOff[en]));

							ChangeDirection(des);

							StartAttack();

							addBullet(attackArray);

						}
						// As above, the first in-reach monster ends the call.
						return;

					}

				}

			}

		}

	}

}
