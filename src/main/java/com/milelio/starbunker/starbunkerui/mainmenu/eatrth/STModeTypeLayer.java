/*
 * Builds the main-menu switch between easy and hard game modes and reports each change to a
 * delegate. init stores the delegate, sets a touch frame and calls addSelectMode. addSelectMode
 * rebuilds two static images and an invisible two-item menu over them, then makes the item for
 * STLogic's current mode opaque. Tapping an item runs easyOrHard, which flips the mode, writes it
 * to STLogic, reloads level info and then calls the delegate. addModeType, updata and removeLayer
 * drive a two-card carousel of STModeTypeSprite children whose spin decays by friction.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.eatrth;

import com.milelio.starbunker.R;
import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.ActionManager;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.List;

//=================================================================//
/**
 * STModeTypeLayer
 * 同SELECTLAYER的伪3D效果类似
 */
//=================================================================//
public class STModeTypeLayer extends Layer {

	public STModeTypeLayerDelegate delegate;
	
	final int TOWER_NUMBER = 2;
	/**
	 * Each updata multiplies f_angle by this factor, so a spin of 10 decays to 8, then 6.4, and so
	 * on until it drops to 0.5 or less.
	 */
	final float FRICTION_SPEED = 0.8f;//摩擦力
	
	final int TAG_SELECTMODE = 8;
	
	/**
	 * Rotation step in degrees that updata passes to every carousel sprite; zero means the
	 * carousel is at rest.
	 */
	float f_angle;
	
	WYRect f_frame;
	
	boolean isTouchMove;
	boolean isTouchFirst;
	WYPoint lasPoint;
	private Menu m_pEasyOrHardMenu;
	private Sprite m_pEasyNormal;
	private Sprite m_pHardNormal;
	private MenuItemSprite m_pEasyOpen;
	private MenuItemSprite m_pHardOpen;
	/**
	 * True while the easy item is shown opaque. easyOrHard inverts it, and addSelectMode resets it
	 * from STLogic.
	 */
	private boolean m_ifEasyOrHard;
	
	
	/**
	 * Carousel cards added by addModeType; updata spins them and removeLayer sends them out.
	 */
	List<STModeTypeSprite> sprites;//模式精灵的数组
	double startTime;
	
	
	Sprite selectModeSprite;
	
	String zwoptexName;
	Texture2D texture;
	WYRect frame1,frame2;
	
	public STModeTypeLayer(){
		super();
		m_pEasyOrHardMenu = null;
		m_pEasyNormal = null;
		m_pHardNormal = null;
		m_pEasyOpen = null;
		m_pHardOpen = null;
		m_ifEasyOrHard = false;
		sprites = new ArrayList<STModeTypeSprite>();
		selectModeSprite = null;
		
		zwoptexName = "mainnenu5";
		texture = null;
		frame1 = null;
		frame2 = null;
	}

	public void updata(float _time){
		
		f_angle *= FRICTION_SPEED;
		
		// The magnitude snaps to zero once it is 0.5 or less, which ends the decay. Only larger
		// values are passed on to the sprites.
		if (Math.abs(f_angle)<=0.5) 
			f_angle = 0.0f;
		else {
			
			for (int i = 0; i < sprites.size(); i++) {
				
				STModeTypeSprite sp = sprites.get(i);
				if (sp!=null) {
					sp.updata(f_angle);
				}
			}
		}
			
		
	}
	
