/*
 * Holds a monster's combat and reward numbers. initWithAttribute copies a template's values and
 * fills the current HP, shield and speed from their full values. setFlag then raises HP and shield
 * by flag times their _Aff factors and refills the current values.
 */
package com.milelio.starbunker.starbunkermonster.monsterclass;

import com.milelio.starbunker.picclass.PicNode;

import java.util.List;
import java.util.Map;

public class MonsterAttributeClass {
	//-------------------------------------------------------------------------------------------------------------//

	public int HP, currentHP, shield, currentShield, armor, MHZ, moveSpeed, money,value1,value2;
	public float HP_Aff, shield_Aff, currentSpeed, offsetx,offsety,value3,value4;
	
	public Monster.ARMOR_TYPE armorType;
	public Monster.MONSTER_TYPE monsterType;
	public Monster.MONSTER_SPECIAL_SKILL _skill;
	
	public int flag;


	//-------------------------------------------------------------------------------------------------------------//
	// Init
	
	public MonsterAttributeClass initWithAttribute(MonsterAttributeClass monsterattributeclass ) {

		// instanceof is false for null, so a null template copies nothing and leaves every field
		// at its default, including a null _skill.
		if ( monsterattributeclass instanceof MonsterAttributeClass ) {
			
			HP = monsterattributeclass.HP;
			currentHP = HP;
			HP_Aff = monsterattributeclass.HP_Aff;
			shield = monsterattributeclass.shield;
			currentShield = shield;
			
			shield_Aff = monsterattributeclass.shield_Aff;
			armorType = monsterattributeclass.armorType;
			armor = monsterattributeclass.armor;
			MHZ = monsterattributeclass.MHZ;
			moveSpeed = monsterattributeclass.moveSpeed;
			// moveSpeed is an int and widens to the float currentSpeed.
			currentSpeed = monsterattributeclass.moveSpeed;
			
			monsterType = monsterattributeclass.monsterType;
			money = monsterattributeclass.money;
			offsetx = monsterattributeclass.offsetx;
			offsety = monsterattributeclass.offsety;
			
			value1 = monsterattributeclass.value1;
			value2 = monsterattributeclass.value2;
			value3 = monsterattributeclass.value3;
			value4 = monsterattributeclass.value4;
		    
			// The skill is not taken from the template, and flag is not copied either.
			_skill = Monster.MONSTER_SPECIAL_SKILL.MONSTER_SKILL_NONE;
		}
		
		return this;
	}
	//-------------------------------------------------------------------------------------------------------------//
    // Adjust Monster

	public void setFlag(int _flag){
		flag = _flag;
	    // Example: HP 100, HP_Aff 1.5 and flag 4 give 100 + 6 = 106. The cast truncates, so shield
	    // 10, shield_Aff 0.3 and flag 5 give 11.5, stored as 11. The sum starts from the present
	    // HP and shield, so repeated calls stack.
	    HP = (int)(HP + HP_Aff * flag); 
	    currentHP = HP;
	    shield = (int)(shield + shield_Aff * flag);
		currentShield = shield;
	}
	//-------------------------------------------------------------------------------------------------------------//
    // Save Data

	public  Map<String, List<PicNode>> SaveData() {
		return null;
	}
	// -------------------------------------------------------------------------
}
