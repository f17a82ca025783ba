/*
 * Frames come from the "flaming" config, but they are cut from the shared "flame" texture. The
 * effect is marked loop.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonsterEffectFlaming extends MonsterEffect 
{
	
	public MonsterEffectFlaming initWithLayer(Layer layer)
	{	
  
		
		String picString = "flaming";
		
		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, "flame", layer);
		
		loop = true;
	    return this;
	}
}
