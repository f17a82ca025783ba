/*
 * Draws one level's picture on the level-select map and, once the picture has faded in, a button
 * chosen by the level's pass count and lock state. initWithID stores the ID and rotation, then
 * picks a picture set: levels 43 and up use the mainnenu6 atlas with four positions, the rest use
 * mainnenu4 with six. The picture's 0.5 s fade-in ends with a CallFunc to addLock, which builds
 * the button and fades it in through displayMenu. An unlocked button calls select, which asks the
 * delegate's selectAt and, if it agrees, pulses the picture until unselect restores its alpha and
 * saved colour.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.eatrth;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerui.mainmenu.towerselect.STMenuTowerSpriteDelegate;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.List;
import java.util.Map;

/**
 * 主菜单中单个关卡的图标和按钮层
 */
public class STMainMenuSelectLevelLayer extends Layer
{
	final int TAG_IMG = 8; // 图片的tag
	final int TAG_MENU = 9; // 按钮的tag
	private Sprite _img; // 图片
	private Menu _menu; // 按钮
	int ID ; // 关卡ID
	float rotation; // 图片的旋转角度
	/**
	 * Captured when the picture is created; unselect puts it back.
	 */
	WYColor3B color; // 图片的彩度
	boolean isSelected; // 被选中效果
	boolean isLock; // 是否解锁
	WYPoint imgPoint; // 显示图片的位置
	WYPoint lockPoint; // 显示解锁的位置
	List<?> levelInfo;
	STMenuTowerSpriteDelegate delegate ; // 委托对象
	String zwoptexName = "mainnenu5";
	String zwoptexName2 = "mainnenu4";
	String zwoptexName3 = "mainnenu6";

	// 图片的位置信息
	WYPoint[] spImgPoistion = { 
			WYPoint.make(159.0f/Constant.F_SMALL_SCALE, 486.0f/Constant.F_SMALL_SCALE), //1/
			WYPoint.make(348.0f/Constant.F_SMALL_SCALE, 500.0f/Constant.F_SMALL_SCALE), //2/
			WYPoint.make(565.0f/Constant.F_SMALL_SCALE, 502.0f/Constant.F_SMALL_SCALE), //3/
			WYPoint.make(183.0f/Constant.F_SMALL_SCALE, 284.0f/Constant.F_SMALL_SCALE), //4/
			WYPoint.make(412.0f/Constant.F_SMALL_SCALE, 339.0f/Constant.F_SMALL_SCALE), //5/
			WYPoint.make(582.0f/Constant.F_SMALL_SCALE, 268.0f/Constant.F_SMALL_SCALE), //6/
			};
	WYPoint[] spBtnPoistion = { WYPoint.make(173.0f/Constant.F_SMALL_SCALE, 495.0f/Constant.F_SMALL_SCALE), //1/
			WYPoint.make(358.0f/Constant.F_SMALL_SCALE, 530.0f/Constant.F_SMALL_SCALE), //2/
			WYPoint.make(566.0f/Constant.F_SMALL_SCALE, 518.0f/Constant.F_SMALL_SCALE), //3/
			WYPoint.make(170.0f/Constant.F_SMALL_SCALE, 272.0f/Constant.F_SMALL_SCALE), //4/
			WYPoint.make(466.0f/Constant.F_SMALL_SCALE, 373.0f/Constant.F_SMALL_SCALE), //5/
			WYPoint.make(616.0f/Constant.F_SMALL_SCALE, 287.0f/Constant.F_SMALL_SCALE), //6/
			};
	
	// 第43关以后的关卡
	WYPoint[] spFImgPoistion = { 
			WYPoint.make(225.0f/Constant.F_SMALL_SCALE, 476.0f/Constant.F_SMALL_SCALE), //1/
			WYPoint.make(195.0f/Constant.F_SMALL_SCALE, 283.0f/Constant.F_SMALL_SCALE), //2/
			WYPoint.make(406.0f/Constant.F_SMALL_SCALE, 209.0f/Constant.F_SMALL_SCALE), //3/
			WYPoint.make(447.0f/Constant.F_SMALL_SCALE, 412.0f/Constant.F_SMALL_SCALE), //4/
			};
	WYPoint[] spFBtnPoistion = { WYPoint.make(225.0f/Constant.F_SMALL_SCALE, 476.0f/Constant.F_SMALL_SCALE), //1/
			WYPoint.make(195.0f/Constant.F_SMALL_SCALE, 283.0f/Constant.F_SMALL_SCALE), //2/
			WYPoint.make(406.0f/Constant.F_SMALL_SCALE, 159.0f/Constant.F_SMALL_SCALE), //3/
			WYPoint.make(447.0f/Constant.F_SMALL_SCALE, 412.0f/Constant.F_SMALL_SCALE), //4/
			};

