/*
 * Plays the "attack" sprite sheet once and then removes itself from its parent. Either constructor
 * calls onEnters, which schedules step every 0.01 seconds. Each step advances stepCount and moves
 * to the frame of that number until the count passes 9.
 */
package com.milelio.starbunker.maincontrol;

import com.milelio.starbunker.R;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class ExportSprite extends Sprite{
	String zwoptexName = "attack";
	protected ExportSprite(Texture2D tex,WYRect texRect) {
		super(tex,texRect);
		onEnters();
	}
	protected ExportSprite(Texture2D tex) {
		super(tex);
		onEnters();
	}
	public void removeSelf(){
		removeAllChildren(true);
		 if (null != getParent()) {
		        getParent().removeChild(this, true);
		    }
	}
	int stepCount;
	TargetSelector selector = null;
	public void step(){
		stepCount++;
		// With the count at 1 after onEnters, steps show frames 002.png to 009.png, and a count of
		// 10 unschedules the selector before detaching.
		if (stepCount > 9) {
			if (selector!=null) {
				unschedule(selector);
				selector = null;
			}
			removeSelf();
		}else {
				ZwoptexManager.addZwoptex(zwoptexName, R.raw.attack);
				// The frame name is the count padded to three digits, so a count of 3 asks for
				// "003.png".
				WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("%03d.png", stepCount));
				
				this.setTextureRect(rect);
		}
		
	}
	
	public void animationWithType(int type){
		
	}
	
	
	public void onEnters(){
		selector = new TargetSelector(this, "step", null);
		schedule(selector,0.01f);
		stepCount++;
	}

}
