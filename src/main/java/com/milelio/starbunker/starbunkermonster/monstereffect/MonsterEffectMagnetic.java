/*
 * Magnetic effect whose "magnetic" texture comes from the shared cache by id.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonsterEffectMagnetic extends MonsterEffect 
{	
	
	public MonsterEffectMagnetic initWithLayer(Layer layer)
	{	

		String picString = "magnetic";
		
		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, picString, layer);
	    
	    return this;
	}
	
	public void dealloc()
	{
		super.dealloc();
	}
			
}
