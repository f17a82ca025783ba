/*
 * Holds one tower's combat, price and display settings as public fields. initWithAttribute copies
 * them from another instance, and SaveData flattens them into a map of strings for saving.
 */
package com.milelio.starbunker.starbunkertower.towerclass;

import java.util.HashMap;
import java.util.Map;

public class TowerAttributeClass {

	//! 特殊参数1
	public float value1;
	//! 特殊参数2
	public float value2;
	//! 特殊参数3
	public float value3;
	//! 特殊参数4
	public float value4;
	//! 特殊参数5
	public float value5;
	//! 特殊参数6
	public float value6;

	public float coffsetx;

	public float coffsety;

	/**
	 * The lock offsets and lock_scale are passed to the sprite's lock drawing on every tick of the
	 * tower's run.
	 */
	public int lock_x;

	public int lock_y;

	public float lock_scale;

	public float coff;

	public int MHZ;

	public String sound;

	/**
	 * Also sets the size of the mechanized tower's special effect.
	 */
	public float maxRangeGround;// 面射程

	public float maxRangeAir;

	public float minRangeGround;// 面射程

	public float minRangeAir;

	public int damageGround;

	public int damageAir;

	public Tower.TOWER_ATTACK_TYPE attackGroundType;

	public Tower.TOWER_ATTACK_TYPE attackAirType;

	public int speedGround;// 炮弹速度

	public int speedAir;// 炮弹速度

	public int targets;

	public int buyPrice;

	public int sellPrice;

	public int waitTime;

	public Tower.TOWER_TYPE type;

	public int attackType;

	/**
	 * A null argument fails the instanceof test, so every field is left unchanged and this is
	 * returned. coff, coffsetx and coffsety are not copied, so they keep this object's values.
	 */
	public TowerAttributeClass initWithAttribute(TowerAttributeClass attri) {

		if (attri instanceof TowerAttributeClass) {

			damageGround = attri.damageGround;

			damageAir = attri.damageAir;

			attackGroundType = attri.attackGroundType;

			attackAirType = attri.attackAirType;

			speedGround = attri.speedGround;

			speedAir = attri.speedAir;

			MHZ = attri.MHZ;

			minRangeAir = attri.minRangeAir;

			maxRangeAir = attri.maxRangeAir;

			minRangeGround = attri.minRangeGround;

			maxRangeGround = attri.maxRangeGround;

			targets = attri.targets;

			buyPrice = attri.buyPrice;

			sellPrice = attri.sellPrice;

			waitTime = attri.waitTime;

			type = attri.type;

			attackType = attri.attackType;

			sound = attri.sound;

			value1 = attri.value1;

			value2 = attri.value2;

			value3 = attri.value3;

			value4 = attri.value4;

			value5 = attri.value5;

			value6 = attri.value6;

			lock_x = attri.lock_x;
			lock_y = attri.lock_y;

			lock_scale = attri.lock_scale;
		}
		return this;
	}

	/**
	 * Each key is the field name with a leading underscore. Each value is a string, and enums and
	 * a null sound are written in their string form.
	 */
	public Map<String, String> SaveData() {

		Map<String, String> dict = new HashMap<String, String>();

		dict.put("_damageGround", damageGround + "");

		dict.put("_damageAir", damageAir + "");

		dict.put("_attackGroundType", attackGroundType + "");

		dict.put("_attackAirType", attackAirType + "");

		dict.put("_speedGround", speedGround + "");

		dict.put("_speedAir", speedAir + "");

		dict.put("_MHZ", MHZ + "");

		dict.put("_minRangeAir", minRangeAir + "");

		dict.put("_maxRangeAir", maxRangeAir + "");

		dict.put("_minRangeGround", minRangeGround + "");

		dict.put("_maxRangeGround", maxRangeGround + "");

		dict.put("_targets", targets + "");

		dict.put("_buyPrice", buyPrice + "");

		dict.put("_sellPrice", sellPrice + "");

		dict.put("_waitTime", waitTime + "");

		dict.put("_coff", coff + "");

		dict.put("_type", type + "");

		dict.put("_attackType", attackType + "");

		dict.put("_sound", String.format("%s", sound));

		// value1 to value6 use %f, which gives six decimals in the default locale, so 1.5 becomes
		// 1.500000. The other floats use plain concatenation, so 1.5 stays 1.5.
		dict.put("_value1", String.format("%f", value1));

		dict.put("_value2", String.format("%f", value2));

		dict.put("_value3", String.format("%f", value3));

		dict.put("_value4", String.format("%f", value4));

		dict.put("_value5", String.format("%f", value5));

		dict.put("_value6", String.format("%f", value6));

		dict.put("_coffsetx", coffsetx + "");

		dict.put("_coffsety", coffsety + "");

		dict.put("_lock_x", lock_x + "");
		dict.put("_lock_y", lock_y + "");

		dict.put("_lock_scale", lock_scale + "");

		return dict;
	}
}