	//新入模式选择
	public void addModeType(){
		// The carousel is built only when no child has tag 0, so calling this again while the
		// cards exist adds no duplicates.
		if (getChild(0)==null) {
			
			removeChild(selectModeSprite, true);
			sprites.clear();
			
			WYPoint p;
	
			p = WYPoint.make(570.0f, 103.0f);
			
			texture = Tools.makeTexture("mainnenu5");
			
			ZwoptexManager.addZwoptex(zwoptexName, R.raw.mainnenu5);
			frame1 = ZwoptexManager.getFrameRect("mEasy_o.png");
			// The easy card gets ID 0 and starts at 90 degrees, the front position: x is 570 and
			// the card is fully opaque. The normal card gets ID 1 and starts at 0 degrees: x is
			// 610 and alpha is about 51.
			STModeTypeSprite sp = new STModeTypeSprite(Tools.makeTexture("mainnenu5"),frame1);
			sp.center = p;
			sp.setPosition(p);
			sp.delegate = this;//选择后回调的类
			sp.ID = 0;
			sp.f_width = 40;
			addChild(sp, 0, 0);
			// Must follow addChild, because setAngle calls reorderChild on the parent.
			sp.setAngle(90.0f);
			sprites.add(sp);
			
			frame2 = ZwoptexManager.getFrameRect("mNormal_o.png");
			STModeTypeSprite sp1 = new STModeTypeSprite(Tools.makeTexture("mainnenu5"),frame2);
			sp1.center = p;
			sp1.setPosition(p);
			sp1.delegate = this;
			sp1.ID = 1;
			sp1.f_width = 40;
			addChild(sp1, 0, 1);
			sp1.setAngle(0.0f);
			sprites.add(sp1);
			
		}
	}
	
	public void addSelectMode(){
		
		STLogic.Modetype types = STLogic.shareLogic().modeType;
		
		// Each node is removed and rebuilt, so repeated calls through init, select or removeLayer
		// never stack copies.
		if (m_pEasyNormal!=null)
		{
			this.removeChild(m_pEasyNormal, true);
			m_pEasyNormal = null;
		}
		if (m_pEasyNormal==null) {
			Texture2D easyNormalTexture=Tools.makeTexture("mainnenu5");
			m_pEasyNormal = ZwoptexManager.makeSprite("mainnenu5","mEasy_o.png",easyNormalTexture);
			m_pEasyNormal.setAnchorPercent(0.5f, 0.5f);
			m_pEasyNormal.setPosition(522.0f/Constant.F_SMALL_SCALE, 97.0f/Constant.F_SMALL_SCALE);
			this.addChild(m_pEasyNormal);
		}
		
		if (m_pHardNormal!=null)
		{
			this.removeChild(m_pHardNormal, true);
			m_pHardNormal = null;
		}
		if (m_pHardNormal==null)
		{
			Texture2D hardNormalTexture=Tools.makeTexture("mainnenu5");
			m_pHardNormal = ZwoptexManager.makeSprite("mainnenu5","mNormal_o.png",hardNormalTexture);
			m_pHardNormal.setAnchorPercent(0.5f, 0.5f);
			m_pHardNormal.setPosition(613.0f/Constant.F_SMALL_SCALE, 97.0f/Constant.F_SMALL_SCALE);
			this.addChild(m_pHardNormal);
		}
		
		if (m_pEasyOrHardMenu!=null) {
			this.removeChild(m_pEasyOrHardMenu, true);
			m_pEasyOrHardMenu = null;
		}
		
		// These items belonged to the menu removed just above, so their references are simply
		// dropped.
		if (m_pEasyOpen!=null)
		{
			m_pEasyOpen = null;
		}
		
		if (m_pHardOpen!=null)
		{
			m_pHardOpen = null;	
		}
		if (m_pEasyOpen == null)
		{
			Texture2D easyNormalTexture=Tools.makeTexture("mainnenu5");
			Sprite easyNormalSprite = ZwoptexManager.makeSprite("mainnenu5","mEasy_p.png",easyNormalTexture);
			
			// Both items share the easyOrHard selector, so tapping either one toggles the mode
			// rather than choosing that item. Items start with alpha 0 and stay invisible until
			// chosen.
			m_pEasyOpen = MenuItemSprite.make(easyNormalSprite, null, null, new TargetSelector(this,"easyOrHard",null));
			m_pEasyOpen.setAnchorPercent(0.5f, 0.5f);
			m_pEasyOpen.setPosition(522.0f/Constant.F_SMALL_SCALE, 97.0f/Constant.F_SMALL_SCALE);
			m_pEasyOpen.setAlpha(0);
		}
		
        if (m_pHardOpen == null)
		{
        	Texture2D hardNormalTexture=Tools.makeTexture("mainnenu5");
			Sprite hardNormalSprite = ZwoptexManager.makeSprite("mainnenu5","mNormal_p.png",hardNormalTexture);
			
			m_pHardOpen = MenuItemSprite.make(hardNormalSprite, null, null, new TargetSelector(this,"easyOrHard",null));
			m_pHardOpen.setAnchorPercent(0.5f, 0.5f);
			m_pHardOpen.setPosition(613.0f/Constant.F_SMALL_SCALE, 97.0f/Constant.F_SMALL_SCALE);
			m_pHardOpen.setAlpha(0);
		}
        
        if (m_pEasyOrHardMenu == null)
		{
			m_pEasyOrHardMenu = Menu.make(m_pEasyOpen,m_pHardOpen);
			m_pEasyOrHardMenu.setPosition(0.0f, 0.0f);
			this.addChild(m_pEasyOrHardMenu);
		}
		// Any mode other than hard falls to the default branch and shows the easy item.
		switch (types) {
		case Mode_EasyType:
			m_ifEasyOrHard = true;
			m_pEasyOpen.setAlpha(255);
			break;
			
		case Mode_HardType:
			m_ifEasyOrHard = false;
			m_pHardOpen.setAlpha(255);
			break;

		default:
			m_ifEasyOrHard = true;
			m_pEasyOpen.setAlpha(255);
			break;
		}
	}
	
