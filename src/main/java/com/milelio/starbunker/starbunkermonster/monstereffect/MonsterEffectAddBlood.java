/*
 * Heal effect whose sprite is rotated to face the monster's direction. Its frames come from the
 * "addblood" config. ShowEffect sets the rotation and selects the frame before looking up the
 * position. Unlike the base, it ignores the per-frame off_x and off_y.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.starbunkerclass.MonsterEffectPosition;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.List;

public class MonsterEffectAddBlood extends MonsterEffect
{

	
	public MonsterEffectNode GetEffectNode()
    {
    	 if (nodeArray == null || nodeArray.size() == 0)
    	      return null;
    	 
    	 if (index >= nodeArray.size())
    		  return null;
    	 
    	 MonsterEffectNode node = nodeArray.get(index);
    	 return node;
    }
	
	public MonsterEffectAddBlood initWithLayer(Layer layer)
	{	
  
		String picString = "addblood";
		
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
		
		 
        // RIGHT gives 330 degrees, LEFT 30, DOWN 0 and UP 180. Any other direction keeps the last
        // rotation.
        if (direction == Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_RIGHT)       
		   sprite.setRotation(330);
        else if (direction == Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_LEFT)
        	sprite.setRotation(30);
        else if (direction == Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_DOWN)       
   		   sprite.setRotation(0);
           else if (direction == Monster.MONSTER_DIRECTION_TYPE.MONSTER_DIRECTION_UP)
           	sprite.setRotation(180);
        
		
		sprite.scale(1);
		
		 // Frames used up return true before the position lookup runs.
		 MonsterEffectNode node = this.GetEffectNode();
         if (node == null)
             return true;
         
		boolean isStopEffect = false;
		
        WYRect rect = WYRect.make(node.px, node.py, node.pw, node.ph);
        sprite.setTextureRect(rect);
        
        WYPoint point =  MonsterEffectPosition.ShareEffect().GetPosition(monsterid, direction.ordinal());
        if (point == null)
            return true;
        
        sprite.setPosition(point.x + x, point.y + y);
 	    sprite.setAnchorPercent(0.5f, 0.5f);
 	    
 	    index++;
    	
		return isStopEffect;    			
	}
	
	/**
	 * Removes the sprite's children and drops the reference. The sprite itself is not removed from
	 * the layer here.
	 */
	public void removeAddBloodEffect()
	{
		if (sprite != null)
		{
			sprite.removeAllChildren(true);
			sprite = null;
		}
		
		
	}
	
	
	
	
	
}
