/*
 * Dizziness effect built from the "dizziness" config. It keeps the base dealloc and is marked
 * loop.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.wiyun.engine.nodes.Layer;

import java.util.List;

public class MonsterEffectDizziness extends MonsterEffect 
{
	
	public MonsterEffectDizziness initWithLayer(Layer layer)
	{	
        
		String picString = "dizziness";

		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(picString);
		
		super.initWithEffect(array, picString, layer);

		loop = true;
	    return this;
	}	
}
