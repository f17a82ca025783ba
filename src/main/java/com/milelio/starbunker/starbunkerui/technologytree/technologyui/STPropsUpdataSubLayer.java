/*
 * Builds a panel that slides in from the right, shows four props with icons picked by their
 * current level, and lets the player upgrade one. A tap on an icon selects it, and showBuildView
 * then does one of two things: it calls exChange when resources are short, or it adds five tagged
 * nodes (arrow, pulsing build button, next-level icon, description and price). The build button
 * runs btnBuild, which upgrades through StarbunkerTechnology, charges the price stored by
 * showBuildView, swaps the icon frame and asks the delegate to refresh. A tap outside the panel
 * slides it back out, after which the delegate hides it.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class STPropsUpdataSubLayer extends ColorLayer{
	/**
	 * Builds everything and starts the slide-in at construction time, so a new instance is ready
	 * to be added to a parent.
	 */
	public STPropsUpdataSubLayer() {
		onEnters();
	}
	
	/**
	 * Tags for the five build-view nodes, in order arrow, build button, next-level icon,
	 * description and price. removeBuildView removes by these tags, so any new build-view node
	 * needs a tag that removeBuildView also removes.
	 */
	private static int TAG_BUILD_LAYER1 = 8; //升级箭头
	private static int TAG_BUILD_LAYER2 = 9; //建造按钮
	private static int TAG_BUILD_LAYER3 = 10; //下一级道具
	private static int TAG_BUILD_LAYER4 = 11; //文字表述
	private static int TAG_BUILD_LAYER5 = 12; //价格
	
	public Sprite _baseSp;
	private Sprite _bgSprite;
	private Sprite _labelSprite;
	/**
	 * Per-prop arrays indexed 0 to 3. _propsLevel caches levels read from StarbunkerTechnology and
	 * decides each icon's frame name.
	 */
	private Sprite[] _propsSp = new Sprite[4];
	private Sprite[] _propsText = new Sprite[4];
	private int[] _propsLevel = new int[4];
	
	/**
	 * Set once and never cleared, so each slide animation runs at most once per instance.
	 */
	private boolean _isComIng;
	private boolean _isGoIng;
	
	String zwoptexName = "subtechnologytree_ch";
	String zwoptexName2 = "technologytree_ch";
	
	/**
	 * 1-based number of the selected prop, with 0 meaning none; subtract one to index the arrays.
	 */
	private int _currSelectSpIndex;
	
	public STPropsUpdataLayer _delegate;
	
	/**
	 * Positions inside _baseSp. Entries 0 to 3 are the prop icons from top to bottom, 75 units
	 * apart; entry 4 is the exProps background and entry 5 is the title. Dividing by F_SMALL_SCALE
	 * cancels that factor in _baseSp's scale of scaleY*F_SMALL_SCALE, leaving offsets of the
	 * listed number times scaleY.
	 */
	WYPoint[] propsLevelP = new WYPoint[] {
			WYPoint.make(90/Constant.F_SMALL_SCALE, 330/Constant.F_SMALL_SCALE),
			WYPoint.make(90/Constant.F_SMALL_SCALE, 255/Constant.F_SMALL_SCALE),
			WYPoint.make(90/Constant.F_SMALL_SCALE, 180/Constant.F_SMALL_SCALE),
			WYPoint.make(90/Constant.F_SMALL_SCALE, 105/Constant.F_SMALL_SCALE),
			WYPoint.make(130/Constant.F_SMALL_SCALE, 500/Constant.F_SMALL_SCALE),
			WYPoint.make(130/Constant.F_SMALL_SCALE, 600/Constant.F_SMALL_SCALE),
	};

	/**
	 * Slides _baseSp from x = 1424*scaleX, set in onEnters, to x = 890.988*scaleX in 0.5 s. It
	 * then waits 0.2 s and turns touch on, so taps are ignored until the panel has arrived.
	 */
	public void comeAnimation(){
		if(!_isComIng){
			IntervalAction action;
			action = (IntervalAction)MoveTo.make(0.5f, _baseSp.getPositionX(), _baseSp.getPositionY(), Constant.scaleX*890.988f, Constant.scaleY*401.176f).autoRelease();
			IntervalAction actionDelay = (IntervalAction)DelayTime.make(0.2f).autoRelease();
			
			CallFunc actionCall =CallFunc.make(new TargetSelector(this, "setIsTouchEnabled", null));
			action = Sequence.make(action,actionDelay,actionCall);
			_baseSp.runAction(action);
			_isComIng = true;
		}
	}
	
	/**
	 * The CallFunc in comeAnimation looks this method up by name, so renaming it stops touch from
	 * being enabled.
	 */
	public void setIsTouchEnabled(){
		setTouchEnabled(true);
	}
	
	/**
	 * Called when the selected upgrade costs more than the resources on hand; the delegate handles
	 * the exchange.
	 */
	public void exChange(){
		if(_delegate!=null){
			_delegate.exChange();
		}
	}
	
	/**
	 * Runs by name at the end of goAmimation, once the panel is back at its off-screen point.
	 */
	public void removeSelf(){
		if(_delegate!=null){
			_delegate.unshowSubLayer();
		}
	}
	
	/**
	 * Slides the panel back to x = 1424*scaleX, waits 0.2 s, then calls removeSelf.
	 */
	public void goAmimation(){
		if(!_isGoIng){
			IntervalAction action;
			action = (IntervalAction)MoveTo.make(0.5f, _baseSp.getPositionX(), _baseSp.getPositionY(), Constant.scaleX*1424f, Constant.scaleY*401.176f).autoRelease();
			IntervalAction actionDelay = (IntervalAction)DelayTime.make(0.2f).autoRelease();
			
			CallFunc actionCall =CallFunc.make(new TargetSelector(this, "removeSelf", null));
			action = Sequence.make(action,actionDelay,actionCall);
			_baseSp.runAction(action);
			_isGoIng = true;
		}
	}
	
	/**
	 * Marks the panel as leaving without animating, which also stops any later goAmimation from
	 * running.
	 */
	public void setIsGoing(){
		_isGoIng = true;
	}
	
	public boolean isGoIng(){
		return _isGoIng;
	}
	
	//得到该武器的等级
	public int getPropsLevel(int ID){
		// ID is a 0-based prop index. A stored level of 0 is reported as 1.
		return _propsLevel[ID] == 0 ? 1:_propsLevel[ID]; 
	}
	
	/**
	 * Reads the levels before making sprites because each icon frame is named from prop number and
	 * level; for example, prop 2 at level 3 uses prosMissile_o_23.png. The constructor calls this
	 * method, and it calls super.onEnter itself.
	 */
	public void onEnters() {
		super.onEnter();
		_currSelectSpIndex = 0;
		int i = 0;
		for(i=0;i<4;i++){
			_propsLevel[i] = StarbunkerTechnology.ShareInfo().currPropsLevel(i);
		}
		Texture2D _stexture = Tools.makeTexture(zwoptexName);
		Texture2D _texture = Tools.makeTexture(zwoptexName2);
		
		// Each sheet is registered with ZwoptexManager before makeSprite reads frames from it.
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.subtechnologytree_ch);
		_baseSp = ZwoptexManager.makeSprite(zwoptexName, "tech_bg.png",_stexture);
		_baseSp.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		// Starts at x = 1424*scaleX, the point comeAnimation moves from and goAmimation returns
		// to.
		_baseSp.setPosition(Constant.scaleX*1424f, Constant.scaleY*401.176f);
		addChild(_baseSp);
		
		ZwoptexManager.addZwoptex(zwoptexName2, R.raw.technologytree_ch);
		_bgSprite = ZwoptexManager.makeSprite(zwoptexName2, "exProps.png",_texture);
		_baseSp.addChild(_bgSprite);
		_bgSprite.setPosition(propsLevelP[4]);
		
		_labelSprite = ZwoptexManager.makeSprite(zwoptexName2, "propsResearch.png",_texture);
		_baseSp.addChild(_labelSprite);
		_labelSprite.setPosition(propsLevelP[5]);
		
		for(i=0;i<4;i++){
			_propsSp[i] = ZwoptexManager.makeSprite(zwoptexName2, String.format("prosMissile_o_%d%d.png",(i+1),_propsLevel[i]),_texture);
			_baseSp.addChild(_propsSp[i]);
			_propsSp[i].setPosition(propsLevelP[i]);
			
			_propsText[i] = ZwoptexManager.makeSprite(zwoptexName2, String.format("propsText%d.png",(i+1)),_texture);
			_propsText[i].scale(1.2f);
			_baseSp.addChild(_propsText[i]);
			// Each name label sits 65 units right of its icon and 13 units below it.
			_propsText[i].setPosition(WYPoint.add(propsLevelP[i],WYPoint.make(65f/Constant.F_SMALL_SCALE, -13f/Constant.F_SMALL_SCALE)));
		}
		// Touch stays off until this slide-in finishes.
		comeAnimation();
	}
	
	/**
	 * Calls super.onExit and removes every child, the panel included.
	 */
	public void onExits(){
		super.onExit();
		removeAllChildren(true);
	}

	public void dealloc(){
	}
	
	//显示升级界面
	private int _needResource;
	/**
	 * _needResource holds the price set by showBuildView and charged by btnBuild, so a build
	 * charges the price last shown. resource is the count read at that same moment.
	 */
	private int resource;
	/**
	 * Removes the five tagged build-view nodes. It runs whenever the selection changes, the panel
	 * is tapped away from an icon, or a build completes.
	 */
	public void removeBuildView(){
		_baseSp.removeChild(TAG_BUILD_LAYER1, true);
		_baseSp.removeChild(TAG_BUILD_LAYER2, true);
		_baseSp.removeChild(TAG_BUILD_LAYER3, true);
		_baseSp.removeChild(TAG_BUILD_LAYER4, true);
		_baseSp.removeChild(TAG_BUILD_LAYER5, true);
	}
	
	/**
	 * Upgrades only while the selected prop's level is at most 3. After updataPropsLvel the level
	 * is read back rather than incremented, and the icon keeps its sprite but switches frame; prop
	 * 1 reaching level 3 shows prosMissile_o_13.png. The selection resets to 0 so the next icon
	 * tap opens a fresh build view.
	 */
	public void btnBuild(){
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		if(_currSelectSpIndex>0&&_currSelectSpIndex<=4){
			if(_propsLevel[_currSelectSpIndex-1]<=3){
				removeBuildView();
				StarbunkerTechnology.ShareInfo().updataPropsLvel(_currSelectSpIndex-1);
				_propsLevel[_currSelectSpIndex-1] = StarbunkerTechnology.ShareInfo().currPropsLevel(_currSelectSpIndex-1);
				//替换
				WYRect rect = ZwoptexManager.getFrameRect(zwoptexName2, String.format("prosMissile_o_%d%d.png",_currSelectSpIndex,_propsLevel[_currSelectSpIndex-1]));
				_propsSp[_currSelectSpIndex-1].setTextureRect(rect);
				// A negative delta spends the price that showBuildView stored.
				StarbunkerTechnology.ShareInfo().ChangeEP(-_needResource);
				_currSelectSpIndex = 0;
				
				if(_delegate!=null){
					_delegate.refreshView();
				}
			}
		}
	}
	
	/**
	 * Reads the cost from the props resume table, using level minus one as the row and the prop
	 * number plus 7 as the column. For example, prop 2 at level 1 reads row 0, column 9. If
	 * resources fall short it only calls exChange; otherwise it clears the old view and adds the
	 * five tagged nodes around the selected icon.
	 */
	public void showBuildView(){
		if(_currSelectSpIndex>0||_currSelectSpIndex<4){
			if(_propsLevel[_currSelectSpIndex-1]<=3){
				resource = STLogic.shareLogic().getResourceNum();
				String[] _array = STLogic.shareLogic().propsResumeArray().get(_propsLevel[_currSelectSpIndex-1]-1);
				_needResource = Integer.parseInt(_array[_currSelectSpIndex+7]);
				if(resource < _needResource){
					exChange();
				}else{
					removeBuildView();
					Sprite spItem;
					Texture2D _texture = Tools.makeTexture(zwoptexName2);
					Texture2D _stexture = Tools.makeTexture(zwoptexName);
					
					ZwoptexManager.addZwoptex(zwoptexName2, R.raw.technologytree_ch);
					ZwoptexManager.addZwoptex(zwoptexName, R.raw.subtechnologytree_ch);
					
					spItem =ZwoptexManager.makeSprite(zwoptexName2, "propsArrow.png",_texture);
					spItem.setPosition(WYPoint.add(propsLevelP[_currSelectSpIndex-1],WYPoint.make(58f/Constant.F_SMALL_SCALE, -15f/Constant.F_SMALL_SCALE)));
					_baseSp.addChild(spItem,0,TAG_BUILD_LAYER1);
					
					Sprite spBuild_o = ZwoptexManager.makeSprite(zwoptexName, "btnSubBuild_1.png", _stexture);
					Sprite spBuild_p = ZwoptexManager.makeSprite(zwoptexName, "btnSubBuild_2.png", _stexture);
					MenuItemSprite _btnBuild =
						MenuItemSprite.make(spBuild_o,spBuild_p,null,new TargetSelector(this, "btnBuild", null));
					Menu menu = Menu.make(_btnBuild);
					_baseSp.addChild(menu,0,TAG_BUILD_LAYER2);
					menu.setPosition(WYPoint.make(0, 0));
					// The menu sits at the panel origin so the button can be placed in panel
					// coordinates, 55 units right of the icon and 35 up.
					_btnBuild.setPosition(WYPoint.add(propsLevelP[_currSelectSpIndex-1],WYPoint.make(55f/Constant.F_SMALL_SCALE, 35f/Constant.F_SMALL_SCALE)));
					
					// Fades between opacity 155 and 255, 0.5 s each way, repeating forever so the
					// button pulses.
					IntervalAction actionFadeOut = (IntervalAction)FadeTo.make(0.5f, 155, 255).autoRelease();
					IntervalAction actionFadeIn = (IntervalAction)actionFadeOut.reverse().autoRelease();
	                Action repeat = RepeatForever.make((IntervalAction)Sequence.make(actionFadeOut, actionFadeIn).autoRelease()).autoRelease();
					menu.runAction(repeat);
					
					// Previews the next level's frame 110 units right of the icon; prop 3 at level
					// 2 shows prosMissile_o_33.png.
					Sprite nextProps = 
						ZwoptexManager.makeSprite(zwoptexName2, String.format("prosMissile_o_%d%d.png",_currSelectSpIndex,_propsLevel[_currSelectSpIndex-1]+1),_texture);
					nextProps.setPosition(WYPoint.add(propsLevelP[_currSelectSpIndex-1],WYPoint.make(110f/Constant.F_SMALL_SCALE, 0)));
					_baseSp.addChild(nextProps,0,TAG_BUILD_LAYER3);
					
					Sprite spText;
					spText = ZwoptexManager.makeSprite(zwoptexName, "sub_bg.png",_stexture);
					WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, "sub_bg.png");
					spText.setPosition(WYPoint.add(propsLevelP[_currSelectSpIndex-1], WYPoint.make(-120f/Constant.F_SMALL_SCALE, 100f/Constant.F_SMALL_SCALE)));
					_baseSp.addChild(spText, 0, TAG_BUILD_LAYER4);
					
					// Anchored at its top-left and placed 10 below the top of sub_bg, so longer
					// descriptions grow downward.
					Label text = Label.make(StarbunkerTechnology.ShareInfo().propsTextWithID(_currSelectSpIndex), 26f, 210f, "minifont.ttf");
					text.setPosition(WYPoint.make(25f/Constant.F_SMALL_SCALE, rect.size.height - 10f));
					text.setAnchorPercent(0, 1.0f);
					text.setColor(WYColor3B.make(76, 160, 220));
					text.scale(0.5f);
					spText.addChild(text);
					
					 // Glyphs are 13-by-24 cells in one row of purple_number: '.' at x 0, '/' at
					 // 13, then the digits from 26 in steps of 13. So '5' starts at 26 + 5*13 =
					 // 91.
					 CharMap map = CharMap.make(); map.autoRelease();
				        int width = 13;
				        int height = 24;
				        map.mapChar(WYRect.make(0.0f, 0.0f, width, height), '.');
				        map.mapChar(WYRect.make(13.0f, 0.0f, width, height), '/');
				        map.mapChar(WYRect.make(26.0f, 0.0f, width, height), '0');
				        map.mapChar(WYRect.make(39.0f, 0.0f, width, height), '1');
				        map.mapChar(WYRect.make(52.0f, 0.0f, width, height), '2');
				        map.mapChar(WYRect.make(65.0f, 0.0f, width, height), '3');
				        map.mapChar(WYRect.make(78.0f, 0.0f, width, height), '4');
				        map.mapChar(WYRect.make(91.0f, 0.0f, width, height), '5');
				        map.mapChar(WYRect.make(104.0f, 0.0f, width, height), '6');
				        map.mapChar(WYRect.make(117.0f, 0.0f, width, height), '7');
				        map.mapChar(WYRect.make(130.0f, 0.0f, width, height), '8');
				        map.mapChar(WYRect.make(143.0f, 0.0f, width, height), '9');
				        Texture2D purple_number = Tools.makeTexture("purple_number");
				        AtlasLabel priceLab = AtlasLabel.make(String.format("%d",_needResource), purple_number, map);
				        // Scaling by 1/F_SMALL_SCALE cancels that factor of the panel's scale,
				        // leaving the digits at texture size times scaleY.
				        priceLab.scale(1/Constant.F_SMALL_SCALE);
				        priceLab.setAnchorPercent(0.5f, 0.5f);
				        _baseSp.addChild(priceLab,0,TAG_BUILD_LAYER5);
				        priceLab.setPosition(WYPoint.add(propsLevelP[_currSelectSpIndex-1],WYPoint.make(110f/Constant.F_SMALL_SCALE, -36f/Constant.F_SMALL_SCALE)));

				}
			}
		}
	}
	
	//监听按钮
	public void touch(MotionEvent touch){
		WYPoint p;
		int i = 0;
		// Hit-tests each icon in its own node space against its frame size. A hit on a new icon
		// selects it and shows its build view; any icon hit returns early, so an open build view
		// stays.
		for(i=0;i<4;i++){
			p = _propsSp[i].convertTouchToNodeSpace(touch);
			if(WYRect.make(0, 0, _propsSp[i].getTextureRect().size.width,_propsSp[i].getTextureRect().size.height).containsPoint(p)){
				if(i!=_currSelectSpIndex-1){
					_currSelectSpIndex = i+1;
					showBuildView();
				}
				return;
			}
		}
		
		// A tap outside the panel disables touch and slides it out. Every touch that misses the
		// icons then clears the build view and the selection.
		p = _baseSp.convertTouchToNodeSpace(touch);
		if(!WYRect.make(0, 0, _baseSp.getTextureRect().size.width, _baseSp.getTextureRect().size.height).containsPoint(p)){
			_currSelectSpIndex = 0;
			setTouchEnabled(false);
			goAmimation();
		}
		removeBuildView();
		_currSelectSpIndex = 0;
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Every ended touch goes through touch before the engine's default handling.
		touch(event);
		return super.wyTouchesEnded(event);
	}
}
