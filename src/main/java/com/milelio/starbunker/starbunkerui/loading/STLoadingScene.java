/*
 * Shows the loading screen that runs before the game scene. Building the scene plays a sound,
 * empties the texture manager and adds the inner layer. The layer draws rotating rings and
 * blinking background halves, then schedules updata every 0.03 seconds. Each tick advances a step
 * counter: on set ticks it loads the tower menu texture and then one texture per selected tower.
 * On tick 100 it stops the tick and cross-fades to the game scene.
 */
package com.milelio.starbunker.starbunkerui.loading;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.scene.ColorFadeScene;
import com.milelio.starbunker.starbunkerui.mainmenu.option.SoundSettingSprite;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

public class STLoadingScene extends ColorFadeScene{

	public STLoadingScene() {
		onEnters();
	}
	void onEnters() {
		SoundPlayer.ShareShound().PlayEffect("touch_to_play_sound");
		// The texture manager is emptied before the loading layer is created, so the layer's own
		// atlas and the tower textures it loads all come after the purge.
		TextureManager.getInstance().removeAllTextures();		
		STLoadingLayer loadingLayer = new STLoadingLayer();
		addChild(loadingLayer);
	}

	/**
	 * Wraps the target scene in a half-second fade through black; changeScene uses it to hand over
	 * to the game scene.
	 */
	protected static ColorFadeTransition getTransitionScene(Scene scene) {
		return ColorFadeTransition.make(0.5f, scene, new WYColor3B(0, 0, 0));
	}
	
	public class STLoadingLayer extends Layer
	{
		final int TAG_FCENTER = 8;
		final int TAG_BGFONT = 9;
		Map<String, PicNode> frameCache = null;
		Texture2D texture = null;
		Sprite fCenter; //大圆环内部小圆圈，占比例高
		Sprite sCenter; //小圆环，旋转中心
		Sprite bgFront;
		WYRect fCenterRect;
		WYRect bfRect;
		TargetSelector selector = null;
		/**
		 * loadIndex is the next load step and starts at 1; count is the number of selected towers
		 * plus two, so loadIndex runs from 1 to count minus 1. Step 1 loads the tower menu and
		 * steps 2 onward load the towers.
		 */
		int loadIndex,count;
		int stepCount;//计数器
		/**
		 * Ticks between load steps, computed as 100 / count with integer division. For example, 3
		 * towers give count 5 and percent 20, so loads fall on ticks 20, 40, 60 and 80.
		 */
		int percent; //百分比
		/**
		 * Maps a tower ID from 1 to 10 to its image name; IDs outside that range match no case.
		 * IDs 2 and 3 also fetch the fire and laser bullet rect dictionaries through the texture
		 * cache as a side effect.
		 */
		public String getTowerImageWithID(int PlanetID)
		{
			String fileName = "";
			switch ( PlanetID ) {
			case 1:
				fileName = "marine.png";
				break;
			case 2:
				fileName = "firebat.png";
				STTextureCache.shareCache().getRectDicWithFile("bulletfire");
				break;
			case 3:
				fileName = "rapidfire.png";
				STTextureCache.shareCache().getRectDicWithFile("bulletlaser");
				break;
			case 4:
				fileName = "tank.png";
				break;
			case 5:
				fileName = "shining.png";
				break;
			case 6:
				fileName = "thor.png";
				break;
			case 7:
				fileName = "toxic.png";
				break;
			case 8:
				fileName = "bloodraven.png";
				break;
			case 9:
				fileName = "skyrunnerG.png";
				break;
			case 10:
				fileName = "bismarck.png";
				break;
			default:
				break;
			}
			return fileName;
		}

