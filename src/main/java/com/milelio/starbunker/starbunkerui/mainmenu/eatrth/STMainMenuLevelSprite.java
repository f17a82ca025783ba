/*
 * Shows one level's detail panel: its tile-map preview, name, wave count, lives, best score, a
 * difficulty-mode layer and back and start buttons. initWithID stores the level number and calls
 * addBankView, which builds every child, parks the sprite off-screen to the right and slides it to
 * screen centre. Back and start both ask the delegate for showMenu2 by reflection and slide the
 * panel out, after which removeSelf detaches it. Start also records the level in STLogic and arms
 * a 0.5 s timer whose callback passes the level number to the delegate's startToselectTower.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.eatrth;

import com.milelio.starbunker.R;
import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.tmx.TMXTileMap;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.List;

/**
 * 选择关卡模式层
 */
public class STMainMenuLevelSprite extends Sprite implements STModeTypeLayerDelegate{
	int ID;
	final int TAG_MODELAYER = 11;
	final int TAG_ACHIEVEMENT = 12;
	final int TAG_HEIGHTSCORE = 13;
	public STMainMenuLevelSpriteDelegate delegate;
	Label hightScore = null; //最高纪录
	Label labLife = null; //生命值
	Sprite badgeSprite ; // 星级标示
	Texture2D texture = null;
	Texture2D texture2 = null;
	/**
	 * Non-null only between btnStart arming the delayed jump and callback running. Both removeSelf
	 * and the timer go through callback, which clears it, so whichever of the two runs second
	 * finds it null and does nothing.
	 */
	TargetSelector callbackSelector; //计时器
	String zwoptexName = "mainnenu5";
	String zwoptexName2 = "common";
	// 各元素的中心点
	WYPoint[] spCenter = {
		WYPoint.make(355.0f/Constant.F_SMALL_SCALE, 431.0f/Constant.F_SMALL_SCALE), //标题 0
		WYPoint.make(105.0f/Constant.F_SMALL_SCALE, 141.0f/Constant.F_SMALL_SCALE), //图片的中心点 1
		WYPoint.make(252.0f/Constant.F_SMALL_SCALE, 98.0f/Constant.F_SMALL_SCALE), // 波数 2
		WYPoint.make(395.0f/Constant.F_SMALL_SCALE, 98.0f/Constant.F_SMALL_SCALE), //生命值 3
		WYPoint.make(313.0f/Constant.F_SMALL_SCALE, 63.0f/Constant.F_SMALL_SCALE), //最高纪录 4
		WYPoint.make(567.0f/Constant.F_SMALL_SCALE, 296.0f/Constant.F_SMALL_SCALE),
		WYPoint.make(-200.0f/Constant.F_SMALL_SCALE, -50.0f/Constant.F_SMALL_SCALE), //返回按钮
		WYPoint.make(568.0f/Constant.F_SMALL_SCALE, 274.0f/Constant.F_SMALL_SCALE), //开始按钮
		WYPoint.make(560.0f/Constant.F_SMALL_SCALE, 262.0f/Constant.F_SMALL_SCALE),

	 };
	
	
	/**
	 * 移除自身精灵 并且显示菜单
	 */
	public void removeSelf()
	{
		// If the start timer has not fired yet, its callback runs now, before the children are
		// removed and the node leaves its parent, so the delegate still receives
		// startToselectTower for this level.
		if (callbackSelector != null)
		{
			callback();
		}
		removeAllChildren(true);
		// getParent() must return a node here, or this call throws a NullPointerException.
		getParent().removeChild(this, true);
		 // showMenu2 is asked for again once the panel is gone; btnBack and btnStart already asked
		 // for it when tapped.
		 ShowButn();
	
	}

/*
 * 显示菜单
 */
	public void ShowButn(){
		 // showMenu2 is looked up by name on the delegate's runtime class because the delegate
		 // interface declares only startToselectTower. getMethod throws NoSuchMethodException
		 // rather than returning null when the method is missing; that exception is caught and
		 // printed, so a delegate without a public showMenu2 simply gets no call.
		 try {
			   if(delegate != null)
			   {
			    if(delegate.getClass().getMethod("showMenu2") != null)
			    {
			     delegate.getClass().getMethod("showMenu2").invoke(delegate);
			    }
			   }
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
	}


	// 自身的纹理工具
	protected STMainMenuLevelSprite(Texture2D tex)
	{
		// Drawing is limited to the levelView.png frame of the mainnenu5 atlas. The separately
		// built texture field is reused later for the start button, start caption and badge
		// sprites cut from the same atlas.
		super(tex);
		texture = Tools.makeTexture("mainnenu5");
		ZwoptexManager.addZwoptex(zwoptexName,R.raw.mainnenu5);
		WYRect frame = ZwoptexManager.getFrameRect(this.zwoptexName, "levelView.png");
		this.setTextureRect(frame);
	}

	/**
	 * 飞到中心点
	 */
	public void comeToCenter()
	{
		// Slides from the current position to screen centre while fading in, both over 0.5 s in
		// one Spawn. addBankView first parks the sprite at 1.5 × screen width, so it enters from
		// the right.
		SoundPlayer.ShareShound().PlayEffect("window_fade_in_sound");//音效
		// 移动过来的动作
		MoveTo actionMove = MoveTo.make(0.5f, getPositionX(), getPositionY(),
				Constant.screenWidth / 2.0f, Constant.screenHeight / 2.0f );
		actionMove.autoRelease();
		// 渐显
		FadeIn actionFade = FadeIn.make(0.5f);
		actionFade.autoRelease();
		// 动作更新
		Spawn actionSpa = Spawn.make(actionMove, actionFade);
		actionSpa.autoRelease();
		// 开始移动
		runAction(actionSpa);
	}

	/**
	 * Reverse of comeToCenter: moves to 1.5 × screen width while fading alpha from 255 to 0, both
	 * over 0.5 s. Only after that Spawn ends does the CallFunc run removeSelf.
	 */
	public void goOut()
	{
		// 移动的函数
		MoveTo actionMove = MoveTo.make(0.5f, getPositionX(), getPositionY(),
				Constant.screenWidth * 1.5f, Constant.screenHeight / 2.0f );
		actionMove.autoRelease();
		// 渐隐
		IntervalAction actionFade = FadeTo.make(0.5f, 255, 0);
		actionFade.autoRelease();
		// 动作更新
		Spawn actionSpa = Spawn.make(actionMove, actionFade);
		actionSpa.autoRelease();
		// 回调函数
		CallFunc actionCall = CallFunc.make(new TargetSelector(this, "removeSelf", null));
		actionCall.autoRelease();
		// 动作序列
		IntervalAction actionSeq = Sequence.make(actionSpa, actionCall);
		actionSeq.autoRelease();
		// 开始移动
		runAction(actionSeq);
	}
	
	/**
	 * No level is recorded and no timer is armed here, so removeSelf finds callbackSelector null
	 * and only detaches the panel and asks for showMenu2.
	 */
	public void btnBack()
	{
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");//音效

		/*
		 * 显示菜单
		 */
		  try {
			   if(delegate != null)
			   {
			    if(delegate.getClass().getMethod("showMenu2") != null)
			    {
			     delegate.getClass().getMethod("showMenu2").invoke(delegate);
			    }
			   }
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
		
		this.goOut();
	}
	
	public void btnStart()
	{
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");//音效
		/*
		 * 显示菜单
		 */
		  try {
			   if(delegate != null)
			   {
			    if(delegate.getClass().getMethod("showMenu2") != null)
			    {
			     delegate.getClass().getMethod("showMenu2").invoke(delegate);
			    }
			   }
		  } catch (Exception e) {
		   e.printStackTrace();
		  }
		  // The chosen level goes into the shared logic object before the panel leaves, so
		  // anything reading STLogic's level afterwards sees this panel's ID.
		  STLogic.shareLogic().level = ID;
		  // 移除图片
		  this.goOut();
		  // Uses the same 0.5 s as goOut's slide. callback unschedules itself, and removeSelf runs
		  // it early if it has not fired yet, so startToselectTower is reached by whichever comes
		  // first.
		  callbackSelector = new TargetSelector(this,"callback",null);
		  schedule(callbackSelector,0.5f);
	}
	
	/**
	 * 延时回调，跳转到选择塔界面
	 */
	public void callback()
	{
		// Cleared first so the selector cannot fire again on its interval and a later removeSelf
		// skips the call.
		if(callbackSelector != null)
		{
			unschedule(callbackSelector);
			callbackSelector = null;
		}
		if (delegate != null)
		{
			delegate.startToselectTower(ID);
		}
	}

	/**
	 * 添加背景图
	 */
	public void addBankView()
	{
		TMXTileMap map;
		// Level 1 loads its map through a resource id; every other level loads it through the map
		// file's contents as text. Both look up mapview plus the level number, e.g. mapview3.tmx
		// for ID 3.
		if (ID == 1)
		 map = TMXTileMap.make(Tools.getResId(String.format("mapview%d", ID),1));
		else
			map = TMXTileMap.make(Tools.getResString(String.format("mapview%d.tmx", ID),1),true);
		// The map is scaled by the same 1/F_SMALL_SCALE that divides every spCenter coordinate,
		// which keeps it in proportion with the labels and buttons.
		map.scale(1.0f/Constant.F_SMALL_SCALE);
		addChild(map);
		map.setPosition(spCenter[1]);
		map.autoRelease();
		// 标题
		Label title = Label.make(STLevelManger.shareManger().getLevelNameAt(ID), 24.0f/Constant.F_SMALL_SCALE, "Marker Felt", 0, 0.0f);
		// 波数
		Label labWaves = Label.make(new StringBuilder().append(STLevelManger.shareManger().getWaveNumAtIndex(ID)).toString(), 24.0f/Constant.F_SMALL_SCALE, "Marker Felt", 0, 0.0f);
		addChild(title);
		addChild(labWaves);
		title.autoRelease();
		labWaves.autoRelease();
		title.setPosition(spCenter[0]);
		labWaves.setPosition(spCenter[2]);
		// 添加按钮
		texture2 = Tools.makeTexture("common");
		ZwoptexManager.addZwoptex(zwoptexName2, R.raw.common);
		Sprite back = ZwoptexManager.makeSprite(zwoptexName2, "levelback.png", texture2);
		Sprite start_o = ZwoptexManager.makeSprite(zwoptexName, "towerSelectStart_o.png", texture);
		Sprite start_p = ZwoptexManager.makeSprite(zwoptexName, "towerSelectStart_p.png", texture);
		back.autoRelease();
		start_o.autoRelease();
		start_p.autoRelease();
		// 更新按钮
		MenuItemSprite btnback = MenuItemSprite.make(back, null,null, new TargetSelector(this,"btnBack",null));
		btnback.autoRelease();
		MenuItemSprite btnstart = MenuItemSprite.make(start_o, start_p, null,
				new TargetSelector(this,"btnStart",null));
		btnstart.autoRelease();
		// 开始按钮渐隐渐显
		IntervalAction fadeAction = FadeTo.make(1.0f,255,150);
		fadeAction.autoRelease();
		IntervalAction reverseAction = fadeAction.reverse();
		reverseAction.autoRelease();
		Action repeat = RepeatForever.make((IntervalAction) Sequence.make(fadeAction,reverseAction).autoRelease());
		repeat.autoRelease();
		btnstart.runAction(repeat);
		Menu menu = Menu.make(btnback, btnstart);
		addChild(menu);
		menu.autoRelease();
		// With the menu at the origin, the item positions from spCenter are in this sprite's own
		// coordinates.
		menu.setPosition(0, 0);
		btnback.setPosition(spCenter[6]);
		btnstart.setPosition(spCenter[7]);
		// 添加开始游戏
		Sprite game_start = ZwoptexManager.makeSprite(zwoptexName, "geme_start.png", texture);
		game_start.autoRelease();
		addChild(game_start);
		game_start.setPosition(570.0f/Constant.F_SMALL_SCALE, 276.0f/Constant.F_SMALL_SCALE);
		// 级别
		STModeTypeLayer layer =  new STModeTypeLayer().init(this);
		addChild(layer,0,TAG_MODELAYER);
		setGameMode(STLogic.Modetype.Mode_EasyType);
		// 屏幕操作
		setPosition(Constant.screenWidth*1.5f, Constant.screenHeight/2.0f);
		// Badge by pass count: with 0, any TAG_ACHIEVEMENT child is removed; with 1 or 2, the
		// existing badgeSprite gets a new frame, or a new badge is made and added under
		// TAG_ACHIEVEMENT; any other count leaves the badge as it is.
		switch (STLogic.shareLogic().passNumAtLevel(ID)) {
		case 0:
			removeChild(TAG_ACHIEVEMENT,true);
			break;
		case 1:
			if (badgeSprite != null)
			{
				WYRect frame = ZwoptexManager.getFrameRect(this.zwoptexName, "n_Badge.png");
				badgeSprite.setTextureRect(frame);
			}
			else
			{
				badgeSprite = ZwoptexManager.makeSprite(zwoptexName, "e_Badge.png", texture);
				addChild(badgeSprite, 0, TAG_ACHIEVEMENT);
			}
			break;
		case 2:
			if (badgeSprite != null)
			{
				WYRect frame = ZwoptexManager.getFrameRect(this.zwoptexName, "n_Badge.png");
				badgeSprite.setTextureRect(frame);
			}
			else
			{
				badgeSprite = ZwoptexManager.makeSprite(zwoptexName, "n_Badge.png", texture);
				addChild(badgeSprite, 0, TAG_ACHIEVEMENT);
			}
			break;

		default:
			break;
		}
		comeToCenter();
	}

	/**
	 * 根据ID进行初始化
	 */
	public STMainMenuLevelSprite initWithID(int levelId)
	{
		// ID must be set before addBankView, because every map, label and score lookup there reads
		// it.
		ID = levelId;
		addBankView();
		autoRelease(true);
		return this;
	}

	// 设置模式
	@Override
	public void setGameMode(STLogic.Modetype type)
	{
		// Every call plays the click sound, including the first one made from addBankView.
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");//音效
		List<Object> array = STLogic.shareLogic().getLevelInfoArrayAt(ID);
		// The labels are made on the first call and only retitled after that, so repeated mode
		// changes reuse a single lives label and a single score label.
		if (labLife == null )
		{
			labLife = Label.make(new StringBuilder().append(STLevelManger.shareManger().getLifeNumAt(ID)).toString(), 24.0f/Constant.F_SMALL_SCALE, "Marker Felt", 0, 0.0f);
			addChild(labLife);
			labLife.setPosition(spCenter[3]);
		}
		else
		{
			labLife.setText(new StringBuilder().append(STLevelManger.shareManger().getLifeNumAt(ID)).toString());
		}
		if (hightScore == null)
		{
			// The level info list must hold an Integer at index 2, the best score; a shorter list
			// or another type makes get or the cast throw.
			hightScore = Label.make(String.format("%d",(Integer)array.get(2)), 24.0f/Constant.F_SMALL_SCALE, "Marker Felt", 0, 0.0f);
			
			addChild(hightScore, 0, TAG_HEIGHTSCORE);
			hightScore.setPosition(spCenter[4]);
		}
		else
		{
			hightScore.setText(String.format("%d",(Integer)array.get(2)));
		}
		
		
	}
}
