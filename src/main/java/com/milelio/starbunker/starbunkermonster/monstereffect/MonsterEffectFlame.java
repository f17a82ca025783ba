/*
 * Flame effect whose "flame" texture comes from the shared cache by id.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonsterEffectFlame extends MonsterEffect 
{	
	public MonsterEffectFlame initWithLayer(Layer layer)
	{	
  
		String picString = "flame";
		
		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, picString, layer);

        
	    return this;
	}
	
	public void dealloc()
	{
		super.dealloc();
	}
	
			
}
