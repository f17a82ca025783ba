/*
 * Draws a monster's health bar on a given layer: a fixed background strip, a foreground strip
 * whose width follows the health fraction, and a text label. initBloodWithLayer must run first and
 * adds all three at scale 0. ShowBlood makes the strips visible. refresh(frame, key, direction)
 * places them from the monster frame plus an offset looked up by key and direction, and
 * refreshValue resizes the foreground. After removeSprite the refresh calls do nothing, and
 * dealloc releases the nodes and the texture.
 */
package com.milelio.starbunker.starbunkermonster.bloodclass;

import com.milelio.starbunker.starbunkerclass.MonsterEffectPosition;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

/*
 * 血条 功能  
 */
public class BloodClass {

	
	int _direction;
	WYRect _frame;
	String _key;
	Sprite _sprite1;
	Sprite _sprite2;
	Label _atlasLabel;
	Layer _node;
	float _value;
	Texture2D texture;
	boolean isRemoved = false;

	
	public BloodClass initBloodWithLayer(Layer node)
	{
		_node  = node;
			
		texture = Texture2D.makePNG(Tools.getResId("blood", 0));
		
		// Both strips are 58x4 regions of the blood texture. Anchoring at the left middle keeps
		// the bar's left edge fixed while the foreground width shrinks.
		_sprite1 = Sprite.make(texture, WYRect.make(0,4,58,4));
		_sprite1.setAnchorPercent(0,0.5f);
		_node.addChild(_sprite1, Constant.ZORDER_MONSTER_BLOOD);
		
		
		_sprite2 = Sprite.make(texture, WYRect.make(0,0,58,4));
		_sprite2.setAnchorPercent(0, 0.5f);
		_node.addChild(_sprite2, Constant.ZORDER_MONSTER_BLOOD);
		
		// Scale 0 keeps the bar invisible until ShowBlood scales it up.
		_sprite1.scale(0);
		_sprite2.scale(0);
		
		_value = 1.0f;
		
		_atlasLabel = Label.make("",16,null,0, 0);
		_node.addChild(_atlasLabel, Constant.ZORDER_MONSTER_BLOOD);
		
		return this;
	}
	
	public void ShowBlood()
	{
		_sprite1.scale(Constant.scaleY);
		_sprite2.scale(Constant.scaleY);
		
			
	}
	
	
	@SuppressWarnings("deprecation")
	void refresh()
	{
		if(isRemoved == false){
			
			WYPoint p = MonsterEffectPosition.ShareEffect().GetPosition(_key, _direction);
					
			int flag = 40;		
			int w = 58;		
			
			_sprite1.setPosition(_frame.origin.x - _frame.size.width/2*Constant.scaleX, _frame.origin.y + flag*Constant.scaleY);		
			// The foreground width is that fraction of the 58-pixel strip, so a value of 0.5 shows
			// 29 pixels.
			_sprite2.setTextureRect(WYRect.make(0, 0, w*_value, 4));
			_sprite1.setPosition( _frame.origin.x + p.x * Constant.scaleX,  _frame.origin.y + p.y * Constant.scaleY);		
			// The foreground sits exactly on the background strip, so the part cut off by a lower
			// value shows the background.
			_sprite2.setPosition( _sprite1.getPositionX(), _sprite1.getPositionY());			
			_atlasLabel.setPosition(_frame.origin.x - _frame.size.width/2*Constant.scaleX,  _frame.origin.y + flag*Constant.scaleY);
			
		}
		
	}
	
	
	public void refresh(WYRect frame,String key, int direction)
	{		
		this._direction = direction;
		// The 'blood-' prefix selects the bar's own offset entry in MonsterEffectPosition.
		this._key = String.format("blood-%s", key);		
		this._frame = frame;
		
		refresh();
		
	}
	
	public void refreshValue(float value)
	{
		_value = value;
		refresh();
	}
	
	public void refreshValueTest(String str)
	{		
		_atlasLabel.setText(str); 
	}	

	
    public void refreshOPA(int opa)
    {
    	_sprite1.setAlpha(opa);
		_sprite2.setAlpha(opa);
		_atlasLabel.setAlpha(opa);
    }
	
	public void removeSprite()
	{
		// Set before removal, so later refresh calls skip positioning nodes that are no longer on
		// the layer.
		isRemoved = true;
		
		_node.removeChild(_sprite1, true);
		_node.removeChild(_sprite2, true);
		_node.removeChild(_atlasLabel, true);		
		
	}
	

	public void dealloc()
	{
		if(_atlasLabel != null){
			_atlasLabel.autoRelease();
			_atlasLabel = null;
		}		
		if(_sprite1 != null){
			_sprite1.autoRelease();
			_sprite1 = null;
		}		
		if(_sprite2 != null){
			_sprite2.autoRelease();
			_sprite2 = null;
		}
		if(_node != null){
			_node = null;
		}
		if(texture != null){
			texture.autoRelease();
			texture = null;
		}
	}
	

	
}
