/*
 * Builds a sound settings panel as a sprite whose children are two on/off toggle menus (background
 * music and sound effects), their status indicator sprites and a back button. Call init after
 * construction: it loads the "alert" atlas, lays out every child, then calls loadStatus so the
 * toggles match the shared musicOff and sfxOff flags on STLogic. The toggle handlers write those
 * flags, drive SoundPlayer and AudioManager, and copy state into static fields on StarbunkerClass.
 * back copies the state again and hands control to delegate, which must be set first.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.option;

import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class SoundSettingSprite extends Sprite{
	final int TAG_MENU_BACK=8;
	final int TAG_MENU_MUSIC=9;
	final int TAG_MENU_SFX=10;
	public boolean isNeedLoadResource;
	/**
	 * Static, so it applies to every panel; it picks which background track setGoundSoundOn starts
	 * when no music is playing.
	 */
	public static boolean isMenuScene;
	String zwoptexName="alert";
	private Texture2D texture; 

	Sprite _backgoundSoundSprite;//背景音乐开关控制
	Sprite _soundEffetsMenuSpite;//音效开关控制
	
	Sprite _backgoundSoundSprite2;//返回按钮图片
	Sprite _soundEffetsMenuSpite2;//返回按钮高亮图片
	
	boolean _isBackgoundSoundOn;//背景音乐开关
	boolean _isSoundEffetsOn;   //音效开关
	
	MenuItemSprite _soundGroudMenuItemOnSprite; 
	MenuItemSprite _soundGroudMenuItemOffSprite; 
	
    MenuItemSprite _soundEffectsMenuItemOnSprite; 
    MenuItemSprite _soundEffectsMenuItemOffSprite; 
    
	public SoundSettingSpriteDelegate delegate;
	
	MenuItemSprite _backMenuItemSprite;
	/**
	 * Must be set before init, because init reads it once to pick the back button's art and
	 * position.
	 */
	public boolean isCancelOnTop;//是否在顶部显示关闭按钮
	
	Menu backMenu;
	
	/**
	 * Scratch rect reused by the toggle handlers when they swap an indicator's frame.
	 */
	WYRect frame=null;
	
	public SoundSettingSprite(Texture2D tex) {
		super(tex);
	}
	
	public static SoundSettingSprite soundSettingSprite() {
		return null;
	}
	
	public SoundSettingSprite init() {
		// Every child sprite is cut from this same texture, so the panel and its children draw
		// from one atlas.
		texture=getTexture();
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.alert);
		setTextureRect(ZwoptexManager.getFrameRect("sound_setting_content.png"));
		
        _backgoundSoundSprite=ZwoptexManager.makeSprite(zwoptexName, "sound_set_on.png",texture);
        // Layout values are divided by Constant.F_SMALL_SCALE, so the design coordinates (285,
        // 281) shrink or grow with that factor.
        _backgoundSoundSprite.setPosition(285/ Constant.F_SMALL_SCALE, 281/Constant.F_SMALL_SCALE);
		addChild(_backgoundSoundSprite);
		
		_soundEffetsMenuSpite=ZwoptexManager.makeSprite(zwoptexName, "sound_set_on.png",texture);
		_soundEffetsMenuSpite.setPosition(285/Constant.F_SMALL_SCALE, 196/Constant.F_SMALL_SCALE);
		addChild(_soundEffetsMenuSpite);
		
		
		// These two sprites are not added to the panel directly; the else branch below uses them
		// as the back item's normal and pressed images.
		_backgoundSoundSprite2=ZwoptexManager.makeSprite(zwoptexName, "sound_back.png",texture);
        _backgoundSoundSprite2.setPosition(285/Constant.F_SMALL_SCALE, 281/Constant.F_SMALL_SCALE);
        _backgoundSoundSprite2.setVisible(false);
        
		_soundEffetsMenuSpite2=ZwoptexManager.makeSprite(zwoptexName, "sound_back_hightlight.png",texture);
		_soundEffetsMenuSpite2.setPosition(285/Constant.F_SMALL_SCALE, 196/Constant.F_SMALL_SCALE);
		_soundEffetsMenuSpite2.setVisible(false);
		
		if (isCancelOnTop) {
			_backMenuItemSprite=MenuItemSprite.make( 
					ZwoptexManager.makeSprite(zwoptexName,"gmSharebtnX_o.png",texture), 
					ZwoptexManager.makeSprite(zwoptexName,"gmSharebtnX_p.png",texture),null,new TargetSelector(this, "back", null));
			_backMenuItemSprite.setPosition(465/Constant.F_SMALL_SCALE, 385/Constant.F_SMALL_SCALE);
	
		} else {
			_backMenuItemSprite=MenuItemSprite.make( 
					_backgoundSoundSprite2, 
					_soundEffetsMenuSpite2,null,new TargetSelector(this, "back", null));
			_backMenuItemSprite.setPosition(267/Constant.F_SMALL_SCALE,78/Constant.F_SMALL_SCALE);
		}
				
		backMenu=Menu.make(_backMenuItemSprite); 
		backMenu.setPosition(0,0); 
		// The back button stays inert until someone calls setMenuEnable(true).
		backMenu.setEnabled(false);
		addChild(backMenu); 
		backMenu.setTag(TAG_MENU_BACK);
		
		
		// The on item's normal image is the "select" art, so setSelected(false) on both items
		// highlights On, and setSelected(true) highlights Off.
		_soundGroudMenuItemOnSprite=MenuItemSprite.make( 
				ZwoptexManager.makeSprite(zwoptexName, "sound_on_select.png",texture), 
				ZwoptexManager.makeSprite(zwoptexName, "sound_on_unselect.png",texture), null,new TargetSelector(this, "setGoundSoundOn", null));
		_soundGroudMenuItemOnSprite.setPosition(233.7f/Constant.F_SMALL_SCALE, 281.5f/Constant.F_SMALL_SCALE);
		
		
		_soundGroudMenuItemOffSprite=MenuItemSprite.make( 
				ZwoptexManager.makeSprite(zwoptexName, "sound_off_unselect.png",texture), 
				ZwoptexManager.makeSprite(zwoptexName, "sound_off_select.png",texture), null,new TargetSelector(this, "setGoundSoundOff", null));
		_soundGroudMenuItemOffSprite.setPosition(329.5f/Constant.F_SMALL_SCALE, 282.5f/Constant.F_SMALL_SCALE);
		Menu backgoundSoundMenu=Menu.make(_soundGroudMenuItemOnSprite,_soundGroudMenuItemOffSprite); 
		backgoundSoundMenu.setPosition(0,0); 
		addChild(backgoundSoundMenu); 
		backgoundSoundMenu.setTag(TAG_MENU_BACK);
		
		 // Unlike the music items, these items get a third sprite as well as the normal and
		 // pressed images.
		 _soundEffectsMenuItemOnSprite=MenuItemSprite.make( 
				ZwoptexManager.makeSprite(zwoptexName, "sound_on_select.png",texture), 
				ZwoptexManager.makeSprite(zwoptexName, "sound_on_unselect.png",texture), 
				ZwoptexManager.makeSprite(zwoptexName, "sound_on_select.png",texture),new TargetSelector(this, "setsoundEffectsSoundOn", null));
		 _soundEffectsMenuItemOnSprite.setPosition(49/Constant.F_SMALL_SCALE, 26.6f/Constant.F_SMALL_SCALE);
		//选中时   sound_off_select.png
		 _soundEffectsMenuItemOffSprite=MenuItemSprite.make( 
				ZwoptexManager.makeSprite(zwoptexName, "sound_off_unselect.png",texture), 
				ZwoptexManager.makeSprite(zwoptexName, "sound_off_select.png",texture), 
				ZwoptexManager.makeSprite(zwoptexName, "sound_off_unselect.png",texture),new TargetSelector(this, "setsoundEffectsSoundOff", null));
		 _soundEffectsMenuItemOffSprite.setPosition(145/Constant.F_SMALL_SCALE, 27.6f/Constant.F_SMALL_SCALE);
		 
		Menu  soundEffectsSoundMenu=Menu.make( _soundEffectsMenuItemOnSprite, _soundEffectsMenuItemOffSprite); 
		// This menu is offset to (187, 170), so its item positions are relative to that point,
		// while the music menu sits at (0, 0) and uses panel coordinates.
		soundEffectsSoundMenu.setPosition(187/Constant.F_SMALL_SCALE,170/Constant.F_SMALL_SCALE); 
		addChild(soundEffectsSoundMenu); 
		soundEffectsSoundMenu.setTag(TAG_MENU_BACK);
		
		// Runs last because the handlers it calls touch the items built above.
		loadStatus();	 
		return this;
	}
	
	/**
	 * When musicOff is already false, only the selection is repainted, with no click and no music
	 * change. This quiet path is the one loadStatus takes on init.
	 */
	public void setGoundSoundOn(){
		_isBackgoundSoundOn=true;//判断背景音乐开关
		StarbunkerClass.goundSound=_isBackgoundSoundOn;
		if (!STLogic.shareLogic().musicOff) {//如果musicOff==false 则代表拥有声音
			_soundGroudMenuItemOnSprite.setSelected(false);//设置选中效果
			_soundGroudMenuItemOffSprite.setSelected(false);	
		}else{
			// Stopping before playing restarts the click if it is already sounding.
			SoundPlayer.ShareShound().StopEffect("click_confirm_sound");//停止点击声音
			SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");//播放点击声音
			_soundGroudMenuItemOnSprite.setSelected(false);//设置选中效果
			_soundGroudMenuItemOffSprite.setSelected(false);
			frame=ZwoptexManager.getFrameRect(zwoptexName, "sound_set_on.png");
			_backgoundSoundSprite.setTextureRect(frame);
			STLogic.shareLogic().musicOff=false;//设置musicOff 为false 拥有声音
			// Music paused by setGoundSoundOff is resumed; otherwise a fresh track is started.
			if (AudioManager.isBackgroundPlaying()) {//判断背景音乐是否在播放
            	
                SoundPlayer.ShareShound().resumeBackgroundMusic();
            }else{
            	if(isMenuScene){
            		SoundPlayer.ShareShound().PlayBackgroundMusic("earth_bg_sound");
            	}else{
            		SoundPlayer.ShareShound().PlayBackgroundMusic("game_bg_sound");
            	}
            
            }
		}
	}
	/**
	 * Mirrors setGoundSoundOn. It pauses the music rather than stopping it, so the on handler can
	 * resume it.
	 */
	public void setGoundSoundOff(){
		_isBackgoundSoundOn=false;//背景音乐开关设置为false 
		StarbunkerClass.goundSound=_isBackgoundSoundOn;
		if (STLogic.shareLogic().musicOff) {
			_soundGroudMenuItemOnSprite.setSelected(true);//设置选中效果
			_soundGroudMenuItemOffSprite.setSelected(true);
		}else{
			SoundPlayer.ShareShound().StopEffect("click_confirm_sound");//停止点击声音
			SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");//播放点击声音
			_soundGroudMenuItemOnSprite.setSelected(true);//设置选中效果
			_soundGroudMenuItemOffSprite.setSelected(true);
			
			frame=ZwoptexManager.getFrameRect(zwoptexName, "sound_set_off.png");
			_backgoundSoundSprite.setTextureRect(frame);
			STLogic.shareLogic().musicOff=true;
			SoundPlayer.ShareShound().pauseBackgroundMusic();
		}
	
	}
	/**
	 * Unlike music, the effects state reaches StarbunkerClass only when back runs.
	 */
	public void setsoundEffectsSoundOn(){

		_isSoundEffetsOn=true;
		if (!STLogic.shareLogic().sfxOff) {//如果sfxOff==false 则代表拥有音效
			_soundEffectsMenuItemOnSprite.setSelected(false);//设置选中效果
			_soundEffectsMenuItemOffSprite.setSelected(false);	
		}else{
			// The volume is restored before the click plays, so the click is audible.
			AudioManager.setEffectVolume(1);
			STLogic.shareLogic().sfxOff=false;
			SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");//播放点击声音
			_soundEffectsMenuItemOnSprite.setSelected(false);//设置选中效果
			_soundEffectsMenuItemOffSprite.setSelected(false);
			frame=ZwoptexManager.getFrameRect(zwoptexName, "sound_set_on.png");
			_soundEffetsMenuSpite.setTextureRect(frame);
		}
	}
	public void setsoundEffectsSoundOff(){
		_isSoundEffetsOn=false; 
		if (STLogic.shareLogic().sfxOff) {
			_soundEffectsMenuItemOnSprite.setSelected(true);//设置选中效果
			_soundEffectsMenuItemOffSprite.setSelected(true);
		}else{
			// Effects are muted globally through the effect volume.
			AudioManager.setEffectVolume(0);
			STLogic.shareLogic().sfxOff=true;
			SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");//播放点击声音
			_soundEffectsMenuItemOnSprite.setSelected(true);//设置选中效果
			_soundEffectsMenuItemOffSprite.setSelected(true);
			
			frame=ZwoptexManager.getFrameRect(zwoptexName, "sound_set_off.png");
			_soundEffetsMenuSpite.setTextureRect(frame);
		}	
	}
	
	/**
	 * Both flags are read before any handler runs. Each flag already matches the handler chosen,
	 * so each call takes its no-change branch and only sets the selection art.
	 */
	public void loadStatus(){ 
		boolean isBackgoundSoundOff=STLogic.shareLogic().musicOff;
		boolean isSoundEffetsOff=STLogic.shareLogic().sfxOff;
		//根据当前设置恢复开关状态
		if (!isBackgoundSoundOff) {
			setGoundSoundOn();
		}else{
			setGoundSoundOff();
		}
		if(!isSoundEffetsOff){
			setsoundEffectsSoundOn();
		}else{
			setsoundEffectsSoundOff();
		}
	}
	public void back(){
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");//播放点击声音
		// Disabling first stops a second tap from firing back again while the panel closes.
		setMenuEnable(false);
		StarbunkerClass.effetSound=_isSoundEffetsOn;
		StarbunkerClass.goundSound=_isBackgoundSoundOn;
		// delegate must be non-null here, or this throws.
		delegate.soundSettingDisAppear(this);//代理方法
	}

	public void setMenuEnable(boolean isEnable) {
		_backMenuItemSprite.setEnabled(isEnable);
		backMenu.setEnabled(isEnable);
	}
	
	public void dealloc() {
		if (backMenu!=null) {
			backMenu.setEnabled(false);
			// backMenu is removed from its parent explicitly and then set to null, so a second
			// dealloc call skips this block.
			backMenu.getParent().removeChild(backMenu, true);
			backMenu=null;
		}
		
		// Cleans up the remaining children, including the toggle menus and indicators.
		removeAllChildren(true);		
	}

}
