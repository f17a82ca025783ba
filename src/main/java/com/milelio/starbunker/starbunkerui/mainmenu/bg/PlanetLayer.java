/*
 * Builds and animates the main-menu backdrop: a dim full-screen background and an earth sprite cut
 * from a Zwoptex sheet. loadChildren either snaps both to their final state (isInstant) or
 * animates them. In the animated path, two scheduled selectors fade in the background and add the
 * title while the earth slides left. When the slide ends, earthShowedCallback adds a pulsing
 * "touch" prompt and enables touch, and a touch then calls beginGame. movePlanet and
 * movePlanetToOn slide the earth off and back, and depend on the sprites that loadChildren
 * creates.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.bg;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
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
import com.wiyun.engine.actions.ease.EaseSineInOut;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class PlanetLayer extends Layer {
	/**
	 * Receives the beginGame and planetDisAppeared calls without a null check, so it must be set
	 * before a touch or an animated exit.
	 */
	public PlanetLayerDelegate delegate;
	String zwoptexName;
	Texture2D texture;
	Sprite backgroundSprite;
	Sprite _planetSprite;
	TargetSelector showBackgroundSelector;
	TargetSelector showNameSpriteSelector;
	Sprite gameNameSprite;
	Sprite touchSprite;
	/**
	 * When true, loadChildren skips the intro animation and leaves touch disabled, and beginGame
	 * plays no sound.
	 */
	public boolean isInstant;
	/**
	 * Guards beginGame so the delegate is told once; touchMenuShowedCallback resets it to false
	 * after each prompt pulse.
	 */
	public boolean isBeginGame;

	public PlanetLayer() {
		super();
		texture = null;
		showBackgroundSelector = null;
		showNameSpriteSelector = null;
		isInstant = false;
		isBeginGame = false;
		// Shared sheet key used both to register the sheet and to look up frames in loadChildren,
		// showNameSprite, earthShowedCallback and movePlanetToOn.
		zwoptexName = "mainnenu1";
	}

	public void loadChildren() {
		// Clears sprites from any earlier call so loadChildren can run again; the two references
		// are nulled so beginGame won't try to detach sprites that are already gone.
		removeAllChildren(true);
		touchSprite = null;
		gameNameSprite = null;
		// 背景
		backgroundSprite = Sprite.make(Tools.makeTexture("mainmenu_bg"));
		backgroundSprite.setPosition(Constant.screenWidth / 2.0F,
				Constant.screenHeight / 2.0F);
		backgroundSprite.setAnchorPercent(0.5f, 0.5f);
		// 标记为自动回收对象
		backgroundSprite.autoRelease();
		// Starts almost transparent (20 of 255) until showBackground fades it in or the instant
		// branch sets it fully opaque.
		backgroundSprite.setAlpha(20); // 设置透明度
		backgroundSprite.setScale(Constant.scaleX, Constant.scaleY);
		// 加入Layer
		addChild(backgroundSprite);
		// 加入地球
		texture = Tools.makeTexture("mainnenu1");
		// The sheet must be registered before makeSprite can look up "mainmenu_bgEarth.png" in it.
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.mainnenu1);
		_planetSprite = ZwoptexManager.makeSprite(zwoptexName,
				"mainmenu_bgEarth.png", texture);

		// 设置缩放
		_planetSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
		// 设置位置
		_planetSprite.setPosition(Constant.screenWidth / 2.0F,
				Constant.screenHeight / 2.0F);
		_planetSprite.setAnchorPercent(0.5f, 0.5f);
		_planetSprite.setAlpha(20); // 设置透明度
		// 加入Layer
		addChild(_planetSprite);

		// Resting point of the earth, 60 units from the left edge and vertically centred; on an
		// 800x480 screen it travels from (400,240) to (60,240).
		WYPoint fenxiDesBg = WYPoint.make(
				60F, Constant.screenHeight / 2.0F);
		if (isInstant) {
			_planetSprite.setPosition(fenxiDesBg.x, fenxiDesBg.y);
			_planetSprite.setAlpha(255);
			backgroundSprite.setAlpha(255);
			this.setTouchEnabled(false);// 禁止触摸

		} else {
			showBackgroundSelector = new TargetSelector(this, "showBackground",
					null);
			// A scheduled selector repeats, so showBackground unschedules itself and acts as a
			// one-shot 0.3 s delay; showNameSprite does the same at 0.4 s.
			this.schedule(showBackgroundSelector, 0.3F);

			showNameSpriteSelector = new TargetSelector(this, "showNameSprite",
					null);
			this.schedule(showNameSpriteSelector, 0.4F);

			// The 2.7 s eased move runs in a Spawn with a 1.3 s fade-in, so the Spawn lasts 2.7 s
			// and earthShowedCallback fires only after the slide ends.
			MoveTo planetSpriteMoveTo = MoveTo.make(2.7F,
					_planetSprite.getPositionX(), _planetSprite.getPositionY(),
					fenxiDesBg.x, fenxiDesBg.y);
			planetSpriteMoveTo.autoRelease();

			EaseSineInOut planetSpriteSineInOut = EaseSineInOut
					.make(planetSpriteMoveTo);
			planetSpriteSineInOut.autoRelease();

			FadeIn fadeIn = FadeIn.make(1.3F);
			Spawn planetSpriteSpawn = Spawn.make(planetSpriteSineInOut, fadeIn);
			planetSpriteSpawn.autoRelease();

			CallFunc acf = CallFunc.make(this, "earthShowedCallback");
			acf.autoRelease();

			IntervalAction actionSeq = Sequence.make(planetSpriteSpawn, acf);
			actionSeq.autoRelease();
			_planetSprite.runAction(actionSeq);
		}
	}

	public void showBackground() {
		this._planetSprite.setAlpha(100);
		this.backgroundSprite.runAction(FadeIn.make(1.3F));

		// Stops the repeat so the fade runs only once.
		this.unschedule(showBackgroundSelector);
	}

	public void showNameSprite() {
		// STAR BUNKER 名字
		gameNameSprite = ZwoptexManager.makeSprite(zwoptexName,
				"mainmenu_Name.png", texture);
		gameNameSprite.setPosition(Constant.screenWidth / 2.0F,
				Constant.screenHeight * 0.67F);

		gameNameSprite.scale(Constant.scaleX * Constant.F_SMALL_SCALE);
		// 设置自动回收
		gameNameSprite.autoRelease();
		gameNameSprite.setAlpha(120);

		// 加入父层
		addChild(gameNameSprite, 1, 100);
		this.gameNameSprite.runAction(FadeIn.make(0.5F));

		// Unscheduling keeps the title from being rebuilt every 0.4 s.
		this.unschedule(this.showNameSpriteSelector);
	}

	// 星球进入场景后的回调函数，添加触屏提示图片
	public void earthShowedCallback() {
		touchSprite = ZwoptexManager.makeSprite(zwoptexName,
				"mainmenu_touchPlay.png", texture);
		touchSprite.autoRelease();
		touchSprite.scale(Constant.scaleX * Constant.F_SMALL_SCALE);
		touchSprite.setAnchorPercent(0.5F, 0.5F);
		touchSprite.setPosition(Constant.screenWidth * .5f,
				Constant.screenHeight * 0.2F);
		this.addChild(touchSprite, 2);
		// Touch is enabled only here and in touchMenuShowedCallback, so a touch cannot start the
		// game before the earth has arrived.
		this.setTouchEnabled(true);
		CallFunc acf = CallFunc.make(this, "touchMenuShowedCallback");
		// Fades from 255 to 0 in 1.4 s, then the reverse brings it back, giving a 2.8 s pulse; the
		// RepeatForever calls touchMenuShowedCallback after each pulse.
		IntervalAction fadetoAction = (IntervalAction) FadeTo.make(1.4F, 255, 0).autoRelease();
		IntervalAction fadetoActionBack = (IntervalAction) fadetoAction.reverse().autoRelease();

		IntervalAction fadeSequence = (IntervalAction) Sequence
				.make(fadetoAction, fadetoActionBack).autoRelease();

		IntervalAction actionSeq = Sequence.make(fadeSequence, acf);
		Action repeatForever = RepeatForever.make(actionSeq)
				.autoRelease();
		touchSprite.runAction(repeatForever);
	}

	// 触屏菜单图片显示完毕回调
	public void touchMenuShowedCallback() {
		isBeginGame = false;
		this.setTouchEnabled(true);
	}

	// 开始游戏逻辑处理
	public void beginGame() {
		// A repeated touch is ignored until isBeginGame is reset.
		if (!isBeginGame) {
			isBeginGame = true;

			delegate.beginGame();
			if (!isInstant)
				// 播放音效
				SoundPlayer.ShareShound().PlayEffect(
						"touch_to_play_sound");
			// Both overlays are detached through their parents and nulled, so a second call, or a
			// loadChildren call, does not reach stale sprites.
			if (touchSprite != null) {
				touchSprite.getParent().removeChild(touchSprite, true);
				touchSprite = null;
			}
			if (gameNameSprite != null) {
				gameNameSprite.getParent().removeChild(gameNameSprite, true);
				gameNameSprite = null;
			}

		}
	}

	// 星球退出场景
	public void movePlanet(boolean animation) {
		// The animated exit moves the earth's centre to -screenWidth/2 in 0.25 s, then
		// planetSpriteDisAppeared notifies the delegate; the background dims to 125 at the same
		// time. The immediate branch removes the earth and dims the background without telling the
		// delegate.
		if (animation == true) {
			MoveTo planetMoveTo = MoveTo.make(0.25F,
					this._planetSprite.getPositionX(),
					this._planetSprite.getPositionY(),
					-Constant.screenWidth / 2.0F, Constant.screenHeight / 2.0F);
			planetMoveTo.autoRelease();
			CallFunc acf = CallFunc.make(this, "planetSpriteDisAppeared");
			acf.autoRelease();

			IntervalAction actionSeq = Sequence.make(planetMoveTo, acf);
			actionSeq.autoRelease();
			_planetSprite.runAction(actionSeq);
			// 背景变暗
			backgroundSprite.runAction(FadeTo.make(0.25F,
					backgroundSprite.getAlpha(), 125));
		} else {
			if (_planetSprite != null) {
				_planetSprite.removeAllChildren(true);
				this._planetSprite.getParent().removeChild(_planetSprite, true);
				this._planetSprite.autoRelease();
				this._planetSprite = null;
			}
			if (backgroundSprite != null)
				backgroundSprite.setAlpha(125);
		}
	}

	public void movePlanetToOn() {
      // 加入地球
      
      
if (_planetSprite == null) {
      ZwoptexManager.addZwoptex(zwoptexName, R.raw.mainnenu1);
      texture = Tools.makeTexture("mainnenu1");
      _planetSprite = ZwoptexManager.makeSprite(zwoptexName,"mainmenu_bgEarth.png", texture);
      _planetSprite.setPosition(-Constant.screenWidth / 2.0F,Constant.screenHeight / 2.0F);
      _planetSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
      // 加入Layer
      addChild(_planetSprite);
}      
		// The earth comes back to x = 30, not the x = 60 that loadChildren uses.
		WYPoint planetPositionBg = WYPoint.make(30F,
				Constant.screenHeight / 2.0f);
		MoveTo planetSpriteMoveTo = MoveTo.make(0.3F, _planetSprite
				.getPositionX(), _planetSprite.getPositionY(),
				planetPositionBg.x, planetPositionBg.y);
		IntervalAction actionSeq = Sequence.make(planetSpriteMoveTo);
		planetSpriteMoveTo.autoRelease();
		actionSeq.autoRelease();
		// The background is restored to full opacity over the same 0.3 s as the slide.
		_planetSprite.runAction(actionSeq);
		// 背景还原
		backgroundSprite.runAction(FadeTo.make(0.3F, backgroundSprite
				.getAlpha(), 255));
	}

	/**
	 * Runs at the end of the exit slide; the nulled reference is what makes movePlanetToOn rebuild
	 * the earth.
	 */
	public void planetSpriteDisAppeared() {
		this._planetSprite.getParent().removeChild(_planetSprite, true);
		this._planetSprite.autoRelease();
		this._planetSprite = null;
		delegate.planetDisAppeared();

	}

	/**
	 * Any touch down starts the game; the isBeginGame guard absorbs repeats.
	 */
	public boolean wyTouchesBegan(MotionEvent e) {
		// 加载游戏
		beginGame();

		return super.wyTouchesBegan(e);
	}

}
