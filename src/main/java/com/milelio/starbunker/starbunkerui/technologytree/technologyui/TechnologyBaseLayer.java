/*
 * Builds one technology-tree tile from frames of the "technologytree_ch" sprite sheet: a base
 * plate, an icon above it, a name label and, for built entries with a nonzero grade, a level
 * badge. initWithTechnology sets these up in order, because the icon and label are positioned
 * against the plate that initBottomSprite creates, and that method also registers the sheet the
 * later frame lookups need. The saved _state later decides which plate frame clearSelect restores,
 * while checkTouch swaps the plate to the select frame on a hit.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

public class TechnologyBaseLayer extends ColorLayer {
		
	Sprite _sprite;
	Sprite _bottomSprite;
	Sprite _gradeSprite;
	Sprite _nameSprite;
	public TechnologyNode node;
	/**
	 * Nonzero picks the built frames and zero picks the "_un"/"_unBuild" frames; it is kept so
	 * clearSelect can restore the matching plate frame later.
	 */
	int _state;
	
	
	String zwoptexName = "technologytree_ch";
	
	public void initBottomSprite(Texture2D texture,Map<String, PicNode> dict,int grade,int state,float x,float y){

    	Texture2D bottomNimage = Tools.makeTexture("technologytree_ch");
		// The sheet must be registered before any makeSprite or getFrameRect call on zwoptexName,
		// so this method has to run before the other init methods.
		ZwoptexManager.addZwoptex(zwoptexName,R.raw.technologytree_ch);
		String filename;
		// Example: state 2 gives "bottom_1.png" and state 0 gives "bottom_1_un.png"; the number is
		// always 1.
		if (state != 0) {
			filename = String.format("bottom_%d.png",1);
		}
		else{
			filename = String.format("bottom_%d_un.png",1);
		}
		_bottomSprite = ZwoptexManager.makeSprite(zwoptexName, filename, bottomNimage);
		
		_bottomSprite.setPosition(x, y);
		
		 _bottomSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
    	addChild(_bottomSprite);
	}
	
	public void initSprite(Texture2D texture,Map<String, PicNode> dict,String baseName,int grade,boolean hasGrade,int state){
		String filename;
		// Example with baseName "Barrack" and grade 3: hasGrade gives "Barrack_Update3.png",
		// otherwise "Barrack_3.png"; state 0 gives "Barrack_unBuild.png" whatever the grade.
		if (state != 0) {
			if (hasGrade) {
				filename =String.format("%s_Update%d.png", baseName,grade);
			}
			else{
				filename = String.format("%s_%d.png",baseName,grade);
			}
		}
		else{
			filename = String.format("%s_unBuild.png",baseName);
		}
		
        if (filename != null) {
            _sprite = ZwoptexManager.makeSprite(zwoptexName, filename, texture);
            // Offsets are scaled by Constant.scaleY so the gap from the plate matches the sprite
            // scaling; this reads _bottomSprite, so initBottomSprite must already have run.
            _sprite.setPosition(_bottomSprite.getPositionX() + 5 * Constant.scaleY, _bottomSprite.getPositionY() + 30 * Constant.scaleY);
            _sprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
        	addChild(_sprite);
        }
	}
	
	public void initGradeSprite(Texture2D texture,Map<String, PicNode> dict,int grade){
		
		// Without an icon there is nothing to attach the badge to, so the call does nothing.
		if(_sprite != null){
			
			WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("LV%d.png",grade));
			_gradeSprite = ZwoptexManager.makeSprite(zwoptexName, String.format("LV%d.png",grade), texture);
			
			// The badge is a child of the icon, so this position is in the icon's local space: its
			// top-right corner minus the badge frame size.
			_gradeSprite.setPosition(_sprite.getTextureRect().size.width - rect.size.width * Constant.scaleY
					, _sprite.getTextureRect().size.height - rect.size.height * Constant.scaleY);
			
			 _sprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			 
			_sprite.addChild(_gradeSprite);
		}
	}
	
	

	public void initNameSprite(Texture2D texture,Map<String, PicNode> dict,String baseName,int state){
		String filename;
		if (state != 0) {
			filename = String.format("%s_name.png", baseName);
		}
		else{
			filename = String.format("%s_name_un.png", baseName);
		}
		
        if (filename != null) {
            _nameSprite = ZwoptexManager.makeSprite(zwoptexName, filename, texture);
            
            // First a point in the plate's local space (horizontal centre, half the label height
            // up), then converted to world coordinates and used as the label's position in this
            // layer.
            _nameSprite.setPosition(_bottomSprite.getTextureRect().size.width / 2,_nameSprite.getTextureRect().size.height / 2);
            _nameSprite.setPosition(_bottomSprite.convertToWorldSpace(_nameSprite.getPositionX(),_nameSprite.getPositionY()));
            _nameSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
        	addChild(_nameSprite);
        }
	}
	
	public TechnologyBaseLayer initWithTechnology(Texture2D texture,Map<String, PicNode> dict,
			String baseName,int grade,int state,boolean hasGrade,float x,float y){
		
		this.initBottomSprite(texture, dict, grade,state,x,y);
		this.initSprite(texture, dict, baseName, grade, hasGrade,state);
		this.initNameSprite(texture, dict, baseName,state);
		_state = state;
		
		// The badge is shown only for built entries with a grade; state 0 or grade 0 skips it.
		if (state != 0 && grade != 0) {
			this.initGradeSprite(texture, dict, grade);
		}
		
		return this;
    
	}
	
	/**
	 * Children are removed with cleanup; afterwards the touch and select methods must not be
	 * called, since they dereference the cleared fields.
	 */
	public void dealloc(){
    	_sprite = null;
    	_bottomSprite = null;
    	_gradeSprite = null;
    	_nameSprite = null;
    	removeAllChildren(true);
    }
	
	public void clearSelect(Map<String, PicNode> dict)
    {
		
		String filename;
		if (_state != 0) {
			filename = String.format("bottom_%d.png",1);
		}
		else{
			filename = String.format("bottom_%d_un.png",1);
		}
		
    	
    	WYRect rect = ZwoptexManager.getFrameRect(zwoptexName,filename);
    	
		// The existing plate sprite is reused and only its frame rectangle is swapped.
		_bottomSprite.setTextureRect(rect);
    }
    public void SetSelect(Map<String, PicNode> dict){
    	
		WYRect rect = ZwoptexManager.getFrameRect(zwoptexName,"bottom_1_select.png");
		_bottomSprite.setTextureRect(rect);
	}
    
    public boolean checkTouch(MotionEvent e, Map<String, PicNode> dict){
    	
    	// An entry with no icon can never be selected, so the plate is reset and the touch
    	// reported as a miss.
    	if (_sprite == null) {
    		this.clearSelect(dict);
			return false;
		}

		WYPoint point = _bottomSprite.convertTouchToNodeSpace(e);
		
		// The touch is in the plate's local space, so the hit area is its frame size measured from
		// the origin; a hit selects and returns true, a miss resets.
		if (WYRect.make(0, 0, _bottomSprite.getTextureRect().size.width, _bottomSprite.getTextureRect().size.height).containsPoint(point))
        {
			SetSelect(dict);
            return true;
        }
		
		this.clearSelect(dict);
        
		return false;

    	
    }
    public Sprite sprite() {
        return _sprite;
    }
	
	
	
}
