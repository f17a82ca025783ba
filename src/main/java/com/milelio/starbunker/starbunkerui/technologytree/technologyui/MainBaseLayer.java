/*
 * Builds a selectable main-base icon for the technology tree, made of three sprites from the
 * "technologytree_ch" frame sheet: a bottom plate, the base image on top of it, and a level badge.
 * initWithTechnology must run first, because it creates the plate, then the base image placed
 * relative to the plate, then the badge attached to the base image. Later, checkTouch hit-tests a
 * touch against the plate and swaps the plate's frame between its normal and "_select" versions.
 * dealloc drops the sprite references and detaches all children.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

public class MainBaseLayer extends ColorLayer{
    public TechnologyNode node;
    public Sprite sprite;
    Sprite _bottomSprite;
    Sprite _gradeSprite;
    Sprite _nameSprite;
    String _key;
    String zwoptexName = "technologytree_ch";

    /**
     * Registers the frame sheet before reading the "<key>_bottom.png" rect, so later frame lookups
     * in this layer find it; the plate sits at (x, y) and is scaled by scaleY*F_SMALL_SCALE like
     * the other sprites.
     */
    public void initBottomSprite(Texture2D _texture, Map<String, PicNode> dict, String key, float x, float y){
        ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
        WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("%s_bottom.png",key));
        _bottomSprite = Sprite.make(_texture);
        _bottomSprite.setTextureRect(rect);
        _bottomSprite.setPosition(x, y);
        _bottomSprite.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
        addChild(_bottomSprite);
    }

    /**
     * Picks the frame name from the current main-base level: in build status, key "base" at level
     * 3 gives "base_Update3.png", otherwise "base_3.png".
     */
    public void initSprite(Texture2D _texture, Map<String, PicNode> dict, String key, boolean isBuildStatus) {
        String mainBasekey;
        if (isBuildStatus){
            mainBasekey = String.format("%s_Update%d.png", key, StarbunkerTechnology.ShareInfo().GetMainBaseLV());
        }
        else{
            mainBasekey = String.format("%s_%d.png", key, StarbunkerTechnology.ShareInfo().GetMainBaseLV());
        }
        WYRect _rect = ZwoptexManager.getFrameRect(mainBasekey);
        // Fall back to the level 1 image when no frame exists for the current level
        if(_rect.size.width == 0 && _rect.size.height == 0){
            sprite = ZwoptexManager.makeSprite(zwoptexName, String.format("%s_1.png",key), _texture);
        }
        else{
            sprite = ZwoptexManager.makeSprite(zwoptexName, mainBasekey, _texture);
        }
        sprite.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
        // Placed relative to the plate, so initBottomSprite must already have run; the offset is
        // 5*scaleX right and 30*scaleY up from the plate's position.
        sprite.setPosition(_bottomSprite.getPositionX() + Constant.scaleX*5,_bottomSprite.getPositionY()+Constant.scaleY*30);
        addChild(sprite);
    }


    /**
     * The badge is a child of sprite, so its position is in sprite's local space: near the
     * top-right corner of sprite's texture. For example, a 100x80 texture, a 20x10 badge and
     * scales of 1 give (80, 70).
     */
    public void initGradeSprite(Texture2D _texture, Map<String, PicNode> dict,int grade) {
        WYRect _rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("LV%d.png",grade));
        _gradeSprite = ZwoptexManager.makeSprite(zwoptexName, String.format("LV%d.png",grade), _texture);
        _gradeSprite.setPosition(sprite.getTextureRect().size.width-_rect.size.width*Constant.scaleX,
                sprite.getTextureRect().size.height-_rect.size.height*Constant.scaleY);
        sprite.addChild(_gradeSprite);
    }

    /**
     * Call order matters: the base image reads the plate's position, and the badge reads the base
     * image's texture size.
     */
    public MainBaseLayer initWithTechnology(Texture2D _texture, Map<String, PicNode> picDict, String key, int grade, float x, float y, boolean isBuildStatus) {
        _key = key;
        initBottomSprite(_texture, picDict, key, x, y);
        initSprite(_texture, picDict, key, isBuildStatus);
        initGradeSprite(_texture, picDict, grade);
        return this;
    }

    /**
     * After this, sprite is null, so checkTouch takes its first branch.
     */
    public void dealloc() {
        sprite = null;
        _bottomSprite = null;
        _gradeSprite = null;
        _nameSprite = null;
        _key = null;

        removeAllChildren(true);
    }

    public void clearSelect(Map<String, PicNode> picDict) {
        WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("%s_bottom.png",_key));
        _bottomSprite.setTextureRect(rect);
    }

    public void SetSelect(Map<String, PicNode> picDict) {
        WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("%s_bottom_select.png",_key));
        _bottomSprite.setTextureRect(rect);
    }

    /**
     * Returns true only when the touch falls on the plate, and leaves the plate showing the
     * selected frame in that case and the normal frame otherwise.
     */
    public boolean checkTouch(MotionEvent touch, Map<String, PicNode> picDict) {
        if (sprite == null) {
            clearSelect(picDict);
            return false;
        } else {
            // Converts the touch into the plate's local space, so the hit area is the unscaled
            // texture rect starting at the origin.
            WYPoint tl = _bottomSprite.convertTouchToNodeSpace(touch);
            WYRect target = WYRect.make(0,0,_bottomSprite.getTextureRect().size.width,_bottomSprite.getTextureRect().size.height);
            if (target.containsPoint(tl)) {
                SetSelect(picDict);
                return true;
            } else {
                clearSelect(picDict);
                return false;
            }
        }
    }

    public Sprite sprite(){
        return sprite;
    }
}
