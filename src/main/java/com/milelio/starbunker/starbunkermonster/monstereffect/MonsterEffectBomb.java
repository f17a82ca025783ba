/*
 * Bomb effect that uses the "bomb" frame config and texture, with the base class's one-shot
 * playback.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonsterEffectBomb extends MonsterEffect
{

	
	public MonsterEffectBomb initWithLayer(Layer layer)
	{	
  
		String picString = "bomb";

		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, picString, layer);

        
	    return this;
	}
	
	public void dealloc()
	{
		super.dealloc();
	}			
}
