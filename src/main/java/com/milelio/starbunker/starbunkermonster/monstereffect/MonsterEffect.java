/*
 * Base class for a frame-by-frame sprite effect attached to a monster. initWithEffect takes a
 * frame list and a texture name. It creates a hidden sprite on the layer from the first frame.
 * Each ShowEffect call reveals the sprite, draws the frame at index, positions it from the
 * monster's offset table plus per-frame offsets, and advances index. It returns true once no frame
 * or position is available. Subclasses mostly just choose the config and texture name.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.starbunkerclass.MonsterEffectPosition;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.List;

public class MonsterEffect 
{
	   
    public List<MonsterEffectNode> nodeArray;    
    public Layer                   layer;
    public Sprite                  sprite;
    
    /**
     * Only set by subclasses here. ShowEffect never reads it and never wraps index.
     */
    public boolean loop;             //怪物的特效是否是动画  
	public boolean isRun; 
	/**
	 * Next frame to draw. Values at or past the list size make GetEffectNode return null.
	 */
	public int     index;
	
	
	public SpriteBatchNode batchNode;     //特效的精灵雪碧图
	
    public MonsterEffectNode GetEffectNode()
    {
    	 if (nodeArray == null || nodeArray.isEmpty())
    	      return null;
    	 
    	 if (index >= nodeArray.size())
    		  return null;
    	 
    	 MonsterEffectNode node = nodeArray.get(index);
    	 return node;
    }
	
	
	public MonsterEffect initWithEffect(List<MonsterEffectNode> _array, String picName, Layer _layer)
	{	
		nodeArray        = _array;
		layer            = _layer;
 	
		loop    = false;
		isRun   = false;
		
		index   = 0; 
           
        Texture2D  texture = null;
        
        // These four names come from the shared effect texture cache by id. Every other name is
        // loaded by file name.
        if (picName.equals("freezeeffect") || picName.equals("fire") || picName.equals("flame") || picName.equals("magnetic"))
        	texture = STTextureCache.shareCache().getEffectTextureWithId(picName);
		else
           texture = STTextureCache.shareCache().getEffectTextureWithFile(picName);
           
	    MonsterEffectNode node = this.GetEffectNode();
        // With an empty or null frame list, no sprite is created.
        if (node != null)
        {
        	WYRect rect = WYRect.make(node.px,node.py,node.pw,node.ph);
            sprite = Sprite.make(texture, rect);
            sprite.setAnchorPercent(0.5f, 0.5f);
            
      	    layer.addChild(sprite, Constant.ZORDER_MONSTER_EFFECT);
      	    // Scale 0 keeps the sprite invisible on the layer until ShowEffect first sets scale 1.
      	    sprite.scale(0);
        }
	    return this;
	}
	
	public void RemoveEffect()
	{
        layer.removeChild(sprite, true);  
	}
	
	/**
	 * A true result means the effect has finished, either because the monster has no offset entry
	 * or because the frames are used up. A false result means a frame was drawn.
	 */
	public boolean ShowEffect(float x, float y,Monster.MONSTER_DIRECTION_TYPE direction, String monsterid )
	{
		 boolean isStopEffect = false;

	     WYPoint point =  MonsterEffectPosition.ShareEffect().GetPosition(monsterid, direction.ordinal());
	      		  
		 if (point == null)
			 return true;
		 
		 sprite.scale(1);
		  
	    
            MonsterEffectNode node = this.GetEffectNode();
            if (node == null)
                return true;
            
            WYRect rect = WYRect.make(node.px, node.py, node.pw, node.ph);
            sprite.setTextureRect(rect);
            // Position is the monster's direction offset, plus the caller's x and y, plus the
            // frame's own off_x and off_y.
            sprite.setPosition(point.x + x + node.off_x, point.y + y + node.off_y);
            sprite.setAnchorPercent(0.5f, 0.5f);
	    	
      	  index++;
    	
    	return isStopEffect;    			
	}
	
	/**
	 * Moves index to the end, so the next ShowEffect returns true without drawing.
	 */
	public void StopEffect()
	{
		index = nodeArray.size();
	}
	
	public void dealloc()
	{
		if (nodeArray != null)
		{
			nodeArray.clear();
			nodeArray = null;
		}
		
		if (sprite != null)
		{
			sprite.autoRelease();		
			sprite = null;
		}
		
	}

}