	public void easyOrHard(){
		if(m_ifEasyOrHard)
			m_ifEasyOrHard = false;
		else
			m_ifEasyOrHard = true;
		
		if(m_ifEasyOrHard){
			m_pEasyOpen.setAlpha(255);
			m_pHardOpen.setAlpha(0);
			STLogic.shareLogic().modeType = STLogic.Modetype.Mode_EasyType;
		}
		else{
			m_pEasyOpen.setAlpha(0);
			m_pHardOpen.setAlpha(255);
			STLogic.shareLogic().modeType = STLogic.Modetype.Mode_HardType;
		}
		
		// The mode is set before the level info is cleared and reloaded, so the reload matches the
		// new mode.
		STLevelManger.shareManger().levelInfoArray = null;
		STLevelManger.shareManger().getLevelInfoData();
		STLogic.shareLogic().e_levelInfoArray = null;
		STLogic.shareLogic().getlevelInfoArray();
		
		// delegate is set only by init, so init must run before a tap reaches this line.
		delegate.setGameMode(STLogic.shareLogic().modeType);
	}
	
	public void select(){
		addSelectMode();
	}
	
	public void releaseSelf(){
		
	}
	/**
	 * The layer acts only when it has no running actions. Each card is then moved back to its
	 * center, and the menu is rebuilt.
	 */
	public void removeLayer(){
		if (ActionManager.getInstance().getRunningActionCount(this)<=0) 
		{

			for (int i = 0; i < sprites.size(); i++) {
				STModeTypeSprite sp = sprites.get(i);
				sp.goOut();
			}
			addSelectMode();
		}
	}

	public STModeTypeLayer init(STModeTypeLayerDelegate _delegate){

		this.setTouchEnabled(true);
		
		this.f_angle = 0.0f;
		delegate = _delegate;
		
		// Touch area scaled by F_SMALL_SCALE, like every position in this layer.
		this.f_frame = WYRect.make(460.0f/Constant.F_SMALL_SCALE, 40.0f/Constant.F_SMALL_SCALE, 250.0f/Constant.F_SMALL_SCALE, 120.0f/Constant.F_SMALL_SCALE);

		this.addSelectMode();

		return this;
	}
	
	public void dealloc(){
		removeAllChildren(true);
	}
}
