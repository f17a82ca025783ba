/*
 * Builds a sub-entry tile of the technology tree, with a plate, an icon and a name label from the
 * "technologytree_ch" sheet, but no level badge. Whether the entry is open decides the plate and
 * label frames. For open entries without a grade, the icon frame also depends on the player's EP
 * and main base level read from StarbunkerTechnology compared with the node's price and
 * mainBaseGrade. Selection works by swapping the plate frame on touch, as in TechnologyBaseLayer.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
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

public class TechnologySubBaseLayer extends ColorLayer{
	Sprite _sprite;
	Sprite _nameSprite;
	Sprite _bottomSprite;
	/**
	 * Set in initBottomSprite and read by clearSelect to restore the open or closed plate.
	 */
	boolean _isOpen;
	public TechnologyNode node;
	

	String zwoptexName = "technologytree_ch";
	
	public void initBottomSprite(Texture2D texture,Map<String, PicNode> dict,boolean isOpen,float x,float y){

    	Texture2D bottomNimage = Tools.makeTexture("technologytree_ch");
		// Registration must precede every frame lookup on zwoptexName, so this runs first in
		// initWithTechnology.
		ZwoptexManager.addZwoptex(zwoptexName,R.raw.technologytree_ch);
		_isOpen = isOpen;
		String filename;
		if (isOpen) {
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
	
	public void initSprite(Texture2D texture,Map<String, PicNode> dict,String baseName,int state,boolean isOpen,boolean hasGrade,TechnologyNode tNode){
		String filename;
		
		if(isOpen){
			
			if (hasGrade) {
				filename =String.format("%s.png", baseName);
			}
			else{
				// Example for an open entry without a grade: if EP is at least tNode.price and the
				// main base level is at least tNode.mainBaseGrade, the "_Update" icon is used;
				// otherwise state 0 gives "_unBuild" and any other state the plain icon.
				if (StarbunkerTechnology.ShareInfo().GetEP() >= tNode.price && StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= tNode.mainBaseGrade) {
					filename = String.format("%s_Update.png",baseName);
				}
				else{
					
					if (state == 0) {
						filename = String.format("%s_unBuild.png",baseName);
					}
					else{
						filename = String.format("%s.png",baseName);
					}
				}
				
			}
		}
		else{
			filename = String.format("%s_unBuild.png",baseName);
		}
		
        if (filename != null) {
            _sprite = ZwoptexManager.makeSprite(zwoptexName, filename, texture);
            
            // The icon sits straight above the plate, 30 scaled units up, with no horizontal
            // offset.
            _sprite.setPosition(_bottomSprite.getPositionX(), _bottomSprite.getPositionY() + 30 * Constant.scaleY);
            _sprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
        	addChild(_sprite);
        }
	}
	
	public void initNameSprite(Texture2D texture,Map<String, PicNode> dict,String baseName,boolean isOpen){
		String filename;
		if (isOpen) {
			filename = String.format("%s_name.png", baseName);
		}
		else if(baseName.equals("Barrack") || 
				baseName.equals("FootInstitute") ||
				baseName.equals("PhantomAcadamy") || 
				baseName.equals("Engineering") ||
				baseName.equals("MechanicFactory")){
			filename = String.format("%s_name.png", baseName);
		}
		else{
			filename = String.format("%s_name_un.png", baseName);
		}
		
        if (filename != null) {
            _nameSprite = ZwoptexManager.makeSprite(zwoptexName, filename, texture);
            
            // The label is placed at the plate's horizontal centre in plate space, then converted
            // to world coordinates for use in this layer.
            _nameSprite.setPosition(_bottomSprite.getTextureRect().size.width / 2,_nameSprite.getTextureRect().size.height / 2);
            _nameSprite.setPosition(_bottomSprite.convertToWorldSpace(_nameSprite.getPositionX(),_nameSprite.getPositionY()));
            _nameSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
        	addChild(_nameSprite);
        }
	}
	
	public TechnologySubBaseLayer initWithTechnology(Texture2D texture,Map<String, PicNode> dict,
			String baseName,int grade,float x,float y,boolean isOpen,boolean hasGrade,TechnologyNode node){
		
		this.initBottomSprite(texture, dict,isOpen,x,y);
		// grade is passed as initSprite's state argument, so grade 0 selects the "_unBuild" icon
		// in the fallback branch.
		this.initSprite(texture, dict, baseName, grade,isOpen,hasGrade,node);
		this.initNameSprite(texture, dict, baseName,isOpen);
		
		return this;
    
	}
	
	/**
	 * After this the fields are null, so checkTouch and the select methods must not be called
	 * again.
	 */
	public void dealloc(){
    	_sprite = null;
    	_bottomSprite = null;
    	_nameSprite = null;
    	removeAllChildren(true);
    }
	
	public void clearSelect(Map<String, PicNode> dict)
    {
		
		String filename;
		if (_isOpen) {
			filename = String.format("bottom_%d.png",1);
		}
		else{
			filename = String.format("bottom_%d_un.png",1);
		}
		
    	
    	WYRect rect = ZwoptexManager.getFrameRect(zwoptexName,filename);
    	
		_bottomSprite.setTextureRect(rect);
    }
    public void SetSelect(Map<String, PicNode> dict){
    	
		WYRect rect = ZwoptexManager.getFrameRect(zwoptexName,"bottom_1_select.png");
		_bottomSprite.setTextureRect(rect);
	}
    
    public boolean checkTouch(MotionEvent e, Map<String, PicNode> dict){
    	
    	
		// There is no null check here, so this needs initBottomSprite to have run and dealloc not
		// to have run.
		WYPoint point = _bottomSprite.convertTouchToNodeSpace(e);
		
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
