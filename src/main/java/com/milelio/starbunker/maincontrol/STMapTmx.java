/*
 * Extends the engine tile map so that every tile of the layer named "1" is blended and pulses with
 * an endless fade-out then fade-in loop. initWithTMXFile walks that layer's full width-by-height
 * grid and hands each tile to runActionWithChild, which starts the loop.
 */
package com.milelio.starbunker.maincontrol;

import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.SpriteEx;
import com.wiyun.engine.tmx.TMXLayer;
import com.wiyun.engine.tmx.TMXTileMap;

public class STMapTmx extends TMXTileMap{
	public STMapTmx(int resId,int id) {
		super(resId,id);
	}
	
	public STMapTmx(int handle) {
		super(handle);
	}
	public STMapTmx(String file,boolean isUseMipmaps) {
		super(file, isUseMipmaps);
	}
	
	public static TMXTileMap make(int resId){
		return TMXTileMap.make(resId);
	}
	
	/**
	 * Null cells and nodes already running an action are skipped, so calling this twice won't
	 * stack a second loop on a tile; each fade lasts 2, so one full cycle lasts 4.
	 */
	public void runActionWithChild(Node mNode){
		if (mNode==null) {
			return ;
		}
		if (!mNode.hasRunningAction()) {
			
			FadeIn fadein = FadeIn.make(2);
			FadeOut fadeout = FadeOut.make(2);
			IntervalAction seq = Sequence.make(fadeout, fadein);
			RepeatForever re= RepeatForever.make(seq);
			mNode.runAction( re);
			re.autoRelease();
			seq.autoRelease();
		}
		
	}
	
	public STMapTmx initWithTMXFile() {
		TMXLayer layer=getTMXLayer("1");
		int layerW=layer.getLayerWidth();
		int layerH=layer.getLayerHeight();
		for (int i = 0; i < layerW; i++) {
			for (int j = 0; j < layerH; j++) {
				SpriteEx sp=layer.tileAt(i, j);
				if (sp!=null) {
					sp.setBlend(true);
				}
				
				runActionWithChild(sp);
			}
		}
		return this;
	}
	
}
