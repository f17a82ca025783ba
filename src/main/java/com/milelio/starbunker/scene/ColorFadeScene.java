/*
 * Base scene that the logo and download scenes extend, so they share screen metrics, transitions
 * and action control. The constructor turns on key input, stores the window's longer side as
 * screenWidth and its shorter side as screenHeight, and copies both into Constant. SetScale then
 * derives the scale factors from a background sprite and publishes them to Constant as well.
 */
package com.milelio.starbunker.scene;

import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.ActionManager;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.transitions.BottomPushInTransition;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.transitions.TopPushInTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYSize;

public class ColorFadeScene extends Scene {

	protected final int kTagBg = 0;
	protected final int kTagSprite = 1;
	protected final int kTagSprite2 = 2;
	protected final int kTagSprite3 = 3;
	protected final int kTagSprite4 = 4;
	protected float screenWidth = 0;
	protected float screenHeight = 0;
	protected float scaleX = 0;
	protected float scaleY = 0;
	
	/**
	 * Static, so action callbacks can call it through the class name; it fades through black over
	 * two seconds into finalScene.
	 */
	protected static TransitionScene getTransition(Scene finalScene) {
		return (TransitionScene) ColorFadeTransition.make(2.f, /* duration */
				finalScene, /* the scene to transit to */
				new WYColor3B(0, 0, 0)).autoRelease(); /* target color */
	}

	protected TransitionScene getBottomTransition(Scene finalScene) {
		return (TransitionScene) BottomPushInTransition.make(1.f, finalScene).autoRelease();
	}
	
	protected TransitionScene getTopTransition(Scene finalScene) {
		return (TransitionScene) TopPushInTransition.make(1.f, finalScene).autoRelease();
	}

	public ColorFadeScene() {
		this.setKeyEnabled(true);
		
		WYSize s = Director.getInstance().getWindowSize();
		// Forces landscape metrics: a 480x800 window gives screenWidth 800 and screenHeight 480.
		if (s.width > s.height) {
			screenWidth = s.width;
			screenHeight = s.height;
		} 
		else {
			screenWidth = s.height;
			screenHeight = s.width;
		}
		Constant.screenWidth = screenWidth;
		Constant.screenHeight = screenHeight;
	}
	
	public void pauseTargetNodeActions (Node theTarget) {

		ActionManager.getInstance().pauseAllActions(theTarget);
	}
	
	public void resumeTargetNodeActions (Node theTarget) {

		ActionManager.getInstance().resumeAllActions(theTarget);
	}

    /**
     * Must run before scaleX or scaleY is used, since both start at 0. For example, screenWidth
     * 800 and a sprite 400 wide give scaleX 2.
     */
    protected void SetScale(Sprite other)
    {
        if (!other.equals(null))
        {
            scaleX = screenWidth / other.getWidth();
            scaleY = screenHeight / other.getHeight();
            
            Constant.scaleX = scaleX;
            Constant.scaleY = scaleY;
        }
    }
}
