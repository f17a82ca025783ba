/*
 * Flashing effect that uses the "flashing" config and a file-loaded texture.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonsterEffectFlashing extends MonsterEffect 
{
	
	public MonsterEffectFlashing initWithLayer(Layer layer)
	{	
  
		String picString = "flashing";

		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, picString, layer);
		
        
	    return this;
	}
	
	public void dealloc()
	{
		super.dealloc();
	}
}
