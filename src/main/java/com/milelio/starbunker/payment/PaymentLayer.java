/*
 * Builds a slide-in exchange panel with four purchase buttons, each starting a GameInterface
 * billing request with its own billing code. On a successful bill, it adds a fixed EP amount
 * through StarbunkerTechnology.ShareInfo().ChangeEP and refreshes the TechnologyLayer given to the
 * constructor. buildPamentView must run before paymentMoveIn, paymentMoveOut or touch handling,
 * since they all read paymentSprite. The panel starts off the right edge, and paymentMoveIn slides
 * it on, enabling touches only once the slide ends. A touch outside the background starts
 * paymentMoveOut, whose final step detaches the layer and calls delegate.paymentLayerClosed, so
 * delegate must be assigned beforehand.
 */
package com.milelio.starbunker.payment;

import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologyLayer;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

public class PaymentLayer extends Layer
{
	
	/**
	 * Positions in the background sprite's local space. buildPamentView reads index 1 for the
	 * title, 3/5/7/19 for the buttons, 8/10/12/21 for the amount labels and 13/15/17/23 for the
	 * price labels.
	 */
	WYPoint center[]={
			WYPoint.make(890.988f, 401.176f),
			WYPoint.make(136.207f, 560.074f),
			WYPoint.make(137.574f, 40.566f),
			WYPoint.make(143.320f, 500.000f),
			WYPoint.make(143.320f, 434.895f),
			WYPoint.make(143.320f, 367.930f),
			WYPoint.make(143.320f, 298.359f),
			WYPoint.make(143.320f, 229.804f),
			WYPoint.make(80.230f, 470.441f),
			WYPoint.make(80.230f, 402.441f),
			WYPoint.make(80.230f, 334.441f),
			WYPoint.make(80.230f, 266.441f),
			WYPoint.make(80.230f, 198.441f),
			WYPoint.make(160.500f, 497.824f),
			WYPoint.make(160.500f, 432.824f),
			WYPoint.make(160.969f, 364.812f),
			WYPoint.make(160.023f, 296.965f),
			WYPoint.make(160.023f, 229.953f),
			WYPoint.make(143.320f, 161.359f),
			WYPoint.make(143.320f, 98.196f),
			WYPoint.make(80.230f, 130.441f),
			WYPoint.make(80.230f, 67.441f),
			WYPoint.make(170.023f, 161.965f),
			WYPoint.make(160.023f, 98.047f)};
	
	
	final int    WIDTH_SPACE = 200;
	public PaymentLayerDelegate delegate;
	public Texture2D    texture;
	public Sprite       paymentSprite;	
	String       zwoptexName   = "payment";	
	public Map<String, PicNode> frameDict;
	public Menu          _menu;
	
	/**
	 * Refreshed after each successful purchase so the technology view shows the new EP total.
	 */
	private TechnologyLayer m_pTechnologyLayer = null;

	
	
	public PaymentLayer(TechnologyLayer _technologyLayer){
		 
		m_pTechnologyLayer =  _technologyLayer;
	}
	/**
	 * Loads the texture and registers the atlas on every call, but the null check builds the
	 * sprite tree only once, so repeated calls add no duplicate children.
	 */
	public  void buildPamentView()
	{
		Texture2D texture = Tools.makeTexture("payment");
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.payment);

