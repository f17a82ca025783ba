/*
 * Fire effect whose "fire" texture comes from the shared cache by id.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonstereffectFire extends MonsterEffect 
{
	 
	
	public MonstereffectFire initWithLayer(Layer layer)
	{	
  
		String picString = "fire";  	
		
		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, picString, layer);
        
	    return this;
	}
	
	public void dealloc()
	{
		super.dealloc();
	}			
}
