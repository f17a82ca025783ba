/*
 * Lazily created single scene that shows a logo and a loading bar while a download runs. Building
 * the inner Layer sets up the sprites and starts the download with StarbunkerClass.handler. The
 * shared layer reached through shareLayer then widens the bar through refresh and refreshUnzip.
 * When refresh sees step reach length, the logo fades out over two seconds, an intro sprite fades
 * in over two seconds, and the Director switches to a new LaunchScene.
 */
package com.milelio.starbunker.scene;

import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.milelio.starbunker.tools.SDCardSizeUtil;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;

public class DownloadScene extends ColorFadeScene {

    //单例
	private static volatile DownloadScene _DownloadScene = null;
    private static Layer _LogoLayer = null;
    
    /**
     * The constructor stores itself in _DownloadScene, so the object made here is kept without an
     * assignment; the second null check keeps concurrent callers from building two.
     */
    private static synchronized void syncInit() {
        if (_DownloadScene == null) {
            new DownloadScene();
        }
    }
    public static DownloadScene shareScene() {
        if (_DownloadScene == null) {
            syncInit();
        }
        return _DownloadScene;
    }
    public Layer shareLayer() {
        return _LogoLayer;
    }
    
    private DownloadScene(){
        _DownloadScene = this;

        // The Layer constructor runs here, so _LogoLayer is already set by the time shareScene
        // returns.
        addChild(new Layer(),0);
        autoRelease();
    }

    public class Layer extends ColorLayer{

    	final int frameS = 20;
    	float frameWidth = 0;
    	float barStartX = 0;
    	Sprite bar = null;
    	Sprite logo_sprite = null;
    	boolean activate;
    	int length = 0;
    	
    	public void setLength(int num){
    		length = num;
    	}
    	
    	public int getLength(){
    		return length;
    	}
        
        /**
         * SetScale has to run first, because the logo and bar below size themselves from scaleX
         * and scaleY.
         */
        public Layer() {
            super(new WYColor4B(0xff, 0xff, 0xff, 0xff));
            
            _LogoLayer = this;
            autoRelease();
                        
    		Sprite bg_sprite = Sprite.make(R.drawable.bg_i);
    		bg_sprite.autoRelease();
    		SetScale(bg_sprite);

    		//Logo
    		logo_sprite = Sprite.make(R.drawable.milelio_logo);
    		logo_sprite.autoRelease();
    		logo_sprite.setScale(scaleY);
    		logo_sprite.setAnchorPercent(0.5f, 0.5f);
    		logo_sprite.setPosition(screenWidth*0.5f, screenHeight*0.5f);
    		addChild(logo_sprite, 1);
    		
        	//进度条背景
    		Sprite bg_tiao = Sprite.make(R.drawable.bg_loading);
    		bg_tiao.setScale(scaleX);
            bg_tiao.setAnchorPercent(0.5f, 0.5f);
            // A y of half the scaled height puts the bar background's bottom edge at the bottom of
            // the screen.
            bg_tiao.setPosition(screenWidth/2.0f, bg_tiao.getHeight() *scaleX/ 2.0f);
            addChild(bg_tiao,1);
            
        	//进度条
            bar = Sprite.make(R.drawable.bar_loading);
            bar.setScale(scaleX);
            // Centres the scaled bar: screenWidth 800, bar width 300 and scaleX 2 give (800 - 600)
            // / 2 = 100. frameWidth keeps the unscaled texture width.
            barStartX = (screenWidth - bar.getWidth()*scaleX)/2.0f;
            frameWidth = bar.getWidth();

            // A zero-width texture rect starts the bar empty, and the left anchor makes it grow
            // rightward from barStartX.
            bar.setTextureRect(WYRect.make(0,0,0,bar.getHeight()));
            bar.setAnchorPercent(0f,0.5f);
            bar.setPosition(barStartX, bg_tiao.getHeight()*scaleX / 2.0f);
            addChild(bar,1);
            
            Tools.download("http://203.0.113.10/test/starbunker.zip", SDCardSizeUtil.getExternalDirectory(), StarbunkerClass.handler);
    	}
        
    	public void fadeInAnim(){    		
	    	Sprite intro_sprite = Sprite.make(R.drawable.milelio_intro);
	    	intro_sprite.autoRelease();
	    	intro_sprite.setScale(scaleY);
	    	    	
	    	intro_sprite.setAnchorPercent(0.5f, 0.5f);
	    	intro_sprite.setPosition(screenWidth/2.0f, screenHeight/2.0f);
			addChild(intro_sprite,1);
			
			//进入一个动画( duration, Callback )
	        IntervalAction action = (IntervalAction)FadeIn.make(2f).autoRelease();	    	
			intro_sprite.runAction(action);

			action.setCallback( new Action.Callback() {	
				public void onStart(int tag) {};
				public void onUpdate(int tag, float time) {};
				public void onStop(int tag) {
					// Switches to a fresh LaunchScene through the black fade, then removes this
					// layer's children.
					Director.getInstance().replaceScene(DownloadScene.getTransition(new LaunchScene().init()));
	                realseSrc();
				};
		    });
    	}
    	

    	public void realseSrc(){

    		bar=null;
    		removeChild(0, true);
    		removeChild(1, true);
    		removeAllChildren(true);
    	}
    	
    	/**
    	 * First link of the ending chain: fading out the logo calls fadeInAnim, and fadeInAnim's
    	 * callback changes the scene.
    	 */
    	public void OnNextScene(){    		

	    	IntervalAction action = (IntervalAction)FadeOut.make(2f).autoRelease();	    	
			logo_sprite.runAction(action);
			action.setCallback( new Action.Callback() {	
				public void onStart(int tag) {};
				public void onUpdate(int tag, float time) {};
				public void onStop(int tag) {					
					fadeInAnim();
				}
		    });

    	}
		
	/**
	 * Step is a fraction of the full bar: frameWidth 300 and step 0.5 show 150 texture pixels.
	 * Each call where step is at least length (0 until setLength) runs OnNextScene again.
	 */
	public void refresh( float step){
	        bar.setTextureRect(WYRect.make(0,0,frameWidth*step,bar.getHeight()));
	        if(step>=length){
	        	OnNextScene();
	        }
	}

	/**
	 * Same bar update as refresh, but it never starts the scene change.
	 */
	public void refreshUnzip( float step){
	        bar.setTextureRect(WYRect.make(0,0,frameWidth*step,bar.getHeight()));	        
	}

    }
}
