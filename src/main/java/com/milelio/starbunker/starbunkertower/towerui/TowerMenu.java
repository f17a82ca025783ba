/*
 * Shows a ring menu of up to six tower choices at a tapped map point and turns a tap on one of
 * them into a build request. initWithMenu must run first: it loads the "towermenu" atlas and
 * builds a background sprite, a looping animation and one slot sprite per list entry, each
 * carrying a price label. showMenu stores the land and area flags, sorts the point into a
 * screen-edge class, moves slots inward so they stay on screen, and grows the background.
 * RefreshPrice switches each slot between available and unavailable art from the current score.
 * Touches go through checkTouchTower, which calls Build on a hit or closes the menu; closeMenu
 * shrinks the menu and then restores the slots' starting positions.
 */
package com.milelio.starbunker.starbunkertower.towerui;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.List;
import java.util.Map;

public class TowerMenu extends ColorLayer {
    /**
     * Menu entries in slot order: entry i drives _towerSprite(i+1), isLight[i], _spriteCenter[i]
     * and _spriteOffSize[i]. Only the first six entries get a slot.
     */
    public List<TowerMenuNode> list;
    /**
     * Screen-edge margin used by pointType; the constructor sets it from scaleY.
     */
    float RADIUS; 
    public boolean isShow;
    /**
     * Config pictures loaded under the key "towermenu" in initWithMenu. Only getPicNode reads
     * them, and dealloc clears them.
     */
    Map<String, PicNode> _picDict;
    /**
     * Parent of the animation and of every slot sprite, so scaling it grows or shrinks the whole
     * menu.
     */
    Sprite _bgsprite;
    /**
     * Set true by showMenu and false by closeMenu.
     */
    boolean _isShow;
    /**
     * Layer the menu adds itself to in initWithMenu.
     */
    Layer _layer;
    /**
     * Indexed by slot in checkTouchTower and passed to Build as the sprite argument; dealloc nulls
     * each entry.
     */
    Sprite[] towers;
    /**
     * Four-frame looping sprite under the background. _action keeps its repeat action so dealloc
     * can drop the reference.
     */
    Sprite _aniSprite;
    Action _action;

    /**
     * One sprite per slot, created only when the list has that many entries. A null slot means the
     * entry is absent, so most methods null-check each one.
     */
    Sprite _towerSprite1,_towerSprite2,_towerSprite3,_towerSprite4,_towerSprite5,_towerSprite6;
    
    /**
     * Distance a slot is shifted inward in setTowerPointWithPointType. It is divided by
     * F_SMALL_SCALE there because slots live in the background's coordinates.
     */
    float SPACE;
    
    /**
     * Starting position of each slot, recorded in initWithMenu. resetTowerSpriteCenter restores
     * these after setTowerPointWithPointType has moved the slots.
     */
    WYPoint[] _spriteCenter;
    /**
     * Background texture size, read by towerCenterIndex to rebuild ring positions.
     */
    WYSize _textureSize;
    /**
     * Atlas trim offset of each slot's frame. It lets towerCenterIndex place slot i at another
     * ring position while keeping slot i's own offset.
     */
    WYSize [] _spriteOffSize;
    /**
     * Stored by showMenu. When false, RefreshPrice and Build treat every tower type except foot
     * towers as unavailable.
     */
    boolean _isLand;
    int _areaNumber;//可输入区域
    /**
     * Set whenever setTowerPointWithPointType pushes a slot inward by SPACE, and cleared in
     * closeMenu.
     */
    boolean _isScale2Big;
    
    /**
     * Per slot, whether the slot is drawn with available art and blue digits. RefreshPrice
     * rebuilds a slot only when this value flips.
     */
    boolean[] isLight;
    /**
     * Glyph map shared by every price label, built in initTowerSprite.
     */
    private CharMap map = null;
    /**
     * Digit texture for the initial labels, loaded in initTowerSprite before any slot is made.
     */
    private Texture2D blue_number = null;
    /**
     * Name under which the atlas is registered and through which every frame is looked up.
     */
    String zwoptexName;
    Texture2D texture = null;

    /**
     * Sizes the per-slot arrays to six. The _spriteOffSize entries stay null until initWithMenu
     * fills them, so the initTowerSpriteN methods must not run before that.
     */
    public TowerMenu() {
        // Magenta with an alpha of 1 out of 255, so the layer itself is almost invisible.
        super(new WYColor4B(255, 0, 255, 1));
        this.RADIUS = 64*Constant.scaleY;
        this.SPACE = 75*Constant.scaleY;         
        this.towers = new Sprite[6];
        this.isLight = new boolean[6];
        this.zwoptexName = "towermenu";
        this.texture = null;
        this.map = null;
        this.blue_number = null;
        this._spriteCenter = new WYPoint[6];
        this._spriteOffSize = new WYSize[6];
        autoRelease();
    }
    
    /**
     * Returns the config picture for key, or null when the key has no entry. _picDict exists only
     * after initWithMenu ran with a non-null list.
     */
    public PicNode getPicNode(String key)
    {
        PicNode    pic = _picDict.get(key);
        if( pic==null)
        {
            return null;
        }
        return pic;
    }
    
    /**
     * Builds the background from the "towerMenu_bg.png" frame, using the cached tower texture
     * rather than the argument.
     */
    public void initBgSprite(Texture2D pTexture)
    {        
        Texture2D bgsprite_texture = STTextureCache.shareCache().getTowerTextureWithId(zwoptexName);
        // The atlas must be registered under zwoptexName before makeSprite and before any later
        // getSpriteFrame or getFrameRect call that uses this name.
        ZwoptexManager.addZwoptex(zwoptexName, R.raw.towermenu);
        this._bgsprite = ZwoptexManager.makeSprite(zwoptexName, "towerMenu_bg.png", bgsprite_texture);
        // The F_SMALL_SCALE factor here is offset by the 1/F_SMALL_SCALE divisions applied to
        // child positions and labels elsewhere in the class.
        this._bgsprite.scale((Constant.scaleY)*Constant.F_SMALL_SCALE);
        // Shifts the background right by the game layer's start_x.
        float x = STGameScene.shareScene().shareLayer().start_x;
        this._bgsprite.setPosition(getPositionX()+x,getPositionY());
        addChild(_bgsprite);
    }
    
    /**
     * Adds the looping animation as a child of the background. _bgsprite must already exist,
     * because its texture rect sets the position.
     */
    public void initAniSprite(Texture2D pTexture)
    {
        SpriteFrame         sprite_frame     = ZwoptexManager.getSpriteFrame(zwoptexName, "towerMenu_1.png");
        this._aniSprite = ZwoptexManager.makeSprite(zwoptexName, "towerMenu_1.png", pTexture);
        this._aniSprite.setAnchorPercent(0.5f, 0.5f);
        // Same placement formula as the slots: half the background size, plus the frame's atlas
        // offset, plus a fixed offset divided by F_SMALL_SCALE.
        this._aniSprite.setPosition(_bgsprite.getTextureRect().size.width/2 + sprite_frame.getOffset().x + 391/Constant.F_SMALL_SCALE, _bgsprite.getTextureRect().size.height/2 + sprite_frame.getOffset().y + 281/Constant.F_SMALL_SCALE);
        _bgsprite.addChild(_aniSprite);
        // Collects the rects of frames towerMenu_1.png to towerMenu_4.png, looked up by frame name
        // alone.
        WYRect      texture_rect[] = new WYRect[4];
        for(int i=0;i<4;++i)
        {
            texture_rect[i] =        ZwoptexManager.getFrameRect(String.format("towerMenu_%d.png",i+1));
        }
        
        // 4动画
        Animation        animation = new Animation(0);
        // Each of the four frames lasts 0.15 s, so one cycle takes 0.6 s, and RepeatForever loops
        // it.
        animation.addFrame(0.15f, texture_rect[0],
                                                    texture_rect[1],
                                                    texture_rect[2],
                                                    texture_rect[3]);
        
        Animate            an = (Animate)Animate.make(animation).autoRelease();
        this._action =  RepeatForever.make(an).autoRelease();
        this._aniSprite.runAction(this._action);
        texture_rect = null;
    }
    
