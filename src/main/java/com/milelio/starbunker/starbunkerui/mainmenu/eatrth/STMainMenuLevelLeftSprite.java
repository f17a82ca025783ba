/*
 * Shows a level's info panel: a tile-map preview with labels for the level name, wave count and
 * life count, read from STLevelManger. initWithID sets the frame and builds the panel, which
 * starts off-screen on the left and slides in. goOut slides it back out and then removes it.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.eatrth;

import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.tmx.TMXTileMap;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;

public class STMainMenuLevelLeftSprite extends Sprite{

	int ID;
	/**
	 * Node-space anchors divided by F_SMALL_SCALE: index 0 is the name, 1 the map, 2 the waves and
	 * 3 the lives.
	 */
	WYPoint[] sspCenter = {	WYPoint.make(166 / Constant.F_SMALL_SCALE, 9  / Constant.F_SMALL_SCALE),
							WYPoint.make(14  / Constant.F_SMALL_SCALE, 98 / Constant.F_SMALL_SCALE),
							WYPoint.make(145 / Constant.F_SMALL_SCALE, 64 / Constant.F_SMALL_SCALE),
							WYPoint.make(303 / Constant.F_SMALL_SCALE, 66 / Constant.F_SMALL_SCALE)};
	public STMainMenuLevelLeftSprite(Texture2D texture) {
		super(texture);

		
	}
	
	/**
	 * Frees the children before detaching; it needs a parent.
	 */
	public void removeSelf(){
		
		removeAllChildren(true);
		getParent().removeChild(this, true);
		
	}
	public void goOut(){
		
		
		
		// Fades while moving back to the same off-screen point that addBankView starts from, then
		// runs removeSelf by CallFunc name.
		MoveTo action3 = (MoveTo) MoveTo.make(0.5f, getPositionX(), getPositionY(), -0.5f*Constant.screenWidth ,Constant.screenHeight*0.7f).autoRelease();
		FadeOut action1 = (FadeOut) FadeOut.make(0.5f).autoRelease();

		Spawn action2 = (Spawn) Spawn.make(action3, action1).autoRelease();
		CallFunc action5 =(CallFunc) CallFunc.make(this, "removeSelf").autoRelease();
		IntervalAction action4 = (IntervalAction) Sequence.make(action2,action5 ).autoRelease();
		
		runAction(action4);
		
	}
	public void comeOn(){
		MoveTo action1 = (MoveTo) MoveTo.make(0.5f,getPositionX(), getPositionY(),Constant.screenWidth*0.17f,Constant.screenHeight*0.69f).autoRelease();
		
		FadeIn action2 = (FadeIn) FadeIn.make(0.5f).autoRelease();
		
		
		Spawn action3 = (Spawn) Spawn.make(action1, action2).autoRelease();
		
		runAction(action3);
	}
	public void addBankView(){
		TMXTileMap tiledMap;
		// Level 1 loads its map by the resource id of mapview1, and any other level by the
		// resource string for mapview<ID>.tmx, so level 5 uses mapview5.tmx.
		if(ID == 1)
			tiledMap = TMXTileMap.make(Tools.getResId(String.format("mapview%d", ID), 1)); 
		else{
			tiledMap = TMXTileMap.make(Tools.getResString(String.format("mapview%d.tmx", ID), 1), true); 
		}
		
		tiledMap.scale(1/Constant.F_SMALL_SCALE);
		addChild(tiledMap);
		
		tiledMap.setPosition(sspCenter[1]);
		
		Label label  =  Label.make(STLevelManger.shareManger().getLevelNameAt(ID), 24  / Constant.F_SMALL_SCALE, "", 0, 0);
		Label label2  =  Label.make(String.valueOf(STLevelManger.shareManger().getWaveNumAtIndex(ID)), 24  / Constant.F_SMALL_SCALE, "", 0, 0);
		Label label3  =  Label.make(String.valueOf(STLevelManger.shareManger().getLifeNumAt(ID)), 24  / Constant.F_SMALL_SCALE, "", 0, 0);
		
		
		addChild(label);
		addChild(label2);
		addChild(label3);
		
		label.autoRelease();
		label2.autoRelease();
		label3.autoRelease();

		label.setPosition(sspCenter[0]);
		label2.setPosition(sspCenter[2]);
		label3.setPosition(sspCenter[3]);
		
		
		// Placed off-screen before comeOn, because its MoveTo starts from the current position;
		// the slide ends at 17% of the width and 69% of the height.
		setPosition(-0.5f*Constant.screenWidth,Constant.screenHeight*0.7f );
		comeOn();
		
	}


	public STMainMenuLevelLeftSprite initWithID(int id) {
		this.ID = id;
		WYRect frame = ZwoptexManager.getFrameRect("levelSView.png");
		setTextureRect(frame);

		addBankView();
		return this;
	}

}