	/**
	 * Picture and menu start null and are built only by initWithID and the addLock it schedules,
	 * so select and unselect need initWithID to have run first.
	 */
	public STMainMenuSelectLevelLayer()
	{
		_menu = null;
		_img = null;
	}

	/**
	 * 点击未解锁的关卡
	 */
	public void end()
	{
		// Callback of the locked-level button: it plays a sound and does nothing else.
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");//音效
		
	}

	/**
	 * 选择关卡
	 */
	public void start()
	{
		
		select();
	}

	public void select() {
		if (delegate != null)
		{
			// The delegate decides whether this level may be selected. Only a true answer starts
			// the pulse (alpha 255 to 100 over 1 s, then back, forever) and sets isSelected.
			if (delegate.selectAt(ID))
			{
				IntervalAction fadeAction = FadeTo.make(1.0f, 255, 100);
				fadeAction.autoRelease();
				IntervalAction reverseAction = fadeAction.reverse();
				reverseAction.autoRelease();
				IntervalAction seq = Sequence.make(fadeAction, reverseAction);
				seq.autoRelease();
				Action repeat = RepeatForever.make(seq);
				repeat.autoRelease();
				_img.runAction(repeat);
				isSelected = true;
			}
		}
	}

	public void unselect() {
		// Guarded by isSelected, so calling it on an unselected level leaves the picture's actions
		// alone, such as a fade-in that is still running.
		if (isSelected)
		{
			// Stopping the pulse can leave alpha anywhere from 100 to 255, which is why alpha and
			// colour are reset straight after.
			_img.stopAllActions();
			_img.setAlpha(255);
			_img.setColor(color);
			isSelected = false;
		}
	}