		if(paymentSprite==null){
			paymentSprite =ZwoptexManager.makeSprite(zwoptexName,"bg.png", texture);
			paymentSprite.autoRelease();
			paymentSprite.setTag(100);			
			// x is the screen width plus half the unscaled texture width, which places the panel
			// beyond the right edge until paymentMoveIn slides it in.
			paymentSprite.setPosition(Constant.screenWidth+paymentSprite.getTextureRect().size.width/2,Constant.screenHeight/2);
			// Scaling uses the vertical factor on both axes, and paymentMoveIn and paymentMoveOut
			// use the same factor when computing their targets.
			paymentSprite.scale(Constant.scaleY);
			addChild(paymentSprite);
			
		    Sprite  nameSprite =ZwoptexManager.makeSprite(zwoptexName,"exchange_name.png", texture);
		    nameSprite.setPosition(center[1]);
			// Children of the background use center coordinates in its local space, so they move
			// and scale with it during the slides.
			paymentSprite.addChild(nameSprite);
			
			//兑换 选项图片
			Sprite selectSprite1 =ZwoptexManager.makeSprite(zwoptexName,"pament_option.png", texture);
			// Each button gets its own normal and selected sprite. Both show the same frame, so a
			// pressed button looks unchanged.
			Sprite selectSprite1s =ZwoptexManager.makeSprite(zwoptexName,"pament_option.png", texture);
			Sprite selectSprite2 =ZwoptexManager.makeSprite(zwoptexName,"pament_option.png", texture);
			Sprite selectSprite2s =ZwoptexManager.makeSprite(zwoptexName,"pament_option.png", texture);
			Sprite selectSprite3 =ZwoptexManager.makeSprite(zwoptexName,"pament_option.png", texture);
			Sprite selectSprite3s =ZwoptexManager.makeSprite(zwoptexName,"pament_option.png", texture);
			Sprite selectSprite4 =ZwoptexManager.makeSprite(zwoptexName,"pament_option.png", texture);
			Sprite selectSprite4s =ZwoptexManager.makeSprite(zwoptexName,"pament_option.png", texture);
			
			
			//兑换 选项菜单
			MenuItemSprite page1 = MenuItemSprite.make(selectSprite1, selectSprite1s,null,
			 		   new TargetSelector(this, "buyLevel1", null));
			// TargetSelector finds the callback by this name string, so renaming a buyLevel method
			// also requires changing the string here.
			page1.setPosition(center[3]);
			MenuItemSprite page2 = MenuItemSprite.make(selectSprite2, selectSprite2s,null,
			 		   new TargetSelector(this, "buyLevel3", null));
			page2.setPosition(center[5]);
			MenuItemSprite page3 = MenuItemSprite.make(selectSprite3, selectSprite3s,null,
			 		   new TargetSelector(this, "buyLevel5", null));
			page3.setPosition(center[7]);
			MenuItemSprite page4 = MenuItemSprite.make(selectSprite4, selectSprite4s,null,
			 		   new TargetSelector(this, "buyLevel7", null));
			page4.setPosition(center[19]);
			Menu menu = Menu.make(page1,page2,page3,page4);
			menu.setTag(101);		
			menu.setAnchorPercent(0.5f,0.5f);
			// With the menu at the origin of the background, the item positions taken from center
			// map directly into the background's coordinates.
			menu.setPosition(0,0);
			paymentSprite.addChild(menu);
			
			
			
			//兑换 数量与价格
			CharMap chars = CharMap.make();
		    chars.autoRelease();
		    // Cells are 12 by 24 pixels, stepping 12 px to the right, and map to character codes
		    // 46 through 57. Only these characters can be drawn by the AtlasLabels below.
		    chars.mapChar(WYRect.make(0,0,12,24),46);//.
		    chars.mapChar(WYRect.make(12,0,12,24),47);// /
		    chars.mapChar(WYRect.make(24,0,12,24),48);//0
		    chars.mapChar(WYRect.make(36,0,12,24),49);//1
		    chars.mapChar(WYRect.make(48,0,12,24),50);//2
		    chars.mapChar(WYRect.make(60,0,12,24),51);//3
		    chars.mapChar(WYRect.make(72,0,12,24),52);//4
		    chars.mapChar(WYRect.make(84,0,12,24),53);//5
		    chars.mapChar(WYRect.make(96,0,12,24),54);//6
		    chars.mapChar(WYRect.make(108,0,12,24),55);//7
		    chars.mapChar(WYRect.make(120,0,12,24),56);//8
		    chars.mapChar(WYRect.make(132,0,12,24),57);//9	    

		    Texture2D texttexture = Tools.makeTexture("payment_number");
		    texttexture.autoRelease();
	        // The four displayed amounts match the EP granted in buyLevel1, buyLevel3, buyLevel5
	        // and buyLevel7, so a change to one must be made in the other.
	        AtlasLabel labZScore = AtlasLabel.make("5000",texttexture,chars); 
	        labZScore.setPosition(center[8]);
	        labZScore.setAnchorPercent(0.5f,0.5f);
	        labZScore.autoRelease();
	        paymentSprite.addChild(labZScore);
	        
	        AtlasLabel labZScore2 = AtlasLabel.make("20000",texttexture,chars); 
	        labZScore2.setPosition(center[10]);
	        labZScore2.setAnchorPercent(0.5f,0.5f);
	        labZScore2.autoRelease();
	        paymentSprite.addChild(labZScore2);
	        
	        AtlasLabel labZScore3 = AtlasLabel.make("60000",texttexture,chars); 
	        labZScore3.setPosition(center[12]);
	        labZScore3.setAnchorPercent(0.5f,0.5f);
	        labZScore3.autoRelease();
	        paymentSprite.addChild(labZScore3);
	        
	        AtlasLabel labZScore4 = AtlasLabel.make("100000",texttexture,chars); 
	        labZScore4.setPosition(center[21]);
	        labZScore4.setAnchorPercent(0.5f,0.5f);
	        labZScore4.autoRelease();
	        paymentSprite.addChild(labZScore4);
	        
	        
	        
	        // Price labels are display only. What gets billed is chosen by the billing code passed
	        // in each buy method, not by this text.
	        Label labBScore = Label.make("0.1", 24, "robotica.ttf",1, 0);
			labBScore.setPosition(center[13]);
			paymentSprite.addChild(labBScore);
			
			labBScore = Label.make("2", 24, "robotica.ttf",1, 0);
			labBScore.setPosition(center[15]);
			paymentSprite.addChild(labBScore);
			
			labBScore = Label.make("4", 24, "robotica.ttf",1, 0);
			labBScore.setPosition(center[17]);
			paymentSprite.addChild(labBScore);
			
			labBScore = Label.make("6", 24, "robotica.ttf",1, 0);
			labBScore.setPosition(center[23]);
			paymentSprite.addChild(labBScore);
			
		}
	}

	/**
	 * First button: plays the click sound, then requests billing code "005". Only a success
	 * changes state, adding 5000 EP. Cancel and failure do nothing.
	 */
	public void buyLevel1()
	{			
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		GameInterface.doBilling(StarbunkerClass.instance, true, true,"005",new GameInterface.BillingCallback(){

			@Override
			public void onUserOperCancel(String billingIndex) {
			}
			
			@Override
			public void onBillingSuccess(String billingIndex) {
				// ChangeEP runs before RefreshView, so the refresh already sees the new EP value.
				StarbunkerTechnology.ShareInfo().ChangeEP(5000);
				m_pTechnologyLayer.RefreshView();
			}
			
			@Override
			public void onBillingFail(String billingIndex) {
			}
		});
		
	}
	
	/**
	 * Second button: billing code "002", adding 20000 EP on success.
	 */
	public void buyLevel3()
	{			
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");	
		GameInterface.doBilling(StarbunkerClass.instance, true, true,"002",new GameInterface.BillingCallback(){

			@Override
			public void onUserOperCancel(String billingIndex) {
			}
			
			@Override
			public void onBillingSuccess(String billingIndex) {
				StarbunkerTechnology.ShareInfo().ChangeEP(20000);
				m_pTechnologyLayer.RefreshView();
			}
			
			@Override
			public void onBillingFail(String billingIndex) {
			}
		});
	}
	
	/**
	 * Third button: billing code "003", adding 60000 EP on success.
	 */
	public void buyLevel5()
	{			
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		GameInterface.doBilling(StarbunkerClass.instance, true, true,"003",new GameInterface.BillingCallback(){

			@Override
			public void onUserOperCancel(String billingIndex) {
			}
			
			@Override
			public void onBillingSuccess(String billingIndex) {
				StarbunkerTechnology.ShareInfo().ChangeEP(60000);
				m_pTechnologyLayer.RefreshView();
			}
			
			@Override
			public void onBillingFail(String billingIndex) {
			}
		});
	}
	
	/**
	 * Fourth button: billing code "004", adding 100000 EP on success.
	 */
	public void buyLevel7()
	{			
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");		
		
		GameInterface.doBilling(StarbunkerClass.instance, true, true,"004",new GameInterface.BillingCallback(){

			@Override
			public void onUserOperCancel(String billingIndex) {
			}
			
			@Override
			public void onBillingSuccess(String billingIndex) {
				StarbunkerTechnology.ShareInfo().ChangeEP(100000);
				m_pTechnologyLayer.RefreshView();
			}
			
			@Override
			public void onBillingFail(String billingIndex) {
			}
		});
	}
	

	/**
	 * Turns touch off at once so no tap lands during the 0.2 s slide. The target x is the screen
	 * width plus half the scaled width, which parks the panel just past the right edge.
	 * removeFromParent then runs from the sequence's CallFunc.
	 */
	public void paymentMoveOut(){
		
		setTouchEnabled(false);
		paymentSprite.runAction(Sequence.make(MoveTo.make(0.2f, paymentSprite.getPositionX(), paymentSprite.getPositionY(), Constant.screenWidth+paymentSprite.getWidth()*Constant.scaleY/2, Constant.screenHeight/2),
				CallFunc.make(this,"removeFromParent")));
	}
	
	/**
	 * The target x leaves a 20 px gap at the right edge. For example, with a screen width of 800,
	 * width 400 and scale 1, x = 800 − (200 + 20) = 580, so the right edge sits at 780.
	 * setSelfEnable turns touch back on only after the move finishes.
	 */
	public void paymentMoveIn(){
		setTouchEnabled(false);
		paymentSprite.runAction(Sequence.make(MoveTo.make(0.2f, paymentSprite.getPositionX(), paymentSprite.getPositionY(), Constant.screenWidth-(paymentSprite.getWidth()*Constant.scaleY/2+20), Constant.screenHeight/2),
				CallFunc.make(this,"setSelfEnable")));
	}
	
	public boolean wyTouchesBegan(MotionEvent event) {
        // The touch is converted to this layer's space, the same space as paymentSprite's
        // position.
        WYPoint point = convertTouchToNodeSpace(event);
        
		float x, y;
		// The hit box uses the unscaled texture size centred on the sprite's position.
		float width = paymentSprite.getTextureRect().size.width;
		float height = paymentSprite.getTextureRect().size.height;
		x = paymentSprite.getPositionX() - width / 2;
		y = paymentSprite.getPositionY() - height / 2;
		WYRect rect = WYRect.make(x, y, width, height);		 
		// Any touch outside the box closes the panel. The event still goes on to the superclass,
		// whose result is returned.
		if(!rect.containsPoint(point)){
			paymentMoveOut();
		}
		return super.wyTouchesBegan(event);
    }

	/**
	 * Detaches only when a parent exists, but calls the delegate in every case.
	 */
	public void removeFromParent(){
		if (this.getParent() != null)
			this.getParent().removeChild(this, true);
		
		delegate.paymentLayerClosed();
	}
	
	/**
	 * Called by name from the CallFunc in paymentMoveIn, so its name must stay in step with that
	 * string.
	 */
	public void setSelfEnable(){
		setTouchEnabled(true);
	}
	
	
	/**
	 * Drops the texture and frame map references, then removes every child with cleanup enabled.
	 */
	public void dealloc() {
		texture=null;
		if(frameDict!=null){
			frameDict.clear();
			frameDict=null;
		}
		removeAllChildren(true);
	}

}
