/*
 * Declares two enums that name monster effect kinds and attack kinds, with no behavior attached.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

public class Effect 
{
	/**
	 * Each constant matches an effect subclass or config name used elsewhere in the program.
	 */
	public enum EFFECT_TYPE
	{
        EFFECT_NONE,
		EFFECT_FIRE,
		EFFECT_FLASHING,
		EFFECT_FLAME,
		EFFECT_FLAMING,
		EFFECT_BOMB,
		EFFECT_MAGNETIC,
        EFFECT_DIZZINESS,
        EFFECT_BOMBCHANGE,
        EFFECT_THOR,
        EFFECT_TOXIC,
        EFFECT_BLOODRAVEN,
        EFFECT_SKRRUNNER,
        EFFECT_BISMAECK,
        EFFECT_THORAIR,
        EFFECT_SKRRUNNERAIR,
        EFFECT_FREEZE,
	}
	
	public enum ATTACT_TYPE
	{
		ATTACT_NORMAL,       //普通攻击
		ATTACT_SPEED,        //速度
		ATTACT_OTHER,        //物理攻击
		ATTACT_DIZZINESS,    //减速
        ATTACT_STORM,        //暴风雪直接杀怪
	}
}
