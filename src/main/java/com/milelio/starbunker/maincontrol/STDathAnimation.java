/*
 * Plays the "dethaniamtion" sprite sheet once and then removes the sprite from its parent. The
 * constructor calls onEnters, which schedules step every 0.01 seconds. Each step sets the texture
 * rect to the next numbered frame until the count passes 9.
 */
package com.milelio.starbunker.maincontrol;

import com.milelio.starbunker.R;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class STDathAnimation extends Sprite {
	String zwoptexName = "dethaniamtion";
	protected STDathAnimation(Texture2D tex) {
		super(tex);
		onEnters();
	}
	
	void removeSelf(){
		removeAllChildren(true);
		 if (null != getParent()) {
		        getParent().removeChild(this, true);
		    }
	}
	
	int stepCount;
	TargetSelector selector = null;
	public void step(){
		stepCount++;
		// Starting from 1 after onEnters, steps show Deth002 through Deth009, and a count of 10
		// unschedules and removes the sprite.
		if (stepCount > 9) {
			if (selector!=null) {
				unschedule(selector);
				selector = null;
			}
			removeSelf();
		}else {
				ZwoptexManager.addZwoptex(zwoptexName, R.raw.dethaniamtion);
				// Zero-padded to three digits, so a count of 4 becomes "Deth004.png".
				WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("Deth%03d.png", stepCount));
				
				this.setTextureRect(rect);
			
		}
		
	}
	
	public void onEnters(){
		selector = new TargetSelector(this, "step", null);
		schedule(selector,0.01f);
		stepCount++;
	}

}
