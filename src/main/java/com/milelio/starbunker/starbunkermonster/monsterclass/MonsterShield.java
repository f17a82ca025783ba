/*
 * Draws a two-layer shield over a monster. initShieldWithLayer cuts two 100x100 frames from one
 * texture and adds both to the layer at once. ShowShield is called each tick: it moves both
 * sprites to a per-monster, per-direction offset, scaled to the screen. It also pulses the second
 * sprite's alpha down and back up. CloseShield detaches the sprites, and dealloc releases them.
 */
package com.milelio.starbunker.starbunkermonster.monsterclass;

import com.milelio.starbunker.starbunkerclass.MonsterEffectPosition;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class MonsterShield 
{
	Sprite _sprite1;
    Sprite _sprite2;
    Layer _node;
   
    /**
     * Here this holds the fade direction for _sprite2: false means fading out, true means fading
     * in.
     */
    boolean _isShow;
    
    public MonsterShield initShieldWithLayer(Layer layer, int order, float scale)
    {
    	_node = layer;
    	
  	    _isShow = false;
  	       	
    	Texture2D textNormal = Texture2D.makeFilePNG(Tools.getResString("monstershield", 0));
        
        _sprite1 = Sprite.make(textNormal, WYRect.make(0,0,100,100));
        _sprite1.setAnchorPercent(0.5f, 0.5f);
        _sprite1.setScale(scale);
    	_node.addChild(_sprite1, order);

    	// The second frame starts at y 102, directly below the first frame's 100-pixel cell, with
    	// a 2-pixel gap.
    	_sprite2 = Sprite.make(textNormal, WYRect.make(0, 102, 100, 100));
        _sprite2.setAnchorPercent(0.5f, 0.5f);
        _sprite2.setScale(scale);
    	_node.addChild(_sprite2, order);
    	
    	return this;    
    }
    
    public void CloseShield()
    {
    	if (_node != null)
    	{
    		_node.removeChild(_sprite1,true);
    	    _node.removeChild(_sprite2,true);
    	}
    }
    
    public void ShowShield(float x, float y, String monsterId,int direction)
    {
    	WYPoint point =   MonsterEffectPosition.ShareEffect().GetPosition(monsterId, direction);
    	
        // The table offset is in unscaled units, so it is multiplied by scaleX and scaleY before x
        // and y are added.
        _sprite1.setPosition(point.x * Constant.scaleX + x, point.y * Constant.scaleY + y);
        _sprite2.setPosition(point.x * Constant.scaleX + x, point.y * Constant.scaleY + y);
       
        // Alpha moves 8 per call. From 255 it takes 32 calls to reach 0 (the 32nd gives -1,
        // clamped to 0), and 32 more to climb back to 255 (256 is clamped). A full pulse is
        // therefore 64 ticks.
        if (_isShow == false)
        {
        	int opacity = _sprite2.getAlpha();
            opacity -= 8;
           
            if (opacity <=0)
            {
        	    opacity = 0;
        	    _isShow = true;
            }
            
            _sprite2.setAlpha(opacity);
        }
        else
        {
        	int opacity = _sprite2.getAlpha();
            opacity += 8;
            
            if (opacity >=255)
            {
        	    opacity = 255;
                _isShow = false;
            }
            
            _sprite2.setAlpha(opacity);        
        }
    }
    
    
    /**
     * Sprites are released here rather than in CloseShield, so a closed shield still holds its
     * sprites until this runs.
     */
    public void dealloc()
 	{
 		if (_sprite1 != null)
 		{
 			_sprite1.autoRelease();
 			_sprite1 = null;
 		}
 		
 		if (_sprite2 != null)
 		{
 			_sprite2.autoRelease();
 			_sprite2 = null;
 		}
 		
 		if (_node != null)
 		{
 			_node = null; 		
 		}
 	}

}
