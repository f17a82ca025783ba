/*
 * Plays a one-shot frame animation from the "tankboring" sprite sheet and then takes itself off
 * the scene. The constructor calls onEnters, which schedules step every 0.01 seconds. Each step
 * advances stepCount and moves the texture rect to the matching frame until the count passes 20.
 */
package com.milelio.starbunker.maincontrol;

import com.milelio.starbunker.R;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class BombBuildAnimation extends Sprite{
	int stepCount;
	TargetSelector selector = null;
	protected BombBuildAnimation(Texture2D tex) {
		super(tex);
		onEnters();
	}
	String zwoptexName = "tankboring";
	/**
	 * Children are released first, then the node detaches itself; the parent check lets this run
	 * on a sprite that was never added.
	 */
	public void removeSelf(){
		removeAllChildren(true);
		 if (null != getParent()) {
		        getParent().removeChild(this, true);
		    }
	}
	
	public void step(){
		stepCount++;
		// onEnters already raised the count to 1, so steps show Boring2 through Boring20, and the
		// count of 21 stops the timer and removes the sprite.
		if (stepCount > 20) {
			if (selector!=null) {
				unschedule(selector);
				selector = null;
			}
			removeSelf();
		}else {
			// Registered again on every step under the same name before each frame lookup.
			ZwoptexManager.addZwoptex(zwoptexName,R.raw.tankboring);
			WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("Boring%d.png", stepCount));
			this.setTextureRect(rect);
		}
		
	}
	
	public void onEnters(){
		selector = new TargetSelector(this, "step", null);
		schedule(selector,0.01f);
		stepCount++;
	}

}
