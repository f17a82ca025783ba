/*
 * Creates and drives tower projectiles. The static bulletWithID factories pick a subclass by ID
 * and call initWithID, which fills a fresh STBulletData and then calls the overridable onEnter
 * hook. On each tick a caller invokes run, which applies the hit through attackArms once isDied is
 * set, or otherwise paces updata by the data's lifecycle counter. The base onEnter marks the
 * bullet dead at once, so a plain STBulletNode strikes its targets on its first run, while
 * subclasses reset isDied in their own onEnter and move a sprite first. dealloc releases the maps,
 * data and sprite.
 */
package com.milelio.starbunker.bullet;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkermonster.monstereffect.Effect;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerClass;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.List;
import java.util.Map;

public class STBulletNode  {
	public STBulletData data;
	Map<String,PicNode> dict;
	public Sprite img;
	Texture2D texTure;
	Map<String, WYRect> rectDic;
	
	public boolean isDied; // 是否死亡;
	public int delay; // 延时;
	public double bulletFireGrade;
	public String BulletLaserGrade;
	/**
	 * Maps the shooter ID to a subclass; fire and laser bullets also load a rect table, and since
	 * that happens after init, rectDic is set only after onEnter has run. Several IDs share a
	 * class (1, 4, 5, 6, 9, 104, 105 and 206 use the base node) and differ only in the effect
	 * attackArms picks. Any ID not listed, such as 8, yields a bare node on which initWithID is
	 * never called, so its data stays null.
	 */
	public static STBulletNode bulletWithID(int id, TowerClass target, List<MonsterClass> totarget, WYPoint position, Tower.TOWER_DIRECTION dirction) {
		STBulletNode bullet;
		switch (id) {
		case 1:		// 科技炮火炮;
			bullet = new STBulletNode().initWithID(id, target, totarget,position, dirction);
			break;
		case 2:		// 科技兵喷火兵;
			bullet = new STBulletFire().initWithID(id, target, totarget,position, dirction);
			bullet.rectDic = ConfigClass.getRectDicWithFile("bulletfire");
			break;
		case 3:		// 科技兵激光兵;
			bullet = new STBulletLaser().initWithID(id, target, totarget,position, dirction);
			bullet.rectDic = ConfigClass.getRectDicWithFile("bulletlaser");
			break;
		case 4:		// 科技兵电磁兵;
			bullet = new STBulletNode().initWithID(id, target, totarget,position, dirction);
			break;
		case 5:		// 科技兵外星消波兵;
			bullet = new STBulletNode().initWithID(id, target, totarget,position, dirction);
			break;
		case 6:		// 科技兵雷神之眼兵;
			bullet = new STBulletNode().initWithID(id, target, totarget,position, dirction);
			break;
		case 7:		// 科技兵毒虫兵;
			bullet = new STBulletOrdinary().initWithID(id, target, totarget,position, dirction);
			break;
		case 9:		// 科技兵 自爆兵；
			bullet = new STBulletNode().initWithID(id, target, totarget,position, dirction);
			break;
		case 10:		// 科技兵 巡洋舰；
			bullet = new STBulletCruiser().initWithID(id, target, totarget,position, dirction);
			break;
		case 102:	//科技兵火神兵;
			bullet = new STBulletFire().initWithID(id, target, totarget,position, dirction);
			bullet.rectDic = ConfigClass.getRectDicWithFile("bulletfire");
			break;
		case 104:	//科技兵更换机炮兵;
			bullet = new STBulletNode().initWithID(id, target, totarget,position, dirction);
			break;
		case 105:	//科技兵脉冲空间兵;
			bullet = new STBulletNode().initWithID(id, target, totarget,position, dirction);
			break;
		case 106:	//科技兵雷神机动兵;
			bullet = new STBulletMissile().initWithID(id, target, totarget,position, dirction);
			break;
		case 107:	//科技兵密密兵;
			bullet = new STBulletOrdinary().initWithID(id, target, totarget,position, dirction);
			break;
		case 109:	//科技兵原太初兵
			bullet = new STBulletVirgin().initWithID(id, target, totarget,position, dirction);
			break;
		case 110:	//科技兵变异巡洋舰兵；
			bullet = new STBulletCruiser().initWithID(id, target, totarget,position, dirction);
			break;		
		case 206:	//科技兵更换机炮兵;
			bullet = new STBulletNode().initWithID(id, target, totarget,position, dirction);
			break;
		case 306:	//科技兵脉冲空间兵进化后机炮朝向;
			bullet = new STBulletMissile().initWithID(id, target, totarget,position, dirction);
			break;
			
		default:
			bullet = new STBulletNode();
			break;
		}
		return bullet;
	}
	/**
	 * Builds a cruiser bomb that flies between two points; it uses the point-based initWithID, so
	 * no shooter or target list is recorded.
	 */
	public static STBulletNode bulletWithID(int i,WYPoint sp,WYPoint ep,Tower.TOWER_DIRECTION dirction) {
		STBulletNode bullet = new STBulletCruiserBomb().initWithID(i, sp, ep, dirction);
		return bullet;
	}
	