    /**
     * Only the "bismarck" entry is limited: it needs an _areaNumber of at least 4. For example, an
     * area of 3 returns false and an area of 4 returns true. Every other key, including null,
     * returns true. _areaNumber comes from the last showMenu call.
     */
    public boolean CheckInputArea(String key)
    {
        if( "bismarck".equals(key))
        {
            if( _areaNumber >= 4)
            {
                return true;
            }
            return false;
        }
        return true;
    }
    
    /**
     * Recolours each slot by comparing the current score with the grade "1" buy price. It relies
     * on showMenu having set _isLand and _areaNumber, and on a slot sprite existing for each list
     * index. List indices above 5 match no switch case, so nothing is drawn for them.
     */
    public void RefreshPrice()
    {
        String grad = "1";
        
        for( int i = 0; i < list.size(); ++i)
        {
            TowerMenuNode _this = list.get(i);
            TowerAttributeClass     att = TowerAttribute.ShareAttribute().getTowerAttri(_this.key, grad);
            // The score is read again for each entry, so one pass reflects the score at the time
            // it runs.
            int money = STLogic.shareLogic().getScore();
            // Off land, every type except foot gets money -1, which fails the comparison below for
            // any non-negative price.
            if( _isLand==false && att.type != Tower.TOWER_TYPE.TOWER_TYPE_FOOT)
            {
                money = -1;
            }
            
            // A "bismarck" entry in an area below 4 is shown as unavailable the same way.
            if( CheckInputArea(_this.key) == false)
            {
                money = -1;
            }
            
            // Defaults to the unavailable look: frame variant 2 with grey digits.
            byte region = 2;
            String numberBg = "grey_number";
            boolean light = false;
            // Example: a score of 120 against a price of 100 gives variant 1 with blue digits,
            // while a score of 80 keeps the grey defaults. Equality also counts as affordable.
            if( money >= att.buyPrice)
            {
                region = 1;
                numberBg = "blue_number";
                light = true;
            }
            // initWithMenu sets every flag true and builds each slot with variant 1 and blue
            // digits. The first call therefore rebuilds only entries that are not affordable, and
            // later calls only the ones whose state changed.
            if( isLight[i] != light )
            {
                isLight[i] = light;
                // Frame name comes from entry key and variant. For example, key "bismarck" with
                // region 2 gives "towerMenu_bismarck_2.png".
                WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key, region));
                Texture2D num1 = Tools.makeTexture(numberBg);
                // The label shows the price in decimal digits drawn through the shared glyph map.
                AtlasLabel         label = AtlasLabel.make(String.format("%d", att.buyPrice), num1,map);
                // The 1/F_SMALL_SCALE scale offsets the F_SMALL_SCALE factor that initBgSprite
                // puts on the parent background.
                label.scale(1/Constant.F_SMALL_SCALE);
                switch(i)
                {
                case 0:
                    _towerSprite1.setTextureRect(rect);
                    // Removing the old children first keeps each slot at a single price label.
                    _towerSprite1.removeAllChildren(true);
                    _towerSprite1.addChild(label);
                    // Same label position as in initTowerSpriteN: centred horizontally,
                    // 32/F_SMALL_SCALE up from the slot's bottom.
                    label.setPosition(_towerSprite1.getWidth()/2,32/Constant.F_SMALL_SCALE);
                    break;
                
                case 1:
                    _towerSprite2.setTextureRect(rect);
                    _towerSprite2.removeAllChildren(true);
                    _towerSprite2.addChild(label);
                    label.setPosition(_towerSprite2.getWidth()/2,32/Constant.F_SMALL_SCALE);
                    break;
                case 2:
                    _towerSprite3.setTextureRect(rect);
                    _towerSprite3.removeAllChildren(true);
                    _towerSprite3.addChild(label);
                    label.setPosition(_towerSprite3.getWidth()/2,32/Constant.F_SMALL_SCALE);
                    break;
                case 3:
                    _towerSprite4.setTextureRect(rect);
                    _towerSprite4.removeAllChildren(true);
                    _towerSprite4.addChild(label);
                    label.setPosition(_towerSprite4.getWidth()/2,32/Constant.F_SMALL_SCALE);
                    break;
                case 4:
                    _towerSprite5.setTextureRect(rect);
                    _towerSprite5.removeAllChildren(true);
                    _towerSprite5.addChild(label);
                    label.setPosition(_towerSprite5.getWidth()/2,32/Constant.F_SMALL_SCALE);
                    break;
                case 5:
                    _towerSprite6.setTextureRect(rect);
                    _towerSprite6.removeAllChildren(true);
                    _towerSprite6.addChild(label);
                    label.setPosition(_towerSprite6.getWidth()/2,32/Constant.F_SMALL_SCALE);
                    break;
                }
            }
        }
    }
    
    /**
     * Creates slot 1 only if the list has at least one entry, using frame variant 1. Its fixed
     * offset (392, 345) is the same as towerCenterIndex case 0. The frame offset goes into
     * _spriteOffSize[0], which initWithMenu must have created already.
     */
    public void initTowerSprite1(Texture2D pTexture)
    {
        if( list.size()>= 1)
        {
            byte border = 1;
            TowerMenuNode _this = list.get(0);
            SpriteFrame sprite_frame = ZwoptexManager.getSpriteFrame(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border));
            this._towerSprite1 = ZwoptexManager.makeSprite(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border), pTexture); 
            this._towerSprite1.setAnchorPercent(0.5f, 0.5f);
            this._towerSprite1.setPosition(_bgsprite.getTextureRect().size.width/2 + sprite_frame.getOffset().x + 392/Constant.F_SMALL_SCALE, _bgsprite.getTextureRect().size.height/2 + sprite_frame.getOffset().y + 345/Constant.F_SMALL_SCALE);
            _spriteOffSize[0].width = sprite_frame.getOffset().x;
            _spriteOffSize[0].height = sprite_frame.getOffset().y;
            _bgsprite.addChild(this._towerSprite1);
            
            // Grade "1" attributes, the same lookup RefreshPrice uses, so the initial price
            // matches later refreshes.
            String fileName = new String("1");
            TowerAttributeClass     att = TowerAttribute.ShareAttribute().getTowerAttri(_this.key, fileName);
            // Always starts with blue digits, matching isLight set true in initWithMenu.
            AtlasLabel         label = AtlasLabel.make(String.format("%d", att.buyPrice), blue_number,map);
            label.scale(1/Constant.F_SMALL_SCALE);
            label.setPosition(_towerSprite1.getWidth()/2,32/Constant.F_SMALL_SCALE);
            _towerSprite1.addChild(label);
        }
    
    }
    
    /**
     * Creates slot 2 from list entry 1 when there are at least two entries. Its offset (453, 311)
     * matches towerCenterIndex case 1.
     */
    public void initTowerSprite2(Texture2D pTexture)
    {
        if( list.size()>= 2)
        {
            byte border = 1;
            TowerMenuNode _this = list.get(1);
            SpriteFrame sprite_frame = ZwoptexManager.getSpriteFrame(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border));
            this._towerSprite2 = ZwoptexManager.makeSprite(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border), pTexture);
            this._towerSprite2.setAnchorPercent(0.5f, 0.5f);
            this._towerSprite2.setPosition(_bgsprite.getTextureRect().size.width/2 + sprite_frame.getOffset().x + 453/Constant.F_SMALL_SCALE, _bgsprite.getTextureRect().size.height/2 + sprite_frame.getOffset().y + 311/Constant.F_SMALL_SCALE);
            _bgsprite.addChild(this._towerSprite2);
            _spriteOffSize[1].width = sprite_frame.getOffset().x;
            _spriteOffSize[1].height = sprite_frame.getOffset().y;
            
            String fileName = new String("1");
            TowerAttributeClass     att = TowerAttribute.ShareAttribute().getTowerAttri(_this.key, fileName);
            AtlasLabel         label = AtlasLabel.make(String.format("%d", att.buyPrice), blue_number, map);
            label.scale(1/Constant.F_SMALL_SCALE);
            label.setPosition(_towerSprite2.getWidth()/2,32/Constant.F_SMALL_SCALE);
            _towerSprite2.addChild(label);
        }
    }
    
    /**
     * Creates slot 3 from list entry 2 when there are at least three entries. Its offset (453,
     * 239) matches towerCenterIndex case 2.
     */
    public void initTowerSprite3(Texture2D pTexture)
    {
        if( list.size() >= 3)
        {
            byte border = 1;
            TowerMenuNode _this = list.get(2);
            SpriteFrame sprite_frame = ZwoptexManager.getSpriteFrame(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border));
            this._towerSprite3 = ZwoptexManager.makeSprite(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border), pTexture);
            this._towerSprite3.setAnchorPercent(0.5f, 0.5f);
            this._towerSprite3.setPosition(_bgsprite.getTextureRect().size.width/2 + sprite_frame.getOffset().x + 453/Constant.F_SMALL_SCALE, _bgsprite.getTextureRect().size.height/2 + sprite_frame.getOffset().y + 239/Constant.F_SMALL_SCALE);
            _bgsprite.addChild(this._towerSprite3);
            _spriteOffSize[2].width = sprite_frame.getOffset().x;
            _spriteOffSize[2].height = sprite_frame.getOffset().y;
            
            String fileName = new String("1");
            TowerAttributeClass     att = TowerAttribute.ShareAttribute().getTowerAttri(_this.key, fileName);
            AtlasLabel         label = AtlasLabel.make(String.format("%d", att.buyPrice), blue_number, map);
            label.scale(1/Constant.F_SMALL_SCALE);
            label.setPosition(_towerSprite3.getWidth()/2,32/Constant.F_SMALL_SCALE);
            _towerSprite3.addChild(label);
        }
    }
    
    /**
     * Creates slot 4 from list entry 3 when there are at least four entries. Its offset (392, 205)
     * matches towerCenterIndex case 3.
     */
    public void initTowerSprite4(Texture2D texture)
    {
        if( list.size() >=4)
        {
            byte border = 1;
            TowerMenuNode _this = list.get(3);
            SpriteFrame sprite_frame = ZwoptexManager.getSpriteFrame(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border));
            this._towerSprite4 = ZwoptexManager.makeSprite(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border), texture);
            this._towerSprite4.setAnchorPercent(0.5f, 0.5f);
            this._towerSprite4.setPosition(_bgsprite.getTextureRect().size.width/2 + sprite_frame.getOffset().x + 392/Constant.F_SMALL_SCALE, _bgsprite.getTextureRect().size.height/2 + sprite_frame.getOffset().y + 205/Constant.F_SMALL_SCALE);
            _bgsprite.addChild(this._towerSprite4);
            _spriteOffSize[3].width = sprite_frame.getOffset().x;
            _spriteOffSize[3].height = sprite_frame.getOffset().y;
            
            String fileName = new String("1");
            TowerAttributeClass     att = TowerAttribute.ShareAttribute().getTowerAttri(_this.key, fileName);
            AtlasLabel         label = AtlasLabel.make(String.format("%d", att.buyPrice), blue_number, map);
            label.scale(1/Constant.F_SMALL_SCALE);
            label.setPosition(_towerSprite4.getWidth()/2,32/Constant.F_SMALL_SCALE);
            _towerSprite4.addChild(label);
        }
    }
    
    /**
     * Creates slot 5 from list entry 4 when there are at least five entries. Its offset (331, 239)
     * matches towerCenterIndex case 4.
     */
    public void initTowerSprite5(Texture2D pTexture)
    {
        if( list.size() >= 5)
        {
            byte border = 1;
            TowerMenuNode _this = list.get(4);
            SpriteFrame sprite_frame = ZwoptexManager.getSpriteFrame(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border));
            this._towerSprite5 = ZwoptexManager.makeSprite(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border), pTexture);
            this._towerSprite5.setAnchorPercent(0.5f, 0.5f);
            this._towerSprite5.setPosition(_bgsprite.getTextureRect().size.width/2 + sprite_frame.getOffset().x + 331/Constant.F_SMALL_SCALE, _bgsprite.getTextureRect().size.height/2 + sprite_frame.getOffset().y + 239/Constant.F_SMALL_SCALE);
            _bgsprite.addChild(this._towerSprite5);
            _spriteOffSize[4].width = sprite_frame.getOffset().x;
            _spriteOffSize[4].height = sprite_frame.getOffset().y;
            
            String fileName = new String("1");
            TowerAttributeClass     att = TowerAttribute.ShareAttribute().getTowerAttri(_this.key, fileName);
            AtlasLabel         label = AtlasLabel.make(String.format("%d", att.buyPrice), blue_number, map);
            label.scale(1/Constant.F_SMALL_SCALE);
            label.setPosition(_towerSprite5.getWidth()/2,32/Constant.F_SMALL_SCALE);
            _towerSprite5.addChild(label);
        }
    }
    
    /**
     * Creates slot 6 from list entry 5 when there are six or more entries. Its offset (319, 296)
     * differs from every position towerCenterIndex returns, so only resetTowerSpriteCenter puts it
     * back there after a move.
     */
    public void initTowerSprite6(Texture2D pTexture)
    {
        if( list.size() >= 6)
        {
            byte border = 1;
            TowerMenuNode _this = list.get(5);
            SpriteFrame sprite_frame = ZwoptexManager.getSpriteFrame(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border));
            this._towerSprite6 = ZwoptexManager.makeSprite(zwoptexName, String.format("towerMenu_%s_%d.png", _this.key,border), pTexture);
            this._towerSprite6.setAnchorPercent(0.5f, 0.5f);
            this._towerSprite6.setPosition(_bgsprite.getTextureRect().size.width/2 + sprite_frame.getOffset().x + 319/Constant.F_SMALL_SCALE, _bgsprite.getTextureRect().size.height/2 + sprite_frame.getOffset().y + 296/Constant.F_SMALL_SCALE);
            _bgsprite.addChild(this._towerSprite6);
            _spriteOffSize[5].width = sprite_frame.getOffset().x;
            _spriteOffSize[5].height = sprite_frame.getOffset().y;
            
            String fileName = new String("1");
            TowerAttributeClass     att = TowerAttribute.ShareAttribute().getTowerAttri(_this.key, fileName);
            AtlasLabel         label = AtlasLabel.make(String.format("%d", att.buyPrice), blue_number, map);
            label.scale(1/Constant.F_SMALL_SCALE);
            label.setPosition(_towerSprite6.getWidth()/2,32/Constant.F_SMALL_SCALE);
            _towerSprite6.addChild(label);
        }
    }
    
    /**
     * Builds the digit glyph map and the blue digit texture that the slot labels need, then
     * creates the slots.
     */
    public void initTowerSprite(Texture2D texture)
    {        
        map = CharMap.make();
        map.autoRelease();
        // Glyphs sit left to right in 13-by-24 cells: '.', then '/', then '0' to '9'. For example,
        // '5' is the eighth cell, at x = 7 × 13 = 91.
        map.mapChar(WYRect.make(0,0,13,24),'.');
        map.mapChar(WYRect.make(13,0,13,24),'/');
        map.mapChar(WYRect.make(26,0,13,24),'0');
        map.mapChar(WYRect.make(39,0,13,24),'1');
        map.mapChar(WYRect.make(52,0,13,24),'2');
        map.mapChar(WYRect.make(65,0,13,24),'3');
        map.mapChar(WYRect.make(78,0,13,24),'4');
        map.mapChar(WYRect.make(91,0,13,24),'5');
        map.mapChar(WYRect.make(104,0,13,24),'6');
        map.mapChar(WYRect.make(117,0,13,24),'7');
        map.mapChar(WYRect.make(130,0,13,24),'8');
        map.mapChar(WYRect.make(143,0,13,24),'9');

        // Must be loaded before the calls below, because each initTowerSpriteN hands it to
        // AtlasLabel.make.
        blue_number = Tools.makeTexture("blue_number");
        blue_number.autoRelease();
        // Each call reads its own list entry and fixed offset, so this order only changes the
        // order in which slots are added under the background.
        initTowerSprite1(texture);
        initTowerSprite4(texture);
        initTowerSprite3(texture);
        initTowerSprite2(texture);
        initTowerSprite5(texture);
        initTowerSprite6(texture);
    }
    
    /**
     * Builds the whole menu for the given entries and adds it hidden to layer. With a null array,
     * only the anchor, the light flags and _isShow are set. No sprite is built and nothing is
     * added to a layer.
     */
    public TowerMenu initWithMenu(List<TowerMenuNode> array,Layer layer)
    {
        setAnchorPercent(0.5f, 0.5f);
        for(int i=0;i<6;++i)
        {
            // True matches the variant-1 frames and blue labels that the slots are created with.
            isLight[i] = true; 
        }
        _isShow = false;
        if(array != null) 
        {
            list = array;
            _picDict = ConfigClass.CreatePicNodeArrayByConfigForKey("towermenu");
            _layer = layer;            
            // One atlas texture feeds the animation and all slots.
            Texture2D texture = STTextureCache.shareCache().getTowerTextureWithId("towermenu");
            initBgSprite(texture);
            // The layer's content size is set to the background texture size.
            setContentSize(_bgsprite.getTextureRect().size.width, _bgsprite.getTextureRect().size.height);
            _textureSize = _bgsprite.getTextureRect().size;
            // These must exist before initTowerSprite, which writes the frame offsets into them.
            _spriteOffSize[0] = WYSize.zero();
            _spriteOffSize[1] = WYSize.zero();
            _spriteOffSize[2] = WYSize.zero();
            _spriteOffSize[3] = WYSize.zero();
            _spriteOffSize[4] = WYSize.zero();
            _spriteOffSize[5] = WYSize.zero();
            // Runs after initBgSprite, because the animation is a child of the background and is
            // placed from its texture rect.
            initAniSprite(texture);
            initTowerSprite(texture);
            
            // Records each existing slot's starting position for resetTowerSpriteCenter. Missing
            // slots leave their entry null.
            if( _towerSprite1 != null)
            {
                _spriteCenter[0] = WYPoint.make(_towerSprite1.getPositionX(), _towerSprite1.getPositionY());
            }
            if( _towerSprite2 != null)
            {
                _spriteCenter[1] = WYPoint.make(_towerSprite2.getPositionX(), _towerSprite2.getPositionY());
            }
            if( _towerSprite3 != null)
            {
                _spriteCenter[2] = WYPoint.make(_towerSprite3.getPositionX(), _towerSprite3.getPositionY());
            }
            if( _towerSprite4 != null)
            {
                _spriteCenter[3] = WYPoint.make(_towerSprite4.getPositionX(), _towerSprite4.getPositionY());
            }
            if( _towerSprite5 != null)
            {
                _spriteCenter[4] = WYPoint.make(_towerSprite5.getPositionX(), _towerSprite5.getPositionY());
            }
            if( _towerSprite6 != null)
            {
                _spriteCenter[5] = WYPoint.make(_towerSprite6.getPositionX(), _towerSprite6.getPositionY());
            }
            
            // Added under _layer at Constant.ZORDER_TOWER_UI.
            _layer.addChild(this, Constant.ZORDER_TOWER_UI);
            // Shrinks the background almost to nothing, so the menu stays invisible until showMenu
            // scales it up.
            _bgsprite.scale(0.0001f);
        }
        return this;
    }
    
    /**
     * Returns ring position rectIndex in background coordinates, computed with the atlas offset of
     * slot spriteIndex. Cases 0 to 4 match the starting offsets of slots 1 to 5. Any other
     * rectIndex gives (331, 311). Example: (2, 4) gives ring position 4 at (331, 239), adjusted
     * for slot 3's offset. spriteIndex must be 0 to 5.
     */
    public WYPoint towerCenterIndex(int spriteIndex,int rectIndex)
    {
        WYPoint ret;
        switch(rectIndex)
        {
        case 0:
            ret = WYPoint.make(_textureSize.width/2 + _spriteOffSize[spriteIndex].width + 392/Constant.F_SMALL_SCALE, _textureSize.height/2 + _spriteOffSize[spriteIndex].height + 345/Constant.F_SMALL_SCALE);
            break;
        case 1:
            ret = WYPoint.make(_textureSize.width/2 + _spriteOffSize[spriteIndex].width + 453/Constant.F_SMALL_SCALE, _textureSize.height/2 + _spriteOffSize[spriteIndex].height + 311/Constant.F_SMALL_SCALE);
            break;
        case 2:
            ret = WYPoint.make(_textureSize.width/2 + _spriteOffSize[spriteIndex].width + 453/Constant.F_SMALL_SCALE, _textureSize.height/2 + _spriteOffSize[spriteIndex].height + 239/Constant.F_SMALL_SCALE);
            break;
        case 3:
            ret = WYPoint.make(_textureSize.width/2 + _spriteOffSize[spriteIndex].width + 392/Constant.F_SMALL_SCALE, _textureSize.height/2 + _spriteOffSize[spriteIndex].height + 205/Constant.F_SMALL_SCALE);
            break;
        case 4:
            ret = WYPoint.make(_textureSize.width/2 + _spriteOffSize[spriteIndex].width + 331/Constant.F_SMALL_SCALE, _textureSize.height/2 + _spriteOffSize[spriteIndex].height + 239/Constant.F_SMALL_SCALE);
            break;
        default:    
            ret = WYPoint.make(_textureSize.width/2 + _spriteOffSize[spriteIndex].width + 331/Constant.F_SMALL_SCALE, _textureSize.height/2 + _spriteOffSize[spriteIndex].height + 311/Constant.F_SMALL_SCALE);
            break;
        }
        return ret;
    }
    
    /**
     * Puts every existing slot back at its recorded starting position. closeMenu calls it by name
     * through CallFunc after the shrink finishes, so the slots do not visibly jump.
     */
    public void resetTowerSpriteCenter()
    {
        if( this._towerSprite1 != null)
        {
            this._towerSprite1.setPosition(_spriteCenter[0]);
        }
        if( this._towerSprite2 != null)
        {
            this._towerSprite2.setPosition(_spriteCenter[1]);
        }
        if( this._towerSprite3 != null)
        {
            this._towerSprite3.setPosition(_spriteCenter[2]);
        }
        if( this._towerSprite4 != null)
        {
            this._towerSprite4.setPosition(_spriteCenter[3]);
        }
        if( this._towerSprite5 != null)
        {
            this._towerSprite5.setPosition(_spriteCenter[4]);
        }
        if( this._towerSprite6 != null)
        {
            this._towerSprite6.setPosition(_spriteCenter[5]);
        }
    }
    
    /**
     * Stores the land and area flags for RefreshPrice and Build, then moves the slots, moves the
     * layer to point, and starts the grow action. Slots are moved before the background grows, so
     * they appear already in their edge-safe places.
     */
    public void showMenu(WYPoint point, boolean isLand,int areaNumber)
    {
        _isLand = isLand; 
        _areaNumber = areaNumber;
        POINT_TYPE type = pointType(point);
        setTowerPointWithPointType(type);
        setPosition(point);
        _isShow = true;
        // Scale action built from TOWER_MENU_MAX_SCALE, scaleY and F_SMALL_SCALE over
        // TOWER_MENU_SCALE_TIME, run on the background.
        ScaleTo scale_to = ScaleTo.make(Constant.TOWER_MENU_SCALE_TIME,Constant.TOWER_MENU_MAX_SCALE*Constant.scaleY,Constant.TOWER_MENU_MAX_SCALE*Constant.scaleY*Constant.F_SMALL_SCALE);
        _bgsprite.runAction(scale_to);
        scale_to.autoRelease();
    }
    
    /**
     * Moves slots for the given edge class so the ring does not leave the screen. Most targets
     * depend on list.size(). Slots a case does not touch keep their current positions, which are
     * the starting ones only if closeMenu's reset has run. CENTER and the classes without a case
     * change nothing.
     */
    public void setTowerPointWithPointType(POINT_TYPE type)
    {
        switch(type)
        {
        // Example: with 3 entries, rect is raised to 4, so slot 3 moves to ring position 4. With 5
        // entries, rect 5 gives the default position. With 6 entries, slot 3 goes to ring position
        // 4 shifted left by SPACE.
        case POINT_TYPE_LOWER_RIGHT_P1:
            if( _towerSprite3 != null)
            {
                if( list.size()<6)    
                {
                    int rect = list.size();
                    if( rect <4 )
                    {
                        rect = 4;
                    }
                    WYPoint point = towerCenterIndex(2,rect);
                    _towerSprite3.setPosition(point.x, point.y);
                }else
                {
                    WYPoint point = towerCenterIndex(2,4);
                    _towerSprite3.setPosition(point.x - SPACE/Constant.F_SMALL_SCALE, point.y);
                }
            }
            
            // Slot 4 goes to the default ring position, shifted left by SPACE once the list has 5
            // or more entries.
            if( _towerSprite4 != null)
            {
                if( list.size()<5)    
                {
                    WYPoint point = towerCenterIndex(3,5);
                    _towerSprite4.setPosition(point.x, point.y);
                }else
                {
                    WYPoint point = towerCenterIndex(3,5);
                    _towerSprite4.setPosition(point.x - SPACE/Constant.F_SMALL_SCALE, point.y);
                }
            }
            
            break;
        // Example: with 1 entry, rect is raised to 2, so slot 1 moves to ring position 2. With 3
        // entries it goes to position 3. With 4 or more it goes to position 2 shifted right by
        // SPACE.
        case POINT_TYPE_UPPER_LEFT:
            // Declared in this case but in scope for the later case labels of the same switch
            // block, which assign it before use.
            WYPoint point = null;
            if( list.size() <4)
            {
                int rect = list.size(); 
                if( rect<2)
                {
                    rect = 2;
                }
                point = towerCenterIndex(0, rect);
                _towerSprite1.setPosition(point);
            }else
            {
                //偏移
                _isScale2Big = true;
                point = towerCenterIndex(0, 2);
                _towerSprite1.setPosition(point.x + SPACE/Constant.F_SMALL_SCALE, point.y);
            }
            
            if( _towerSprite2 != null)
            {
                // With 1 or 2 entries, slot 2 goes one ring position later than the entry count,
                // for example position 3 for 2 entries. With 3 entries it goes to position 2
                // shifted right. With more it goes to position 2 shifted down.
                if( list.size()<3)
                {
                    int rect = list.size()+1;
                    point = towerCenterIndex(1, rect);
                    _towerSprite2.setPosition(point);
                }else if ( list.size()<4)
                {
                    _isScale2Big = true;
                    point = towerCenterIndex(1, 2);
                    _towerSprite2.setPosition(point.x + SPACE/Constant.F_SMALL_SCALE, point.y);
                }else{
                    //偏移
                    _isScale2Big = true;
                    point = towerCenterIndex(1, 2);
                    _towerSprite2.setPosition(point.x, point.y - SPACE/Constant.F_SMALL_SCALE);
                }
            }
            
            // Placed relative to slot 2's new position, so slot 2 has to be moved first.
            if( _towerSprite5 != null)
            {
                _isScale2Big = true;
                _towerSprite5.setPosition(_towerSprite2.getPositionX() + SPACE/Constant.F_SMALL_SCALE, _towerSprite2.getPositionY());
            }
            if( _towerSprite6 != null)
            {
                _isScale2Big = true;
                // Slot 6 sits one SPACE right of slot 1's new position.
                _towerSprite6.setPosition(_towerSprite1.getPositionX() + SPACE/Constant.F_SMALL_SCALE, _towerSprite1.getPositionY());
            }
            break;
        // Example: with 2 entries, slot 1 moves to ring position 2. With 4 or more it moves to
        // position 1 shifted right by SPACE.
        case POINT_TYPE_UPPER_LEFT2:{
            if( list.size()<4)
            {
                int rect = list.size();
                point = towerCenterIndex(0, rect);
                _towerSprite1.setPosition(point);
            }else
            {
                //偏移
                _isScale2Big = true;
                point = towerCenterIndex(0, 1);
                _towerSprite1.setPosition(point.x + SPACE/Constant.F_SMALL_SCALE, point.y);
            }
            
            // Slots 5 and 6 are placed relative to slot 3, which this case does not move, so they
            // follow slot 3's current position.
            if( _towerSprite5 != null)
            {
                _isScale2Big = true;
                _towerSprite5.setPosition(_towerSprite3.getPositionX() + SPACE/Constant.F_SMALL_SCALE, _towerSprite3.getPositionY());
            }
            if( _towerSprite6 != null)
            {
                _isScale2Big = true;
                _towerSprite6.setPosition(_towerSprite3.getPositionX(), _towerSprite3.getPositionY() - SPACE/Constant.F_SMALL_SCALE);
            }
            break;}
        // Example: with 1 entry, slot 1 moves to ring position 2. With 4 entries it moves to
        // position 4. With 5 or more it moves to position 2 shifted down by SPACE.
        case POINT_TYPE_UPPER:
            if( list.size()<5)
            {
                int rect = list.size(); 
                if( rect<2)
                {
                    rect = 2;
                }
                point = towerCenterIndex(0, rect);
                _towerSprite1.setPosition(point);
            }else{
                //偏移
                _isScale2Big = true;
                point = towerCenterIndex(0, 2);
                _towerSprite1.setPosition(point.x, point.y - SPACE/Constant.F_SMALL_SCALE);
            }
            
            // With 2 entries, slot 2 goes to position 3. With 3 entries it goes to position 4.
            // With 4 or more it goes to position 4 shifted down.
            if( _towerSprite2 != null)
            {
                if( list.size()<4)
                {
                    int rect = list.size() + 1;
                    point = towerCenterIndex(1, rect);
                    _towerSprite2.setPosition(point);
                }else{
                    //偏移
                    _isScale2Big = true;
                    point = towerCenterIndex(1, 4);
                    _towerSprite2.setPosition(point.x, point.y - SPACE/Constant.F_SMALL_SCALE);
                }
            }
            
            // Slot 6 uses ring position 3 with its own offset, shifted down by SPACE.
            if( _towerSprite6 != null)
            {
                _isScale2Big = true;
                point = towerCenterIndex(5, 3);
                _towerSprite6.setPosition(point.x, point.y - SPACE/Constant.F_SMALL_SCALE);
            }
            break;
        // Example: with 1 or 2 entries, rect is raised to 3, so slot 1 moves to ring position 3.
        // With 4 entries it moves to position 4. With 5 or more it moves to position 3 shifted
        // down by SPACE.
        case POINT_TYPE_UPPER_RIGHT:
            if( list.size()< 5)
            {
                int rect = list.size();
                if( rect<3)
                {
                    rect = 3;
                }
                if( rect == 5)
                {
                    point = towerCenterIndex(0, 3);
                    _towerSprite1.setPosition(point.x, point.y - SPACE/Constant.F_SMALL_SCALE);
                }else{
                    point = towerCenterIndex(0, rect);
                    _towerSprite1.setPosition(point.x, point.y);
                }
            }else{
                //偏移
                point = towerCenterIndex(0, 3);
                _towerSprite1.setPosition(point.x, point.y - SPACE/Constant.F_SMALL_SCALE);
            }
            
            // Slot 2 goes to ring position 4 with 2 or 3 entries, and to position 4 shifted down
            // by SPACE with 4 or more.
            if( _towerSprite2 != null)
            {
                if( list.size()<4)
                {
                    int rect = list.size()+1;
                    if( rect < 4)
                    {
                        rect = 4;
                    }
                    if( rect == 5)
                    {
                        point = towerCenterIndex(1, 4);
                        _towerSprite2.setPosition(point.x, point.y - SPACE/Constant.F_SMALL_SCALE);
                    }else{
                        point = towerCenterIndex(1, rect);
                        _towerSprite2.setPosition(point.x, point.y);
                    }
                }else{
                    //偏移
                    point = towerCenterIndex(1, 4);
                    _towerSprite2.setPosition(point.x, point.y - SPACE/Constant.F_SMALL_SCALE);
                }
            }
            
            // Slots are created in list order, so whichever slots exist shows the entry count.
            // With 6 entries, slot 3 goes below slot 2. With 5 it goes to position 4 shifted left.
            // With 4 it goes below slot 4. With 3 it goes to position 4 shifted down.
            if( _towerSprite5 != null)
            {
                if( _towerSprite6 != null)
                {
                    _towerSprite3.setPosition(_towerSprite2.getPositionX(), _towerSprite2.getPositionY() -  SPACE/Constant.F_SMALL_SCALE);
                }else{
                    point = towerCenterIndex(2, 4);
                    _towerSprite3.setPosition(point.x- SPACE/Constant.F_SMALL_SCALE, point.y);
                }
            }else if( _towerSprite4 != null)
            {
                _towerSprite3.setPosition(_towerSprite4.getPositionX(), _towerSprite4.getPositionY() - SPACE/Constant.F_SMALL_SCALE);
            }
            else if( _towerSprite3 != null ){
                point = towerCenterIndex(2, 4);
                _towerSprite3.setPosition(point.x, point.y - SPACE/Constant.F_SMALL_SCALE);
            }
            
            if( _towerSprite6 != null)
            {
                // Slot 6 goes to ring position 4 shifted left by SPACE.
                point = towerCenterIndex(5, 4);
                _towerSprite6.setPosition(point.x - SPACE/Constant.F_SMALL_SCALE, point.y );
            }
            break;
        // Example: with 3 entries, slot 2 moves to ring position 3. With 6 entries it moves to the
        // default position shifted left by SPACE.
        case POINT_TYPE_RIGHT:
            if( _towerSprite2 !=null )
            {
                if( list.size()<6)
                {
                    point = towerCenterIndex(1, list.size());
                    _towerSprite2.setPosition(point);
                }else{
                    //偏移
                    _isScale2Big = true;
                    point = towerCenterIndex(1, 5);
                    _towerSprite2.setPosition(point.x - SPACE/Constant.F_SMALL_SCALE, point.y);
                }
            }
            // With 3 entries, slot 3 moves to position 4. With 5 or more it moves to position 4
            // shifted left.
            if ( _towerSprite3 !=null )
            {
                if( list.size()<5)
                {
                    point = towerCenterIndex(2, list.size()+1);
                    _towerSprite3.setPosition(point);
                }else{
                    //偏移
                    _isScale2Big = true;
                    point = towerCenterIndex(2, 4);
                    _towerSprite3.setPosition(point.x - SPACE/Constant.F_SMALL_SCALE, point.y );
                }
            }
            break;
        // Slot 2's position is raised to at least 4: with 2 entries it goes to position 4, and
        // with 5 entries to the default position. With 6 entries it goes to the default position
        // shifted left.
        case POINT_TYPE_LOWER_RIGHT:
            if( _towerSprite2 !=null)
            {
                if( list.size()<6)
                {
                    int rect = list.size();
                    if( rect<4)
                    {
                        rect = 4;
                    }
                    point = towerCenterIndex(1, rect);
                    _towerSprite2.setPosition(point);
                }else{
                    //偏移
                    _isScale2Big = true;
                    point = towerCenterIndex(1, 5);
                    _towerSprite2.setPosition(point.x - SPACE/Constant.F_SMALL_SCALE, point.y);
                }
            }
            // With fewer than 5 entries, slot 3 goes to the default ring position. With 5 or more
            // it goes to position 4 shifted left by SPACE.
            if ( _towerSprite3 !=null )
            {
                if( list.size()<5)
                {
                    int rect = (list.size())+1;
                    point = towerCenterIndex(2, 5);
                    _towerSprite3.setPosition(point);
                }else{
                    //偏移
                    _isScale2Big = true;
                    point = towerCenterIndex(2, 4);
                    _towerSprite3.setPosition(point.x - SPACE/Constant.F_SMALL_SCALE, point.y );
                }
            }
            
            // Slot 4 goes one SPACE above a reference slot: slot 6 if present, otherwise slot 2
            // when slot 5 exists, otherwise slot 3. The reference is placed earlier in this case.
            if( _towerSprite4 != null)
            {
                Sprite _target;
                if( _towerSprite6 != null)
                {
                    _target = _towerSprite6;
                }else if(_towerSprite5 != null )
                {
                    _target = _towerSprite2;
                }
                else{
                    _target = _towerSprite3;
                }
                _towerSprite4.setPosition(_target.getPositionX(), _target.getPositionY() + SPACE/Constant.F_SMALL_SCALE);
            }
            break;
        // Raises the lower slots by SPACE. Slot 3 goes to the default position with fewer than 6
        // entries, or to position 1 raised. Slot 4 goes to the default position raised. Slot 5
        // goes to position 1 or, with 6 entries, position 0, raised.
        case POINT_TYPE_LOWER:
            if( _towerSprite3 != null)
            {
                if( list.size() < 6)
                {
                    point = towerCenterIndex(2, 5);
                    _towerSprite3.setPosition(point);
                }else{
                    //偏移
                    _isScale2Big = true;
                    point = towerCenterIndex(2, 1);
                    _towerSprite3.setPosition(point.x, point.y + SPACE/Constant.F_SMALL_SCALE);
                }
            }
            if( _towerSprite4 != null)
            {
                point = towerCenterIndex(3, 5);
                _towerSprite4.setPosition(point.x,point.y + SPACE/Constant.F_SMALL_SCALE);
                _isScale2Big = true;
            }
            
            if( _towerSprite5 != null)
            {
                _isScale2Big = true;
                if( list.size() <6)
                {
                    point = towerCenterIndex(4, 1);
                    _towerSprite5.setPosition(point.x,point.y + SPACE/Constant.F_SMALL_SCALE);    
                }else{
                    point = towerCenterIndex(4, 0);
                    _towerSprite5.setPosition(point.x,point.y + SPACE/Constant.F_SMALL_SCALE);
                }
            }
            
            break;
        // Slot 3 goes to position 1 raised, slot 4 to position 1 shifted right, and slot 5 to
        // position 0 raised.
        case POINT_TYPE_LOWER_LEFT:
            if( _towerSprite3 != null)
            {
                point = towerCenterIndex(2, 1);
                _towerSprite3.setPosition(point.x,point.y + SPACE/Constant.F_SMALL_SCALE);
            }
            
            if( _towerSprite4 != null)
            {
                point = towerCenterIndex(3, 1);
                _towerSprite4.setPosition(point.x + SPACE/Constant.F_SMALL_SCALE,point.y);
            }
            
            if( _towerSprite5 != null)
            {
                point = towerCenterIndex(4, 0);
                _towerSprite5.setPosition(point.x,point.y + SPACE/Constant.F_SMALL_SCALE);
            }
            
            if( _towerSprite6 != null)
            {
                // Slot 6 sits one SPACE above slot 4's new position.
                _towerSprite6.setPosition(_towerSprite4.getPositionX(), _towerSprite4.getPositionY() + SPACE/Constant.F_SMALL_SCALE);
            }
                
            break;
        case POINT_TYPE_LEFT:
            // Slots 5 and 6 go to ring positions 1 and 2, each shifted right by SPACE.
            if( _towerSprite5 != null)
            {
                //越界
                _isScale2Big = true;
                point = towerCenterIndex(4, 1);
                _towerSprite5.setPosition(point.x + SPACE/Constant.F_SMALL_SCALE, point.y);
            }
            if( _towerSprite6 != null)
            {
                //越界
                _isScale2Big = true;
                point = towerCenterIndex(5, 2);
                _towerSprite6.setPosition(point.x + SPACE/Constant.F_SMALL_SCALE, point.y);
            }
            break;
        case POINT_TYPE_CENTER:
            
            break;
        default:
            break;
        }
    }
    
    /**
     * Screen-edge classes that pointType produces and setTowerPointWithPointType switches on.
     */
    public enum POINT_TYPE
    {
        POINT_TYPE_UPPER_LEFT,
        POINT_TYPE_UPPER_LEFT2,
        POINT_TYPE_UPPER,
        POINT_TYPE_UPPER_RIGHT,
        POINT_TYPE_RIGHT,
        POINT_TYPE_LOWER_RIGHT,
        POINT_TYPE_LOWER,
        POINT_TYPE_LOWER_LEFT,
        POINT_TYPE_LOWER_LEFT1,
        POINT_TYPE_LOWER_LEFT1_P1,
        POINT_TYPE_LEFT,
        POINT_TYPE_CENTER,
        POINT_TYPE_LOWER_RIGHT_P1,//右下角 1个点
        POINT_TYPE_LOWER_RIGHT_P2,
        POINT_TYPE_LOWER_RIGHT_P3,       
    }
    
    /**
     * Sorts a point against a 1024×768 base screen scaled by scaleX and scaleY; the first matching
     * test wins. Worked example with both scales at 1 (RADIUS 64): (30, 700) gives UPPER_LEFT,
     * (500, 100) gives LOWER, (500, 400) gives CENTER.
     */
    public POINT_TYPE pointType(WYPoint point)
    {
        // With scale 1, this box is x in (896, 960) and y in (128, 192). No later test would catch
        // those points, so without this check they would be CENTER.
        if( point.x<896*Constant.scaleX+RADIUS && point.x>896*Constant.scaleX && point.y>128*Constant.scaleY && point.y< 128*Constant.scaleY+RADIUS)
        {
            return POINT_TYPE.POINT_TYPE_LOWER_RIGHT_P1;
        }else if(point.y + RADIUS > 768*Constant.scaleY - RADIUS)
        {
            //check UpperLeft
            if(point.x-RADIUS<0)
            {
                return POINT_TYPE.POINT_TYPE_UPPER_LEFT;
            }else if(point.x+RADIUS>1024*Constant.scaleX)
            {
                return  POINT_TYPE.POINT_TYPE_UPPER_RIGHT;
            }else{
                return POINT_TYPE.POINT_TYPE_UPPER;
            }
        }else if(point.y-RADIUS < 64*Constant.scaleY )
        {
            if( point.x-RADIUS < 0)
            {
                return POINT_TYPE.POINT_TYPE_LOWER_LEFT;
            }else if( point.x + RADIUS > 1024*Constant.scaleX)
            {
                return POINT_TYPE.POINT_TYPE_LOWER_RIGHT;
            }else {
                return POINT_TYPE.POINT_TYPE_LOWER;
            }
        }else if(point.y-RADIUS < 128*Constant.scaleY&&point.x+RADIUS>1024*Constant.scaleX)
        {
            return POINT_TYPE.POINT_TYPE_LOWER_RIGHT;
        }
        else if( point.x-RADIUS<0)
        {
            // With scale 1, a left-edge point with y above 576 (and at most 640) is UPPER_LEFT2,
            // for example (30, 600). Lower left-edge points such as (30, 400) give LEFT.
            if( (point.y + RADIUS + RADIUS) > 768*Constant.scaleY - RADIUS)
            {
                return POINT_TYPE.POINT_TYPE_UPPER_LEFT2;
            }
            return POINT_TYPE.POINT_TYPE_LEFT;
        }else if(point.x+RADIUS>1024*Constant.scaleX)
        {
            return POINT_TYPE.POINT_TYPE_RIGHT;
        }
        return POINT_TYPE.POINT_TYPE_CENTER;
    }
    
    /**
     * Shrinks the background, then resets slot positions once the shrink ends. It also asks the
     * game layer to remove both tmx overlays and clears _isScale2Big.
     */
    public void closeMenu()
{
        _isShow = false;
        ScaleTo to = ScaleTo.make(Constant.TOWER_MENU_SCALE_TIME, 0.001f,0.001f);
        // The method is given by name, so renaming resetTowerSpriteCenter means changing this
        // string too.
        CallFunc func = CallFunc.make(this, "resetTowerSpriteCenter");
        IntervalAction it = Sequence.make(to,func);
        _bgsprite.runAction(it);
        it.autoRelease();
        func.autoRelease();
    to.autoRelease();
    STGameScene.shareScene().shareLayer().removeMapTmx();
    STGameScene.shareScene().shareLayer().removeMapTmx2();
    _isScale2Big = false;
}

	/**
	 * Drops children and references. Slots are removed from _bgsprite before _bgsprite is removed,
	 * so _bgsprite must still be set at that point.
	 */
	public void dealloc()
	{
        _action = null;
        if( _aniSprite != null )
        {
            removeChild(_aniSprite, true);
            _aniSprite = null;
        }
        
        if( towers != null )
        {
            for(int i=0;i<towers.length;++i)
            {
                if( towers[i] != null )
                {
                    towers[i] = null;
                }
            }
            towers = null;
        }
        
        if( this._towerSprite1 != null)
        {
            _bgsprite.removeChild(_towerSprite1, true);
            _towerSprite1 = null;
        }
        if( this._towerSprite2 != null)
        {
            _bgsprite.removeChild(_towerSprite2, true);
            _towerSprite2 = null;
        }
        if( this._towerSprite3 != null)
        {
            _bgsprite.removeChild(_towerSprite3, true);
            _towerSprite3 = null;
        }
        if( this._towerSprite4 != null)
        {
            _bgsprite.removeChild(_towerSprite4, true);
            _towerSprite4 = null;
        }
        if( this._towerSprite5 != null)
        {
            _bgsprite.removeChild(_towerSprite5, true);
            _towerSprite5 = null;
        }
        if( this._towerSprite6 != null)
        {
            _bgsprite.removeChild(_towerSprite6, true);
            _towerSprite6 = null;
        }
        
        if( _bgsprite != null )
        {
            removeChild(_bgsprite, true);
            _bgsprite = null;
        }
        if( list != null)
        {
            // list is the same List object passed to initWithMenu, so clear() also empties the
            // caller's list.
            list.clear();
            list = null;
        }
        if( _picDict != null)
        {
            _picDict.clear();
            _picDict = null;
        }
        map = null;
        blue_number = null;
	}

    /**
     * Turns slot index into a build request. pos arrives as the slot's position in background
     * coordinates and is changed in place to an offset from the background centre. Example: a slot
     * at (300, 200) on a 600×400 background becomes (0, 0). On any failed check it returns and the
     * menu stays open.
     */
    public void Build(WYPoint pos, int index,Sprite sp)
    {
        TowerMenuNode  node = list.get(index);
        pos.x -= _bgsprite.getTextureRect().size.width/2;
        pos.y -= _bgsprite.getTextureRect().size.height/2;
        // The level-1 key is "<key>-1", for example "bismarck-1".
        String key = node.key + "-1";
        TowerAttributeClass     att = TowerAttribute.ShareAttribute().getTowerAttri(key);
        // Only a land spot or a foot-type tower lets the build go on.
        if( _isLand || att.type == Tower.TOWER_TYPE.TOWER_TYPE_FOOT )
        {
        }else{
            return;
        }
        if( !CheckInputArea(node.key))
        {
            return;
        }
        // Builds only when the price does not exceed the score. The game layer gets the sprite,
        // the centre offset, the key and the menu's own position, and then the menu closes.
        if( att != null && att.buyPrice<=STLogic.shareLogic().score )
        {
            STGameScene.shareScene().shareLayer().addSelectTowerOK(sp,pos,key,WYPoint.make(getPositionX(), getPositionY()));
            closeMenu();
        }
    }
	
	/**
	 * Tests slots 1 to 6 in order, so where slots overlap the lower index wins. A hit returns true
	 * whether or not Build went through. A touch on no slot closes the menu, resets the game
	 * layer's UI touch type and returns false.
	 */
	public boolean checkTouchTower(MotionEvent event)
	{
	    if( _towerSprite1 != null)
        {
            WYPoint    touch = _towerSprite1.convertTouchToNodeSpace(event);
            // The hit box starts at (0, 0) because the touch has been converted into the slot's
            // own node space.
            if (WYRect.make(0, 0, _towerSprite1.getTextureRect().size.width, _towerSprite1.getTextureRect().size.height).containsPoint(touch))
            {
                WYPoint point = WYPoint.make(_towerSprite1.getPositionX(), _towerSprite1.getPositionY());
                Build(point, 0, towers[0]);
                return true;
            }
        }
	    
	    if(_towerSprite2 != null )
	    {
	        WYPoint    touch = _towerSprite2.convertTouchToNodeSpace(event);
	        
	        if (WYRect.make(0, 0, _towerSprite2.getTextureRect().size.width, _towerSprite2.getTextureRect().size.height).containsPoint(touch))
            {
	            WYPoint point = WYPoint.make(_towerSprite2.getPositionX(), _towerSprite2.getPositionY());
                Build(point, 1, towers[1]);
                return true;
            }
	    }
	    
	    if(_towerSprite3 != null )
        {
            WYPoint    touch = _towerSprite3.convertTouchToNodeSpace(event);
            
            if (WYRect.make(0, 0, _towerSprite3.getTextureRect().size.width, _towerSprite3.getTextureRect().size.height).containsPoint(touch))
            {
                WYPoint point = WYPoint.make(_towerSprite3.getPositionX(), _towerSprite3.getPositionY());
                Build(point, 2, towers[2]);
                return true;
            }
        }
	    
	    if( _towerSprite4 != null )
	    {
	        WYPoint    touch = _towerSprite4.convertTouchToNodeSpace(event);
	        
	        if (WYRect.make(0, 0, _towerSprite4.getTextureRect().size.width, _towerSprite4.getTextureRect().size.height).containsPoint(touch))
            {
	            WYPoint point = WYPoint.make(_towerSprite4.getPositionX(), _towerSprite4.getPositionY());
                Build(point, 3, towers[3]);
                return true;
            }
	    }
	    
	    if( _towerSprite5 != null)
	    {
	        WYPoint    touch = _towerSprite5.convertTouchToNodeSpace(event);
            
            if (WYRect.make(0, 0, _towerSprite5.getTextureRect().size.width, _towerSprite5.getTextureRect().size.height).containsPoint(touch))
            {
                WYPoint point = WYPoint.make(_towerSprite5.getPositionX(), _towerSprite5.getPositionY());
                Build(point,4,towers[4]);
                return true;
            }
	    }
	    
	    if( _towerSprite6 != null)
        {
            WYPoint    touch = _towerSprite6.convertTouchToNodeSpace(event);
            
            if (WYRect.make(0, 0, _towerSprite6.getTextureRect().size.width, _towerSprite6.getTextureRect().size.height).containsPoint(touch))
            {
                WYPoint point = WYPoint.make(_towerSprite6.getPositionX(), _towerSprite6.getPositionY());
                Build(point, 5, towers[5]);
                return true;
            }
        }
	    closeMenu();
	    STGameScene.shareScene().shareLayer().resetUITouchType();
        return false;
	}

    /**
     * Menu touch entry point; all the work happens in checkTouchTower.
     */
    public boolean touchWith(MotionEvent event) {
        return checkTouchTower(event);
    }
}
