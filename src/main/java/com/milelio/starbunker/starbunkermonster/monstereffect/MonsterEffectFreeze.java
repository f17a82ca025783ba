/*
 * Freeze effect whose "freezeeffect" texture comes from the shared cache by id. It is marked loop.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonsterEffectFreeze extends MonsterEffect
{

	public MonsterEffectFreeze initWithLayer(Layer layer)
	{	
  
		String picString = "freezeeffect";

		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, "freezeeffect", layer);
        
		loop = true;
		
	    return this;
	}
	
	public void dealloc()
	{
		super.dealloc();
	}
}
