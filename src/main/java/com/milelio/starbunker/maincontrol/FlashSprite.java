/*
 * Draws a core star texture with a second star texture layered on top and pulses that top layer's
 * alpha. The static sprite factory loads the core image. Construction runs init, which adds the
 * overlay child and schedules updata every 0.01 seconds, so the pulse runs for as long as the node
 * lives.
 */
package com.milelio.starbunker.maincontrol;

import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class FlashSprite extends Sprite{
	Sprite _flashStarSprite;
	/**
	 * Per instance, so each FlashSprite keeps its own fade direction.
	 */
	boolean isAdd = true;
	protected FlashSprite(Texture2D tex,WYRect texRect) {
		super(tex,texRect);
		init();
	}

	protected FlashSprite(Texture2D tex) {
		super(tex);
		init();
	}
	
	void init(){
		// The overlay is anchored at its lower-left corner so it lines up with the parent's
		// origin.
		Texture2D flashTx  = Texture2D.makePNG(Tools.getResId("star_core2", 0));
		_flashStarSprite = Sprite.make(flashTx);
		_flashStarSprite.setAnchorPercent(0, 0);
		addChild(_flashStarSprite);
		startFlash();
	}
	
	public static FlashSprite sprite() {
		Texture2D flashTxCore  = Texture2D.makePNG(Tools.getResId("star_core1", 0));
		return new FlashSprite(flashTxCore);
	}
	
	public void animationWithType(int type){
		switch (type) {
		case 0:
			;
		case 1:;
		case 2:;
		default:
			break;
		}
	}
	
	// fades the star overlay in and out
	public void updata(){
		// Alpha moves in steps of 3 and 255 is a multiple of 3, so it lands exactly on 0 and 255;
		// at either bound the direction flips, giving 85 ticks per fade.
		if (_flashStarSprite.getAlpha()>=255) {
			isAdd = false;
		}else if (_flashStarSprite.getAlpha() <= 0) {
			isAdd = true;
		}
		if (isAdd) {
			_flashStarSprite.setAlpha(_flashStarSprite.getAlpha()+3);
		}else {
			_flashStarSprite.setAlpha(_flashStarSprite.getAlpha()-3);
		}
	}
	
	void startFlash(){
		schedule(new TargetSelector(this,"updata",null),0.01f);
	}
	
	/**
	 * The overlay reference is cleared before children are released, so updata must not run after
	 * this call.
	 */
	public void dealloc(){
		_flashStarSprite = null;
		removeAllChildren(true);
	}

}
