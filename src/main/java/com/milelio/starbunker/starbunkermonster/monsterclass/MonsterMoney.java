/*
 * Shows a floating money readout above a monster. It draws an animated sprite plus an atlas-font
 * number that drift upward together. initWithMoney must run first: it loads the frame list and the
 * texture, and builds the label. StartShow attaches both nodes to the layer and sets where they
 * begin. Run is then called once per tick: it steps the sprite's frame, places the label 30 scaled
 * units above the sprite, and raises the base y by 3. StopShow detaches both nodes, and after that
 * Run does nothing.
 */
package com.milelio.starbunker.starbunkermonster.monsterclass;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectNode;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.List;

public class MonsterMoney 
{   
    /**
     * Kept only so StartShow can format it into the label text.
     */
    int            _money; 
    AtlasLabel     _label;
    Layer          _layer;
    int            _z;
    float          _x;
    float          _y;    
    boolean        _isShow; 
    /**
     * Position in _nodeArray of the frame that the next Run draws. Run advances it, and wraps it
     * back to 0 once it passes the end.
     */
    int            _index;
    List<MonsterEffectNode> _nodeArray;
    Sprite         _sprite;
    
    public MonsterEffectNode GetEffectNode()
    {
    
         if (_nodeArray == null || _nodeArray.isEmpty())
    	      return null;
    	 
    	 if (_index >= _nodeArray.size())
    		  return null;
    	 
    	 MonsterEffectNode node = _nodeArray.get(_index);
    	 return node;
    }
   
    
	public MonsterMoney initWithMoney(Layer layer)
	{	
		
		_layer  =  layer;
		_z      =  Constant.ZORDER_MONSTER_MONEY;
		_isShow = false;
		
		_index =0;
		
		Texture2D tex = STTextureCache.shareCache().getMonsterTextureWithId("monstermoney");
		
		_nodeArray = ConfigClass.CreateMonsterEffectNodeArrayByConfig("monstermoney");
		
		// Starts with an empty 0x0 rect, so nothing shows until the first Run applies a real frame
		// rect.
		_sprite =  Sprite.make(tex, WYRect.make(0, 0,0,0));
	 
	    // The glyph strip has 12 cells of 13x24, placed at x = 13 * slot. For example, "250" draws
	    // the cells at x 52, 91 and 26.
	    CharMap charMap = CharMap.make();	  
        charMap.autoRelease();          
        charMap.mapChar(WYRect.make(  0, 0, 13, 24), '.');
        charMap.mapChar(WYRect.make(  13,  0,13, 24), '/');        
        charMap.mapChar(WYRect.make(  26, 0, 13, 24), '0');
        charMap.mapChar(WYRect.make(  39, 0, 13, 24), '1');
        charMap.mapChar(WYRect.make(  52, 0, 13, 24), '2');
        charMap.mapChar(WYRect.make(  65, 0, 13, 24), '3');
        charMap.mapChar(WYRect.make(  78, 0, 13, 24), '4');
        charMap.mapChar(WYRect.make(  91, 0, 13, 24), '5');
        charMap.mapChar(WYRect.make( 104, 0, 13, 24), '6');
        charMap.mapChar(WYRect.make( 117, 0, 13, 24), '7');
        charMap.mapChar(WYRect.make( 130, 0, 13, 24), '8');
        charMap.mapChar(WYRect.make( 143, 0, 13, 24), '9');
	    
                
        Texture2D texture=STTextureCache.shareCache().getMonsterTextureWithId("purple_number");
        
        texture.autoRelease();	
        
        // Text starts empty and is filled in by StartShow.
        _label = AtlasLabel.make("", texture, charMap);
        _label.setAnchorPercent(0.5f,0.5f);
        
	    return this;
	}
	
	/**
	 * Every call adds the label and sprite to the layer. Pair each call with StopShow, which
	 * removes them.
	 */
	public void StartShow(int money, float x,float y)
	{
		 _isShow = true;        
		 _money = money; 
		 _x = x;
		 _y = y;
	     _label.setText(String.format("%d",_money));
	     _layer.addChild(_label, _z);		 
	     _layer.addChild(_sprite, _z);
	}
	
	public void StopShow()
	{	
		 _isShow = false;
		 _layer.removeChild(_label, true);		
		 _layer.removeChild(_sprite, true);		
	}	
	
	public void Run() 
	{
	     // Before StartShow, and after StopShow, the call returns without touching any node.
	     if (!_isShow)
	    	  return;
	     
	     MonsterEffectNode node  = this.GetEffectNode();
	     
	     // Past the last frame the index resets, so the animation loops for as long as the readout
	     // is shown.
	     if (node == null)
	     {
	    	 _index = 0;
	    	 node = this.GetEffectNode();
	     }
	    
	     WYRect rect = WYRect.make(node.px, node.py, node.pw, node.ph);
	     _sprite.setTextureRect(rect);
 	     _sprite.setScale(Constant.scaleY);
 	     _sprite.setPosition(_x, _y);
 	     _sprite.setAnchorPercent(0.5f, 0.5f);
 	     
 	     _index++;
 	  
	    
	     _label.setScale(Constant.scaleY);
	     // The label sits 30 * scaleY above the sprite. Because _y grows by 3 per Run, ten ticks
	     // lift both by 30 units.
	     _label.setPosition(_x, _y + 30 * Constant.scaleY);
	     _y +=3;
	}
	
	
	/**
	 * Drops references and empties the frame list. It does not detach nodes from the layer;
	 * StopShow does that.
	 */
	public void dealloc()
	{
		_label = null;
		if (_nodeArray != null)
		{
			_nodeArray.clear();
			_nodeArray = null;
		}
		_layer = null;
		_sprite = null;
	}
		
}
