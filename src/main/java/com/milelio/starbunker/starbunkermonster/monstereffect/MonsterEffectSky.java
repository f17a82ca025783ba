/*
 * Effect using the "thorair" frames, drawn at half size through an int-argument ShowEffect.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonsterEffectSky extends MonsterEffect 
{
	
	public MonsterEffectSky initWithLayer(Layer layer)
	{	
		String picString = "thorair";  	
		
		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, picString, layer);
	    
	    return this;
	}
	
	/**
	 * This is an overload, not an override, so only int-argument calls get the half scale. The
	 * direction ordinal must be inside the enum's range.
	 */
	public boolean ShowEffect(int x,int y,int direction,String monsterid )
	{
		boolean isStopEffect = super.ShowEffect(x,y,Monster.MONSTER_DIRECTION_TYPE.values()[direction],monsterid);
		// Set after the base call, since the base resets the scale to 1 on every frame.
		sprite.setScale(0.5f);
		
  	    return isStopEffect;
	}
	
	
}
