/*
 * Holds the enums shared by the monster classes. The action status drives
 * MonsterActionClass.runMove, and the direction is handed to the sprite on each move. Armor,
 * ground or air type, and special skill are stored as fields of MonsterAttributeClass.
 */
package com.milelio.starbunker.starbunkermonster.monsterclass;

public class Monster {
	/**
	 * runMove uses these states. MONSTER_MOVE and MONSTER_ATTACK draw the moving sprite, while
	 * MONSTER_DEATH, MONSTER_LOSE and MONSTER_REMOVER step toward MONSTER_END. MONSTER_BOMB has no
	 * case in runMove.
	 */
	public enum MONSTER_ACTION_STATUS {           // 怪的动作的枚举类型
		MONSTER_MOVE,                                   // 移动
		MONSTER_ATTACK,                                 // 攻击
		MONSTER_DEATH,                                  // 死亡
		MONSTER_LOSE,                                   // 消失
		MONSTER_BOMB,                                   // 爆炸
		MONSTER_REMOVER,                                // 怪销毁
		MONSTER_END,                                    // 移动结束
	} 
	public enum MONSTER_MOVE_TYPE {               // 怪移动类型
		MONSTER_MOVE_RIGHT,                             // 右移
		MONSTER_MOVE_LEFT,                              // 左移
		MONSTER_MOVE_DOWN,                              // 下移
		MONSTER_MOVE_UP,                                // 上移
		
		MONSTER_MOVE_RIGHT_SHADOW,
		MONSTER_MOVE_LEFT_SHADOW,
		MONSTER_MOVE_DOWN_SHADOW,
		MONSTER_MOVE_UP_SHADOW,
		
		MONSTER_MOVE_DEATH,                             // 死亡
		MONSTER_DEATH_LOSE,                             // 消失
	} 
	/**
	 * runMove passes the ordinal of this type to ShowShield, so reordering these constants changes
	 * the number the sprite receives.
	 */
	public enum MONSTER_DIRECTION_TYPE {          // 怪移动路线的方向
		MONSTER_DIRECTION_RIGHT,                        // 右移
		MONSTER_DIRECTION_LEFT,                         // 左移
		MONSTER_DIRECTION_DOWN,                         // 下移
		MONSTER_DIRECTION_UP,                           // 上移
	}
	public enum ARMOR_TYPE {                       // 怪的护甲枚举
		LIGHT_ARMOR,                                    // 轻甲
		MIDDLE_ARMOR,                                   // 中甲
		HEAVY_ARMOR,                                    // 重甲
	}
	public enum MONSTER_TYPE {                    // 怪的类型（天空、陆地）
		GROUD_MONSTER,                                  // 陆地
		AIR_MONSTER,                                    // 天空
	}
	/**
	 * initWithAttribute sets the skill of every copied attribute to MONSTER_SKILL_NONE, whatever
	 * the template holds.
	 */
	public enum MONSTER_SPECIAL_SKILL {           // 怪的技能
		MONSTER_SKILL_NONE,                             // 无技能
		MONSTER_SKILL_HIDDEN,                           // 隐身技能
		MONSTER_SKILL_GREED_BLOOD,						//灰血
	}
}
