/*
 * Shows one earth on the level-select screen and hosts its level buttons. initwithID sets the
 * frame and a small scale. run then chains steps by CallFunc name: a 1 s scale-up, a 0.5 s fade in
 * addNetEarth that adds the grid, and addLevelMap, which adds the level layers with this sprite as
 * their delegate. A layer reports a pick through selectAt, which unselects the others and adds a
 * level detail sprite to the parent under tag 67 if none is there. goToRightDown and goToCenter
 * move the earth and hide or show every layer's menu.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.eatrth;

import com.milelio.starbunker.R;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.milelio.starbunker.starbunkerui.mainmenu.towerselect.STMenuTowerSpriteDelegate;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ZwoptexManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class STMainMenuEarthSprite extends Sprite implements STMenuTowerSpriteDelegate{

	final int TAG_LEVELSP = 67;
	private Map<String ,PicNode> frameCache = null;
	int ID;
	/**
	 * Called only by reflection (removeSettingMenu2, removeMenu2) and passed on to each level
	 * sprite.
	 */
	public STMainMenuLevelSpriteDelegate delegate;
	List<STMainMenuSelectLevelLayer> layers;
	public STMainMenuEarthSprite(Texture2D texture) {
		super(texture);
		layers = new ArrayList<STMainMenuSelectLevelLayer>();
	}
	
	/**
	 * The ID parameter is a level number and hides the earth-index field of the same name. While a
	 * tag-67 sprite is already on the parent, it returns false and changes nothing.
	 */
	@Override
	public boolean selectAt(int ID) {
		
		Node node = getParent().getChild(TAG_LEVELSP);
		if(node == null){
			
			try {
				if(	delegate != null &&
						delegate.getClass().getMethod("removeSettingMenu2") != null ){
					Method m = delegate.getClass().getMethod("removeSettingMenu2");
					m.invoke(delegate);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// The loop bound must equal the layer count built by addLevelMap: earth 7 starts at
			// level 7*6+1 = 43 and has 4 layers, so level IDs from 43 use 4.
			int i =6;
			if(ID >= 43)
				i = 4;
			// Position of the level on its earth, from the ID*6 layout: ID 7 gives 0, ID 12 gives 5,
			// and ID 43 gives 0.
			int index = (ID - 1) % 6;
			if(index < 0)
				index += 6;

			for(int j = 0 ; j < i ; j++){
				if(j != index){
					// Relies on layers being in level order, as addLevelMap adds layer i for level
					// ID*6+i+1.
					STMainMenuSelectLevelLayer tgt1 = layers.get(j);
					tgt1.unselect();
				}
			}
			
			removeButn();
			
			// The detail sprite goes on the parent, not on this earth, which is where the tag
			// check above looks for it.
			STMainMenuLevelSprite levelSP = new  STMainMenuLevelSprite(Tools.makeTexture("mainnenu5")).initWithID(ID);		
			levelSP.delegate = delegate;
			getParent().addChild(levelSP);
			levelSP.scale(Constant.scaleY*Constant.F_SMALL_SCALE );
			levelSP.setTag(TAG_LEVELSP);
			levelSP.autoRelease();
			
			return true;
		}
		
		
		return false;
	}

	/**
	 * Earth n covers levels from n*6+1: earth 0 gives 1 to 6 and earth 7 gives 43 to 46. Each
	 * layer is also tagged with its position i.
	 */
	public void addLevelMap(){
		
		int num = 6;
		if(ID >= 7){
			num = 4;
		}
		
		for(int i = 0;i<num;i++){
			int index = ID*6 + i +1;
			STMainMenuSelectLevelLayer node =new STMainMenuSelectLevelLayer().initWithID(index, LaunchScene.frameCache,0);
			node.delegate = this;
			addChild(node,0,i);
	
			layers.add(node);
			node.autoRelease();
		}
	}
	
	
	/**
	 * Only affects layers added so far; before addLevelMap has run, the list is empty and nothing
	 * changes.
	 */
	public void setMenuIsEnabled(boolean isbl){
		if(isbl){
			for(int i = 0; i < layers.size();i++){
				layers.get(i).menuEnabled();	
			}
		}else{
			
			for(int i = 0; i < layers.size();i++){
				
				layers.get(i).menuUnabled();		
			}
		}
		
		
		
	}
	/**
	 * Runs after the scale-up; the level layers are added only once this sprite's 0.5 s fade-in
	 * ends.
	 */
	public void addNetEarth() {
		
		String zwoptexName = "mainnenu4";
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.mainnenu4);
		Texture2D texture = Tools.makeTexture("mainnenu4");
		texture.autoRelease();
		
		Sprite sp_net = ZwoptexManager.makeSprite(zwoptexName, "mainmen_EarthGrid.png", texture);
		
		addChild(sp_net);
		WYSize size = getTextureRect().size;
		sp_net.setPosition(size.width/2,size.height/2);
		sp_net.autoRelease();
		
		FadeIn action1 = (FadeIn) FadeIn.make(0.5f).autoRelease();
		CallFunc action2 = (CallFunc) CallFunc.make(this, "addLevelMap").autoRelease();
		IntervalAction action3 = (IntervalAction) Sequence.make(action1, action2).autoRelease();
		
		runAction(action3);
	}
	public void goToRightDown() {

		// The target x is the screen centre plus 0.7 of the scaled texture width, and y is 15% of
		// the screen height.
		MoveTo action1 = MoveTo.make(0.5f, getPositionX(), getPositionY(),Constant.screenWidth/2+ (getTextureRect().size.width * 0.7f*Constant.scaleY*Constant.F_SMALL_SCALE),  Constant.screenHeight * 0.15f);
		runAction(action1);
		action1.autoRelease();




		int count = layers.size();
		for(int i=0;i< count;i++){

			STMainMenuSelectLevelLayer tgt = layers.get(i);
			tgt.undisplayMenu();
		}
		
	}
	public void goToCenter(){

		MoveTo action1 = MoveTo.make(0.5f, getPositionX(), getPositionY(), Constant.screenWidth * 0.5f, Constant.screenHeight * 0.5f);
		runAction(action1);
		action1.autoRelease();



		int count = layers.size();
		for(int i=0;i< count;i++){
			
			STMainMenuSelectLevelLayer tgt = layers.get(i);
			tgt.displayMenu();
		}
		
	}
	/**
	 * Recentres first, then grows from the 0.3 scale set in initwithID to the full Constant scale
	 * over 1 s.
	 */
	public void run() {


		setPosition(Constant.screenWidth/2, Constant.screenHeight/2);
		
		
		
		ScaleTo action1 = (ScaleTo) ScaleTo.make(1.0f,getScale(), Constant.scaleY*Constant.F_SMALL_SCALE).autoRelease();
		CallFunc action2 = (CallFunc) CallFunc.make(this, "addNetEarth").autoRelease();
		IntervalAction action3 = (IntervalAction) Sequence.make(action1, action2).autoRelease();
		runAction(action3);
	}
	public STMainMenuEarthSprite initwithID(int id) {
		
		// The earthmap1 frames must be registered before getFrameRect can find the earth frame.
		ZwoptexManager.addZwoptex("earthmap1", R.raw.earthmap1);
		WYRect rect = ZwoptexManager.getFrameRect("mainmenu_Earth.png");
		setTextureRect(rect);
		
		
		this.ID = id;
		
		
		scale(0.3f*Constant.F_SMALL_SCALE);
		run();
			
		
		return this;
	}
	
	public void dealloc(){
		removeAllChildren(true);
		if(frameCache != null){
			frameCache.clear();
			frameCache = null;
		}
	}
	/**
	 * Asks the delegate to drop its menu through removeMenu2; any exception, including a missing
	 * method, is printed and ignored.
	 */
	public void removeButn(){
		try {
			if(	delegate != null &&
					delegate.getClass().getMethod("removeMenu2") != null ){
				Method m = delegate.getClass().getMethod("removeMenu2");
				m.invoke(delegate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