		/**
		 * Unschedules the tick first so updata cannot fire again during the transition, then
		 * releases the game scene before fetching the shared one and cross-fading into it.
		 */
		public void changeScene()
		{
			unschedule(selector);
			selector = null;
			 STGameScene.release();
			 Director.getInstance().replaceScene(getTransitionScene(STGameScene.shareScene()));
		}
		public void SaveCSVInfo(String art)
		{}
		/**
		 * Runs every 0.03 seconds, so the 100 ticks before the switch take about three seconds.
		 * Because (count - 1) * (100 / count) is always below 100, every load step lands before
		 * tick 100 triggers changeScene.
		 */
		public void updata(float t)
		{
			stepCount++;
			if (stepCount == 100)
			{
				changeScene();
			}else
			{
				if (loadIndex < count)
				{
					// A load happens only on the exact tick loadIndex * percent, and loadIndex
					// then moves on to the next multiple, so each step runs once.
					if (stepCount == loadIndex * percent)
					{
						if (loadIndex == 1)
						{//-- 添加塔菜单的纹理
							STTextureCache.shareCache().addtowerTextureWithFile2("towermenu");
						}
						else
						{//-- 加载塔的纹理
							// loadIndex 2 reads list position 0, so the selected towers load in
							// list order.
							String artName = getTowerImageWithID(STLogic.shareLogic().getCurrSelectTowerArray().get(loadIndex-2));
							SaveCSVInfo(artName);
							STTextureCache.shareCache().addtowerTextureWithFile(artName);
						}
						loadIndex++;
					}
				}
			}
		}
		/**
		 * Builds the animation from the loadui atlas with every sprite centred on the screen. The
		 * big ring turns a full circle every 5 seconds while the small ring turns the other way.
		 * The two background halves blink with a 0.2 second fade out followed by a fade in.
		 */
		public void addBg()
		{
		 
			Sprite bCenter, bgLeft, bgRight;
			 
			String resName = "loadui";
		    texture     = Tools.makeTexture(resName);
		    ZwoptexManager.addZwoptex(resName, R.raw.loadui);
		    bCenter     = ZwoptexManager.makeSprite(resName,"loadBigCircle.png",texture);
			bgLeft      = ZwoptexManager.makeSprite(resName,"loadBg.png",texture);
			bgRight     = ZwoptexManager.makeSprite(resName,"loadBg.png",texture);
		    bgFront     = ZwoptexManager.makeSprite(resName,"LoadingWord.png",texture);
			fCenter     = ZwoptexManager.makeSprite(resName,"loadCenter.png",texture);
			sCenter     = ZwoptexManager.makeSprite(resName,"loadSmallCircle.png",texture);
			texture.autoRelease();
		    
			bCenter.scale(Constant.scaleY * Constant.F_SMALL_SCALE);	
			bCenter.setPosition(screenWidth / 2.0f, screenHeight / 2.0f);
			IntervalAction action = (IntervalAction) RotateBy.make(5.0f, 360.0f).autoRelease();
			Action actionf = RepeatForever.make(action).autoRelease();
			bCenter.runAction(actionf);
	        bgLeft.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
	        // Both halves anchor at their right edge on the screen centre; the negative scale on
	        // bgRight mirrors it so it extends rightward and meets bgLeft in the middle.
	        bgLeft.setAnchorPercent(1.0f, 0.5f);
	        bgLeft.setPosition(screenWidth / 2.0f, screenHeight / 2.0f);
	        
	        bgRight.scale(-Constant.scaleY * Constant.F_SMALL_SCALE);
	        bgRight.setAnchorPercent(1.0f, 0.5f);
	        bgRight.setPosition(screenWidth / 2.0f, screenHeight / 2.0f);
	        
	        bgFront.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
	        bgFront.setTag(TAG_BGFONT);
	        bgFront.setAnchorPercent(0.5f, 0.5f);
	        bgFront.setPosition(screenWidth / 2.0f, screenHeight / 2.0f);
	        
	        fCenter.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
	        fCenter.setTag(TAG_FCENTER);
	        fCenter.setAnchorPercent(0.5f, 0.5f);
	        fCenter.setPosition(screenWidth / 2.0f, screenHeight / 2.0f);
	      
	        // The small ring is scaled by scaleY alone, without F_SMALL_SCALE, unlike the other
	        // sprites.
	        sCenter.scale(Constant.scaleY);
	        sCenter.setPosition(screenWidth / 2.0f, screenHeight / 2.0f);
	        IntervalAction actionS = (IntervalAction) RotateBy.make(5.0f, -360.0f).autoRelease();
			Action actionSRe = RepeatForever.make(actionS).autoRelease();
			sCenter.runAction(actionSRe);
			
	        // Add order sets drawing order, so the small ring is drawn on top of the rest.
	        addChild(bCenter);
	        addChild(bgLeft);
	        addChild(bgRight);
	        addChild(bgFront);
	        addChild(fCenter);
	        addChild(sCenter);
			FadeOut actionFadeOut = FadeOut.make(0.2f);
			FadeIn actionFadeIn = FadeIn.make(0.2f);
			IntervalAction actionAlpha = Sequence.make(actionFadeOut, actionFadeIn);
			RepeatForever actAlpForever = RepeatForever.make(actionAlpha);
		    bgLeft.runAction(actAlpForever);		
			// bgRight gets its own copy so the two sprites do not share one action instance.
			bgRight.runAction(actAlpForever.copy());
		
		}
		
		/*****************构造函数*************/
		public STLoadingLayer() {
			texture = null;
			selector = null;
			frameCache = null;
			onEnters();
		}
		
		/**
		 * Switches the audio to the game music and marks the sound settings as outside the menu.
		 * It then derives the load schedule from the selected tower count and starts the 0.03
		 * second tick. count must be set before percent because percent divides by it.
		 */
		public void onEnters() {
			SoundPlayer.ShareShound().PlayEffect("launch_sound");
			SoundPlayer.ShareShound().stopBackgroundMusic();
			SoundSettingSprite.isMenuScene = false;
			SoundPlayer.ShareShound().PlayBackgroundMusic("game_bg_sound");
			
			Sprite bg_sprite = Sprite.make(R.drawable.bg_i);
			bg_sprite.autoRelease();
			SetScale(bg_sprite);
			texture = Tools.makeTexture("loadui");
			texture.autoRelease();
			
			loadIndex = 1;
			count = STLogic.shareLogic().getCurrSelectTowerArray().size()+2;
			percent = 100/count;
			addBg();
			selector = new TargetSelector(this, "updata(float)", new Object[] {0.0f});
			schedule(selector, 0.03f);
		}
	
		/**
		 * Only rewinds loadIndex; the other counters and the schedule are left as they are.
		 */
		public void dealloc()
		{
			loadIndex = 1;	
		}

	
		
	}
}