	public void addLock()
	{
		// isLock holds isLockedAtLevel's result; with zero passes, true gives the level_lock
		// button that only plays a sound, false gives the start button.
		isLock = STLogic.shareLogic().isLockedAtLevel(ID);
		int pass = STLogic.shareLogic().passNumAtLevel(ID);
		MenuItemSprite btn = null;
		Texture2D texture2d = Tools.makeTexture("mainnenu5");
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.mainnenu5);
		// With pass 0 the button is lock or start; 1 gives the easy-mode art; 2 and 3 give the
		// normal-mode art. Any other count builds no button, so _menu stays null and the menu
		// methods below do nothing.
		switch (pass)
		{
		case 0:
			{
				if (isLock)
				{
					Sprite spBtn = ZwoptexManager.makeSprite(zwoptexName, "level_lock.png", texture2d);
					btn = MenuItemSprite.make(spBtn, null, null,
							new TargetSelector(this, "end", null));
				}
				else
				{
					Sprite spBtn_o = ZwoptexManager.makeSprite(zwoptexName, "level_start_o.png", texture2d);
					Sprite spBtn_n = ZwoptexManager.makeSprite(zwoptexName, "level_start_n.png", texture2d);
					btn = MenuItemSprite.make(spBtn_o, spBtn_n, null,
							new TargetSelector(this, "start", null));
				}
			}
			break;
		case 1:
			{
				Sprite spBtn_o = ZwoptexManager.makeSprite(zwoptexName, "modeEasy_o.png", texture2d);
				Sprite spBtn_n = ZwoptexManager.makeSprite(zwoptexName, "modeEasy_p.png", texture2d);
				btn = MenuItemSprite.make(spBtn_o, spBtn_n, null,
						new TargetSelector(this, "start", null));
			}
			break;
		case 2:
			{
				Sprite spBtn_o = ZwoptexManager.makeSprite(zwoptexName, "modeNormal_o.png", texture2d);
				Sprite spBtn_n = ZwoptexManager.makeSprite(zwoptexName, "modeNormal_p.png", texture2d);
				btn = MenuItemSprite.make(spBtn_o, spBtn_n, null,
						new TargetSelector(this, "start", null));
			}
			break;
		case 3:
			{
				Sprite spBtn_o = ZwoptexManager.makeSprite(zwoptexName, "modeNormal_o.png", texture2d);
				Sprite spBtn_n = ZwoptexManager.makeSprite(zwoptexName, "modeNormal_p.png", texture2d);
				btn = MenuItemSprite.make(spBtn_o, spBtn_n, null,
						new TargetSelector(this, "start", null));
			}
			break;
		default:
			break;
		}
		if (btn != null)
		{
			_menu = Menu.make(btn);
			addChild(_menu, 0, TAG_MENU);
			_menu.setPosition(0, 0);
			// The menu sits at the layer origin, so lockPoint, set in addlevelImg or add8levelImg,
			// places the button in layer coordinates.
			btn.setPosition(lockPoint);
			btn.autoRelease(true);
			displayMenu();
		}
	}

	public void menuUnabled()
	{
		if (_menu != null)
		{
			_menu.setEnabled(false);
			_menu.setVisible(false);
		}
	}

	public void menuEnabled()
	{
		if (_menu != null)
		{
			_menu.setEnabled(true);
			_menu.setVisible(true);
		}
	}

	public void undisplayMenu()
	{
		if (_menu != null)
		{
			// The CallFunc runs first in this Sequence, so the menu is disabled and hidden at once
			// and the 0.5 s fade-out then plays on a node that is already invisible.
			FadeOut actionFade = FadeOut.make(0.5f);
			CallFunc actionCall = CallFunc.make(new TargetSelector(this,
					"menuUnabled", null));
			IntervalAction actionSeq = Sequence.make(actionCall, actionFade);
			_menu.runAction(actionSeq);
		}
	}

	public void displayMenu()
	{
		if (_menu != null)
		{
			// The menu is enabled and made visible first and then faded in over 0.5 s, so the
			// button accepts taps while it is still fading.
			FadeIn actionFade = FadeIn.make(0.5f);
			CallFunc actionCall = CallFunc.make(new TargetSelector(this,
					"menuEnabled", null));
			IntervalAction actionSeq = Sequence.make(actionCall, actionFade);
			_menu.runAction(actionSeq);
		}
	}

	/**
	 * 添加图片
	 */
	public void addlevelImg()
	{
		// Maps any ID onto slots 1 to 6: ID % 6, with 0 turned into 6. ID 7 gives index 1; ID 12
		// gives index 6, which means frame 06.png and the sixth entry of both position arrays.
		int index = ID % 6;
		if (index == 0)
		{
			index = 6;
		}
		imgPoint = spImgPoistion[index - 1];
		lockPoint = spBtnPoistion[index - 1];
		Texture2D texture = Tools.makeTexture("mainnenu4");
		ZwoptexManager.addZwoptex(zwoptexName2, R.raw.mainnenu4);
		texture.autoRelease();
		_img = ZwoptexManager.makeSprite(zwoptexName2, String
				.format("0%d.png", index), texture);
		addChild(_img , 0,TAG_IMG);
		_img.setPosition(imgPoint);
		_img.autoRelease();
		// Starts fully transparent for the fade-in. addLock runs only after the fade completes, so
		// the button appears after the picture.
		_img.setAlpha(0);
		_img.setRotation(rotation);

		FadeIn actionFade = FadeIn.make(0.5f);
		CallFunc actionCall = CallFunc.make(new TargetSelector(this, "addLock", null));
		IntervalAction actionSeq = Sequence.make(actionFade, actionCall);
		_img.runAction(actionSeq);

		// WYColor3B holds only the RGB tint, not alpha, so unselect can restore it whatever the
		// pulse has done to transparency.
		color = _img.getColor();
	}
	
	/**
	 * 添加第43关以后的关卡图片
	 */
	public void add8levelImg()
	{
		// Same slot rule as addlevelImg, but the four-entry spFImgPoistion and spFBtnPoistion
		// arrays need index 1 to 4, so ID % 6 must be between 1 and 4. ID 43 gives index 1 and
		// frame 001.png.
		int index = ID % 6;
		if (index == 0)
		{
			index = 6;
		}
		imgPoint = spFImgPoistion[index - 1];
		lockPoint = spFBtnPoistion[index - 1];
		Texture2D texture = Tools.makeTexture("mainnenu6");
		ZwoptexManager.addZwoptex(zwoptexName3, R.raw.mainnenu6);
		texture.autoRelease();
		_img = ZwoptexManager.makeSprite(zwoptexName3, String
				.format("00%d.png", index), texture);
		addChild(_img , 0,TAG_IMG);
		_img.setPosition(imgPoint);
		_img.autoRelease();
		_img.setAlpha(0);
		_img.setRotation(rotation);

		FadeIn actionFade = FadeIn.make(0.5f);
		CallFunc actionCall = CallFunc.make(new TargetSelector(this, "addLock", null));
		IntervalAction actionSeq = Sequence.make(actionFade, actionCall);
		_img.runAction(actionSeq);

		color = _img.getColor();
	}

	public STMainMenuSelectLevelLayer initWithID(int levelId, Map<String, PicNode> _frameCache, float startRotation)
	{
		ID = levelId;
		this.rotation = startRotation;
		// Levels from 43 up use the second picture set; all others use the first.
		if (ID >= 43)
		{
			add8levelImg();
		}
		else
		{
			addlevelImg();
		}
		return this;
	}
}
