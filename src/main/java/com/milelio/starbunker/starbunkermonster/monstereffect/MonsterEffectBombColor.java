/*
 * Purple bomb effect that tints the sprite after each frame.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYColor3B;

import java.util.List;

public class MonsterEffectBombColor extends MonsterEffect 
{	
	public MonsterEffectBombColor initWithLayer(Layer layer)
	{	
         
		String picString = "purplebomb";
		
		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, picString, layer);
               
	    return this;
	}
	
	public void dealloc()
	{
		super.dealloc();
	}
	
	public boolean ShowEffect(float x,float y,Monster.MONSTER_DIRECTION_TYPE direction,String monsterid )
	{
		boolean isStopEffect = super.ShowEffect(x,y,direction,monsterid);
		
		// The tint (120, 255, 255) is applied after the base call, on every frame, including calls
		// that return true.
		sprite.setColor(WYColor3B.make(120, 255, 255));
			
  	    return isStopEffect;
	}
	
}
