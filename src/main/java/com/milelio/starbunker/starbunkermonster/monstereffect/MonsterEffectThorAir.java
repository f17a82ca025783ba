/*
 * Effect built from the "thorair" config and file texture, with base one-shot playback.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonsterEffectThorAir extends MonsterEffect 
{	
	
	public MonsterEffectThorAir initWithLayer(Layer layer)
	{	
  
		String picString = "thorair";
		
		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, picString, layer);
               
	    return this;
	}
}