	public void updata() {
		if (isDied) {
			
		}
	}
	
	/**
	 * Reads x, y, width and height from elements 1 to 4 and ignores element 0, so the array needs
	 * at least five entries; for example {"a","10","20","30","40"} gives a 30 by 40 rect at (10,
	 * 20). A non-numeric entry throws NumberFormatException.
	 */
	public WYRect getRect(String []stringArray) {
		
		float x = Float.valueOf(stringArray[1]).floatValue();
		float y = Float.valueOf(stringArray[2]).floatValue();
		float w = Float.valueOf(stringArray[3]).floatValue();
		float h = Float.valueOf(stringArray[4]).floatValue();
		WYRect rect = WYRect.make(x, y, w, h);
		
		return rect;
	}
	
	/**
	 * Requires the shooter to be known; bullets built by the point-based initializer have no
	 * startTarget and so hit nothing here.
	 */
	public void attackArms() {
		// 在这里处理子弹碰撞;
		if (data.startTarget != null) {			
			// Every listed monster takes the hit, not just the first, but only while moving or
			// attacking; monsters in any other status are passed over.
			for (MonsterClass monster : data.endtargetArray) {
				if (monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_MOVE || monster.status() == Monster.MONSTER_ACTION_STATUS.MONSTER_ATTACK) {
					// The ID fixes both the effect type and the attack-type ordinal handed to hit,
					// so a new bullet ID needs a case here as well as in bulletWithID.
					switch (data.ID) {
					case 1:		// 火炮 科技兵1;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_FIRE, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 2:		// 喷火兵 科技兵2;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_FLAME, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 3:		// 激光兵 科技兵3;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_FLASHING, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 4:		// 科技兵 电磁兵；
						monster.hit(Effect.EFFECT_TYPE.EFFECT_BOMB, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 5:		// 科技兵 外星消波兵；
						monster.hit(Effect.EFFECT_TYPE.EFFECT_MAGNETIC, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 6:		// 科技兵 雷神之眼兵；
						monster.hit(Effect.EFFECT_TYPE.EFFECT_THOR, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 7:		// 科技兵 毒虫兵；
						monster.hit(Effect.EFFECT_TYPE.EFFECT_TOXIC, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 9:		// 科技兵 自爆兵；
						monster.hit(Effect.EFFECT_TYPE.EFFECT_SKRRUNNER, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 10:		// 科技兵;
					case 110:	//科技兵变异巡洋舰兵；
						monster.hit(Effect.EFFECT_TYPE.EFFECT_BISMAECK, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
						
					case 102:	 // 科技兵火神兵 火炮兵升级;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_FLAMING, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 104:	//科技兵更换机炮兵;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_BOMBCHANGE, data.startTarget, Effect.ATTACT_TYPE.ATTACT_OTHER.ordinal());
						break;
					case 105:	//科技兵脉冲空间兵;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_MAGNETIC, data.startTarget, Effect.ATTACT_TYPE.ATTACT_SPEED.ordinal());
						break;
					case 106:	//科技兵雷神机动兵;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_THORAIR, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 107:	//科技兵密密兵;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_TOXIC, data.startTarget, Effect.ATTACT_TYPE.ATTACT_STORM.ordinal());
						break;
					case 109:	//科技兵原太初兵;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_SKRRUNNERAIR, data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					case 206:	//科技兵更换机炮兵;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_DIZZINESS, data.startTarget, Effect.ATTACT_TYPE.ATTACT_DIZZINESS.ordinal());
						break;
					case 306:	//科技兵脉冲空间兵进化后机炮朝向;
						monster.hit(Effect.EFFECT_TYPE.EFFECT_DIZZINESS, data.startTarget, Effect.ATTACT_TYPE.ATTACT_DIZZINESS.ordinal());
						break;
						
					default:
						// Unlisted IDs use the ID itself as an index into the effect enum.
						monster.hit(Effect.EFFECT_TYPE.values()[data.ID], data.startTarget, Effect.ATTACT_TYPE.ATTACT_NORMAL.ordinal());
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Once dead, the bullet applies its hit on every call. Otherwise currlifeCycle counts calls,
	 * and updata fires when the counter reaches lifeCycle, after which it restarts at 1. With
	 * lifeCycle 3 and the counter at 1, calls move it to 2, then 3 (update, reset to 1), then 2,
	 * then 3, so updata runs every third call; with lifeCycle 1 it runs on every call. A negative
	 * counter stops both updates and counting.
	 */
	public void run() {
		if (isDied) {
			attackArms();
		}else {
			if (data.currlifeCycle >= 0) {
				if (data.currlifeCycle == data.lifeCycle) {
					// 进入命令管理子弹；
					this.updata();
					data.currlifeCycle = 1;
				} else {
					data.currlifeCycle++;
				}
			}
		}
	}

	/**
	 * Base hook run at the end of initWithID; setting isDied here makes run go straight to
	 * attackArms.
	 */
	protected void onEnter() {
		isDied = true;
		
	}
	
	/**
	 * toarray must hold at least one monster, since its first entry gives the initial target
	 * position; an empty list throws. Any previous data is replaced, not merged.
	 */
	public STBulletNode initWithID(int id, TowerClass target, List<MonsterClass> toarray, WYPoint initpoint, Tower.TOWER_DIRECTION dirction) {
		
		data = new STBulletData();
		data.ID = id;								// bulletID;
		data.endtargetArray = toarray;				// bullet目标数组;
		data.startTarget = target;					// bullet来自哪个对象;
		data.startPosition = initpoint;				// bullet出生位置;
		data.targetPositon = toarray.get(0).position(); // bullet目标位置; 
		data.dirction = dirction;					// bullet子弹射向;
		
		onEnter();
		return this;
	}
	
	// bullet类型ID;
	// bullet起始位置;
	// bullet结束位置;
	// bullet轨迹方向;
	public STBulletNode initWithID(int ID, WYPoint sp, WYPoint ep, Tower.TOWER_DIRECTION dirction) {
		// Leaves startTarget and endtargetArray unset, so attackArms has nothing to act on for
		// bullets made this way.
		data = new STBulletData();
		data.ID = ID;					// bulletID;
		data.startPosition = sp;		// bullet出生位置;
		data.targetPositon = ep;		// bullet目标位置; 
		data.dirction = dirction;		// bullet子弹射向;
		
		onEnter();
		return this;
	}
	
	/**
	 * Clears and drops each held resource only if it is present, so a second call after the fields
	 * are nulled does nothing; the sprite is cleaned up before it is released.
	 */
	public void dealloc() {
		if (dict != null) {
			dict.clear();
			dict = null;
		}
		if (rectDic != null) {
			rectDic.clear();
			rectDic = null;
		}
		if (data != null) {
			data.dealloc();
			data = null;
		}
		if (img != null) {
			img.cleanup();
			img.autoRelease();
			img = null;
		}
		if (texTure != null) {
			texTure.autoRelease();
			texTure = null;
		}
	}
}
