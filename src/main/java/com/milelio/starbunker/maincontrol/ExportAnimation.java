package com.milelio.starbunker.maincontrol;

import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class ExportAnimation extends Sprite{
	int stepCount;
	TargetSelector selector = null;
	protected ExportAnimation(Texture2D tex,WYRect texRect) {
		super(tex,texRect);
		onEnters();
	}
	protected ExportAnimation(Texture2D tex) {
		super(tex);
		onEnters();
	}
	public void removeSelf(){
		removeAllChildren(true);
		 if (null != getParent()) {
		        getParent().removeChild(this, true);
		    }
	}
	
	public void step(){
		stepCount++;
		// The count starts at 1 after onEnters, so frames export002 through export020 are shown
		// before removal.
		if (stepCount > 20) {
			if (selector!=null) {
				unschedule(selector);
				selector = null;
			}
			removeSelf();
		}else {
			// Frame names are zero-padded to three digits, so a count of 5 looks up
			// "export005.png"; the cached node's x, y, w and h become the texture rect.
			PicNode picNode = LaunchScene.frameCache.get(String.format("export%03d.png", stepCount));
			WYRect rect = WYRect.make(picNode.x, picNode.y,picNode.w,picNode.h);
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
