/*
 * Purple bomb effect with an int-argument ShowEffect that takes the direction as an ordinal.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonsterEffectPurColor extends MonsterEffect 
{	
	public MonsterEffectPurColor initWithLayer(Layer layer)
	{	
         
		String picString = "purplebomb";
		
		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, picString, layer);
               
	    return this;
	}
	
	/**
	 * This overloads the base rather than overriding it, so calls with float coordinates or an
	 * enum direction go to the base. A direction outside the enum's range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean ShowEffect(int x,int y,int direction,String monsterid )
	{
		boolean isStopEffect = super.ShowEffect(x,y,Monster.MONSTER_DIRECTION_TYPE.values()[direction],monsterid);
		
  	    return isStopEffect;
	}
}
