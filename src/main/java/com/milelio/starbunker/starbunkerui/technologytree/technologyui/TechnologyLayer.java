/*
 * Builds and runs a technology-tree screen whose buildings' state comes from the
 * StarbunkerTechnology singleton (levels, built flags, EP) and whose upgrade data comes from
 * TechnologyInfo.getNode. init loads the atlas and a background, then creates one tagged layer per
 * building, the level markers, the props layer and a detail panel (_subLayer) parked off-screen to
 * the right, and finally schedules addFrame for the corner-frame animation. wyTouchesBegan either
 * forwards a touch to the panel or hit-tests every building; a hit slides the panel in with that
 * building's node and records _selectTag. RefreshView removes the tagged children, rebuilds them
 * and re-highlights the selection from _selectTag. The exchange button runs exChange, which
 * disables touch and opens the payment layer; paymentLayerClosed turns touch back on.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.payment.PaymentLayer;
import com.milelio.starbunker.payment.PaymentLayerDelegate;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TechnologyInfo;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.LevelSprite;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

/**
 * The root layer of the technology tree. It is also the delegate for the detail panel and for the
 * payment layer, so those call back into isMainBaseCanGrade and paymentLayerClosed.
 */
public class TechnologyLayer extends ColorLayer implements TechnologySubLayerDelegate,PaymentLayerDelegate{

	/**
	 * Each building layer is added under one of these tags, and the same values are stored in
	 * _selectTag. RefreshView removes children by tag and ResetSelectView switches on them, so
	 * every value must stay distinct.
	 */
	public final int MAINBASE_LAYER_TAG = 500;
	public final int EXCHANGE_LAYER_TAG = 501;
	public final int BARRACK_LAYER_TAG = 600;
	public final int FOOTINSTITUE_LAYER_TAG = 601;
	public final int PHANTOMACADAMY_LAYER_TAG = 602;
	public final int ENGINEERING_LAYER_TAG = 603;
	public final int MECHANICFACTORY_LAYER_TAG = 700;
	public final int MECHANICWORKSHOP_LAYER_TAG = 701;
	public final int MECHANICINSTITUTE_LAYER_TAG = 702;
	public final int MAGAZINE_LAYER_TAG = 703;
	public final int AIRFACTORY_LAYER_TAG = 800;
	public final int AIRWORKSHOP_LAYER_TAG = 801;
	public final int AIRINSTITUTE_LAYER_TAG = 802;
	public final int MOTHERSHIP_LAYER_TAG = 803;
	public final int MUTANTCORE_LAYER_TAG = 900;
	public final int PROPS_LAYER_TAG = 901;
	/**
	 * MONEY_BOTTOM tags the price sprite and EXCHANGE_BOTTOM tags the exchange menu, which lets
	 * RefreshView remove both before rebuilding. EXCHANGE_PIC tags the tech_tree background, which
	 * RefreshView leaves in place.
	 */
	public final int MONEY_BOTTOM = 1000;
	public final int EXCHANGE_BOTTOM = 10001;
	public final int EXCHANGE_FIGURE= 1002;
	public final int EXCHANGE_PIC = 1003;
	final int SPACE_Y = 15;
	
	/**
	 * The EP counter. It is a child of the price sprite, so it is destroyed when RefreshView
	 * clears that sprite's children.
	 */
	private AtlasLabel labelMoney = null;//资源
	
	/**
	 * These references are overwritten on every rebuild. They are null for any building whose Show
	 * method found no TechnologyNode, and each isCheck method skips a null layer.
	 */
	MainBaseLayer mainbaseLayer = null;
	MainBaseLayer exchangelayer = null;
	TechnologyBaseLayer barracklayer = null;
	TechnologySubBaseLayer phantomacadmylayer = null;
	TechnologySubBaseLayer footInstituteLayer = null;
	TechnologyBaseLayer mechanicLayer = null;
	TechnologySubBaseLayer mechanicWorkshopLayer = null;
	TechnologySubBaseLayer mechanicInstituteLayer = null;
	TechnologySubBaseLayer engineering_layer = null;
	TechnologySubBaseLayer airinstitute_layer = null;
	TechnologySubBaseLayer mothership_layer = null;
	TechnologySubBaseLayer airworkshop_layer = null;
	TechnologySubBaseLayer magazine_layer = null;
	TechnologyBaseLayer airfactory_layer = null;
	TechnologyBaseLayer mutantcore_layer = null;
	
	/**
	 * The atlas texture and frame dictionary are shared by every building layer, level marker and
	 * the panel, and are passed through on every call.
	 */
	Texture2D _texture;
	Map<String,PicNode> _picDict;
	/**
	 * The key under which the technology-tree atlas is registered with ZwoptexManager. The
	 * sub-tree atlas is also registered under this same key in init.
	 */
	String zwoptexName = "technologytree_ch";
	/**
	 * A one-shot selector: addFrame unschedules it on its first run.
	 */
	TargetSelector loadFrameSelector;
	LevelSprite levelSprite1;
	LevelSprite levelSprite2;
	LevelSprite levelSprite3;
	LevelSprite levelSprite4;
	LevelSprite spaceLevelSprite1;
	LevelSprite spaceLevelSprite2;
	LevelSprite spaceLevelSprite3;
	LevelSprite spaceLevelSprite4;
	
	
	Map<String,PicNode> sublayerFrameDict;
	Texture2D subLayerTexture;
	
	/**
	 * The detail panel. init places it just beyond the right screen edge, ShowSubLayer slides it
	 * in and CloseSubLayer slides it back out.
	 */
	TechnologySubLayer _subLayer;
	Menu exchange_menu;
	/**
	 * Screen positions, indexed by the constructor's layout table.
	 */
	WYPoint[] positions;
	
	/**
	 * A one-shot selector set by exChange and cleared by showPayment.
	 */
	TargetSelector showPaymentSelector;
	/**
	 * The tag of the building hit most recently. ResetSelectView uses it to restore the highlight
	 * after RefreshView has rebuilt all building layers.
	 */
	int _selectTag;
	/**
	 * Created lazily on the first showPayment and reused for every later one.
	 */
	PaymentLayer _payMentlayer;
	/**
	 * Created by ShowPropsUpdata. exChange, showPayment, wyTouchesBegan and paymentLayerClosed all
	 * dereference it, so ShowPropsUpdata must run first; init guarantees this.
	 */
	private STPropsUpdataLayer stPropsUpdataLayer;
	public TechnologyLayer()
	{
		// Layout table in design coordinates scaled by Constant.scaleX/scaleY. Index 0 is the main
		// base, 1 the exchange button, 2 the price sprite, 3 to 15 the buildings (the Show methods
		// name which index each uses), 16 to 19 the level markers, 20 to 23 the space level
		// markers and 24 the background, which is centred horizontally.
		this.positions = new WYPoint[]{
				WYPoint.make(152.5f*Constant.scaleX,612*Constant.scaleY),//0主建筑位置
				WYPoint.make(158.5f*Constant.scaleX,476*Constant.scaleY),//1交易所
				WYPoint.make(157*Constant.scaleX,352*Constant.scaleY),//2资源		
				WYPoint.make(417.312f*Constant.scaleX,543.457f*Constant.scaleY),//3兵营
				WYPoint.make(536.5f*Constant.scaleX,578.227f*Constant.scaleY),//4战地学院
				WYPoint.make(657.723f*Constant.scaleX,545.176f*Constant.scaleY),//5工程湾
				WYPoint.make(779.367f*Constant.scaleX,578.965f*Constant.scaleY),//6影子学院
				WYPoint.make(655.414f*Constant.scaleX,406.93f*Constant.scaleY),//7机械车间
				WYPoint.make(410f*Constant.scaleX,404.5f*Constant.scaleY),//8机械工厂
				WYPoint.make(532f*Constant.scaleX,440f*Constant.scaleY),//9机械研究所
				WYPoint.make(775.562f*Constant.scaleX,442f*Constant.scaleY),//10军火库
				WYPoint.make(413.906f*Constant.scaleX,270.477f*Constant.scaleY),//11战机工厂
				WYPoint.make(654.488f*Constant.scaleX,270f*Constant.scaleY),//12
				WYPoint.make(534.855f*Constant.scaleX,305.082f*Constant.scaleY),//13
				WYPoint.make(776.457f*Constant.scaleX,305.816f*Constant.scaleY),//14母机
				WYPoint.make(418f*Constant.scaleX,137f*Constant.scaleY),//15异能体
				WYPoint.make(277.242f*Constant.scaleX,580.949f*Constant.scaleY),//16
				WYPoint.make(278.586f*Constant.scaleX,441.66f*Constant.scaleY),//17
				WYPoint.make(282.602f*Constant.scaleX,302.977f*Constant.scaleY),//18
				WYPoint.make(278.457f*Constant.scaleX,174.988f*Constant.scaleY),//19
				WYPoint.make(910f*Constant.scaleX,553f*Constant.scaleY),//20
				WYPoint.make(901.363f*Constant.scaleX,410.32f*Constant.scaleY),//21
				WYPoint.make(909.555f*Constant.scaleX,267.656f*Constant.scaleY),//22
				WYPoint.make(536f*Constant.scaleX,177.203f*Constant.scaleY),//23
				WYPoint.make(Constant.screenWidth/2.0f, 680*Constant.scaleY),//24
				WYPoint.make(899.555f*Constant.scaleX/Constant.F_SMALL_SCALE,612*Constant.scaleY/Constant.F_SMALL_SCALE),//25
		};
	
	}
	
	/**
	 * The main base is always drawn, whatever its level. Its highlight flag comes from
	 * isMainBaseWillBuildSatus, which reports whether its next upgrade is currently possible.
	 */
	public void ShowMainBaseLayer()
	{
		//主基地等级
		int grade = StarbunkerTechnology.ShareInfo().GetMainBaseLV();
		//升级状态
		boolean status;
		final String name = "mainBase";
		status = this.isMainBaseWillBuildSatus();
		//建筑
		this.mainbaseLayer = new MainBaseLayer().initWithTechnology(this._texture,
									_picDict,
									name,
									grade,
									this.positions[0].x,
									this.positions[0].y,status);
		// Z order 1 keeps buildings below the props layer and the panel, which both sit at 10.
		addChild(this.mainbaseLayer,1,MAINBASE_LAYER_TAG);
		mainbaseLayer.autoRelease(true);
	}
	
	/**
	 * Adds a two-state menu button at positions[1]. The TargetSelector refers to exChange by its
	 * name string, so renaming that method silently breaks the tap.
	 */
	public void ShowExChangeLayer()
	{
		ZwoptexManager.addZwoptex(this.zwoptexName, R.raw.technologytree_ch);
		Sprite _exChangeSprite = Sprite.make(R.drawable.exchange_n);
		Sprite _exChangeSelectSprite = Sprite.make(R.drawable.exchange_p);
		MenuItemSprite exChangeItemSprite = MenuItemSprite.make(_exChangeSprite,
				_exChangeSelectSprite, null, new TargetSelector(this, "exChange", null));
		exChangeItemSprite.setPosition(this.positions[1]);
		exChangeItemSprite.scale(Constant.scaleY); 
		this.exchange_menu = Menu.make(exChangeItemSprite);
		// The menu sits at the origin so that the item's own position is read in this layer's
		// coordinates.
		this.exchange_menu.setPosition(0,0);
		this.exchange_menu.setTag(EXCHANGE_BOTTOM);
		addChild(this.exchange_menu);
	}
	
	/**
	 * Turns off touch on this layer and on the props layer so nothing reacts while the payment UI
	 * opens, and starts the panel sliding out. The payment layer itself is shown from a scheduled
	 * callback 0.05 s later.
	 */
	public void exChange()
	{
		SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
		this.setTouchEnabled(false);
		this.stPropsUpdataLayer.setTouchEnabled(false);
		this.CloseSubLayer();
		this.showPaymentSelector = new TargetSelector(this, "showPayment", null);
		this.schedule(this.showPaymentSelector, 0.05f);
	}
	
	/**
	 * Runs once: the selector is unscheduled on its first tick. The payment layer is built only on
	 * the first call, from the sub-tree texture and frame dictionary, and later calls reuse it.
	 */
	public void showPayment()
	{
		if(this.showPaymentSelector!=null)
		{
			this.unschedule(this.showPaymentSelector);
			this.showPaymentSelector = null;
		}
		if(this._payMentlayer == null)
		{
			this._payMentlayer = new PaymentLayer(this);
			this._payMentlayer.texture = this.subLayerTexture;
			this._payMentlayer.frameDict = this.sublayerFrameDict;
			this._payMentlayer.delegate = this;
			this._payMentlayer.buildPamentView();
		}
		// Closes any open props sub layer before the payment view is placed on top.
		this.stPropsUpdataLayer.removeSubLayer();
		// Z order 1000000 puts the payment layer above every other child, including the corner
		// frames at 20.
		this.addChild(this._payMentlayer,1000000);
		_payMentlayer.paymentMoveIn();
	}
	
	/**
	 * Draws the price sprite at positions[2] and puts an AtlasLabel with the current EP value
	 * inside it as a child.
	 */
	public void ShowMonery()
	{
	     Sprite sprite = ZwoptexManager.makeSprite(this.zwoptexName,"price.png",_texture);
	     sprite.setPosition(this.positions[2]);
	     sprite.setTag(MONEY_BOTTOM);
	     sprite.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
	     addChild(sprite);
	     sprite.autoRelease();
	     
	     CharMap charMap = CharMap.make(); 
	     charMap.autoRelease(); 
	     // Maps twelve consecutive character codes to cells along the top row of the number
	     // texture. Each cell is 13.8 wide and starts 13 units after the previous one, so
	     // neighbouring cells overlap slightly; the label text comes from String.format("%d", EP).
	     charMap.mapChar(WYRect.make(0, 0, 13.8f, 24), 46); 
	     charMap.mapChar(WYRect.make(13.0f,0,13.8f,24),47);
	     charMap.mapChar(WYRect.make(26,0,13.8f,24), 48);
	     charMap.mapChar(WYRect.make(39,0,13.8f,24), 49);
	     charMap.mapChar(WYRect.make(52,0,13.8f,24), 50);
	     charMap.mapChar(WYRect.make(65,0,13.8f,24), 51);
	     charMap.mapChar(WYRect.make(78,0,13.8f,24), 52);
	     charMap.mapChar(WYRect.make(91,0,13.8f,24), 53);
	     charMap.mapChar(WYRect.make(104,0,13.8f,24), 54);
	     charMap.mapChar(WYRect.make(117,0,13.8f,24), 55);
	     charMap.mapChar(WYRect.make(130,0,13.8f,24), 56);
	     charMap.mapChar(WYRect.make(143,0,13.8f,24), 57);
	     
	     Texture2D texture = Tools.makeTexture("purple_number");
	     WYRect rectProduct = ZwoptexManager.getFrameRect(this.zwoptexName,"price.png");
	     texture.autoRelease();
	     this.labelMoney = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetEP()), texture, charMap);
	     this.labelMoney.scale(0.5f);
	     this.labelMoney.setAnchorPercent(0.5f,0.5f);
	     // In the sprite's local space the label is centred horizontally and sits 5 units below
	     // its bottom edge, shown at half size.
	     this.labelMoney.setPosition(rectProduct.size.width/2,-5.0f);
	     sprite.addChild(this.labelMoney);
	}
	
	/**
	 * RefreshView calls this as well as init. Because each call adds a new exchange menu and price
	 * sprite, RefreshView removes both by tag beforehand.
	 */
	public void ShowMainBase()
	{
		this.ShowMainBaseLayer();	
		
	    this.ShowExChangeLayer();
		this.ShowMonery();
	}
	
	/**
	 * The barrack needs only its level-1 node to exist. It is always passed status 1 and local
	 * false, so, unlike the mechanic and air factories, it is never marked as buildable-now.
	 */
	public void ShowBarrackLayer()
	{
		int grade = StarbunkerTechnology.ShareInfo().GetBarrackLV();
		boolean status = false;
		final String name = "Barrack";
		TechnologyNode node = TechnologyInfo.ShareInfo().getNode(name, 1);
		if(node!=null)
		{
			this.barracklayer = new TechnologyBaseLayer().initWithTechnology(_texture, _picDict,name, grade,1,status, positions[3].x, positions[3].y);
			this.addChild(barracklayer,1,BARRACK_LAYER_TAG);
			barracklayer.autoRelease(true);
		}
	}
	
	/**
	 * Barrack node 10 holds this building's data. status (unlocked) needs a barrack of at least
	 * level 1, and buildStatus and the level (1 or 0) both come from the built flag. Example:
	 * barrack 1, not built gives status true, buildStatus false, level 0.
	 */
	public void ShowFootInstituteLayer()
	{
		boolean buildStatus = false;
		boolean status = false;
		int barrackLV = StarbunkerTechnology.ShareInfo().GetBarrackLV();
		int bubtLevel = StarbunkerTechnology.ShareInfo().GetFootInstitute()?1:0;
		final String barrackName = "Barrack";
		TechnologyNode footInstituteNode = TechnologyInfo.ShareInfo().getNode(barrackName,10);
		if(footInstituteNode!=null)
		{		
			status = barrackLV>=1;	
			buildStatus = StarbunkerTechnology.ShareInfo().GetFootInstitute();
			this.footInstituteLayer = new TechnologySubBaseLayer().initWithTechnology(this._texture,
																 				 this._picDict,															 				 
																	 			  "FootInstitute",
																	 			  bubtLevel,
																	 			positions[4].x,
																	 			positions[4].y, 
																	 			   status,
																	 			 buildStatus,
																	 			 footInstituteNode);

			this.addChild(this.footInstituteLayer,1,FOOTINSTITUE_LAYER_TAG);
			this.footInstituteLayer.autoRelease(true);
		}
	}
	
	/**
	 * Same pattern as the foot institute, but with barrack node 11, the phantom flag and
	 * positions[6].
	 */
	public void ShowPhantomAcadamyLayer()
	{
		boolean buildStatus = false;
		boolean status = false;
		int barrackLV = StarbunkerTechnology.ShareInfo().GetBarrackLV();
		int phantomsLevel = StarbunkerTechnology.ShareInfo().GetPhantom()?1:0;
		final String barrackName = "Barrack";
		TechnologyNode phantomNode = TechnologyInfo.ShareInfo().getNode(barrackName,11);
		if(phantomNode!=null)
		{
			status = barrackLV>=1;
			buildStatus = StarbunkerTechnology.ShareInfo().GetPhantom();
			this.phantomacadmylayer = new TechnologySubBaseLayer().initWithTechnology( this._texture,
																			   this._picDict,															 
																 			  "PhantomAcadamy",
																 			   phantomsLevel,
																 			   positions[6].x,
																 			   positions[6].y,
																 			   status,
																 			   buildStatus,
																 			   phantomNode);
			
			this.addChild(this.phantomacadmylayer,1,PHANTOMACADAMY_LAYER_TAG);
			this.phantomacadmylayer.autoRelease(true);
		}
	}
	
	/**
	 * Same pattern with barrack node 12, the engineering flag and positions[5].
	 * isCheckEngineeringBay looks up the same node 12, so the two must stay in step.
	 */
	public void ShowEngineeringBayLayer()
	{
		boolean buildStatus = false;
		boolean status = false;
		int barrackLV = StarbunkerTechnology.ShareInfo().GetBarrackLV();
		int engineeringLevel = StarbunkerTechnology.ShareInfo().GetEngineering()?1:0;
		final String barrackName = "Barrack";
		TechnologyNode engineeringNode = TechnologyInfo.ShareInfo().getNode(barrackName,12);
		if(engineeringNode != null)
		{
			status = barrackLV>=1;
			buildStatus = StarbunkerTechnology.ShareInfo().GetEngineering();
			this.engineering_layer = new TechnologySubBaseLayer().initWithTechnology( this._texture,
																			   this._picDict,															 
																 			  "Engineering",
																 			   engineeringLevel,
																 			   positions[5].x,
																 			   positions[5].y,
																 			    status,
																 			   buildStatus,
																 			    engineeringNode);
			
			this.addChild(this.engineering_layer,1,ENGINEERING_LAYER_TAG);
			this.engineering_layer.autoRelease(true);
		}
	}
	
	/**
	 * Draws the barrack first, then its three subsidiaries, each gated on its own node lookup.
	 */
	public void ShowBarrack()
	{
		this.ShowBarrackLayer();
		this.ShowFootInstituteLayer();
		this.ShowPhantomAcadamyLayer();
		this.ShowEngineeringBayLayer();
	}
	
	/**
	 * MechanicFactory nodes 10 to 12 describe the factory's subsidiaries: 11 here, 10 for the
	 * institute and 12 for the magazine. All three unlock at main base level 2, and their level
	 * argument is always 0.
	 */
	public void ShowMechanicWorkshopLayer()
	{
		boolean local = false;
		boolean status = false;
		final String motherName = "MechanicFactory";
		TechnologyNode node = TechnologyInfo.ShareInfo().getNode(motherName, 11);
		if(node!=null)
		{
			status = StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 2;
			local = StarbunkerTechnology.ShareInfo().GetMechanicWorkshop();
			mechanicWorkshopLayer = new TechnologySubBaseLayer().initWithTechnology(_texture,
																		 _picDict,
					                                       "MechanicWorkshop", 
					                                       0, 
					                                       positions[7].x, 
					                                       positions[7].y, 
					                                       status, 
					                                       local,
					                                       node);
			this.addChild(this.mechanicWorkshopLayer, 1,MECHANICWORKSHOP_LAYER_TAG);
			this.mechanicWorkshopLayer.autoRelease(true);
		}
	}
	
	public void ShowMechanicInstituteLayer()
	{
		boolean local = false;
		boolean status = false;
		final String motherName = "MechanicFactory";
		TechnologyNode node = TechnologyInfo.ShareInfo().getNode(motherName, 10);
		if(node != null)
		{
			status = StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 2;
			local = StarbunkerTechnology.ShareInfo().GetMechanicInstitute();
			this.mechanicInstituteLayer = new TechnologySubBaseLayer().initWithTechnology(_texture, 
																_picDict,
					                                        "MechanicInstitute", 
					                                        0, 
					                                        positions[9].x, 
					                                       positions[9].y, 
					                                       status,
					                                        local,
					                                       node);
			this.addChild(this.mechanicInstituteLayer, 1,MECHANICINSTITUTE_LAYER_TAG);
			this.mechanicInstituteLayer.autoRelease(true);
		}
	}
	
	public void ShowMagazineyLayer()
	{
		boolean local = false;
		boolean status = false;
		final String motherName = "MechanicFactory";
		TechnologyNode node = TechnologyInfo.ShareInfo().getNode(motherName, 12);
		if(node!=null)
		{
			status = StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 2;
			local = StarbunkerTechnology.ShareInfo().GetMagazine();
			this.magazine_layer =  new TechnologySubBaseLayer().initWithTechnology(_texture, 
																_picDict,
					                                                "Magazine",
					                                                0,
					                                              positions[10].x,
					                                             positions[10].y,
					                                              status,
					                                              local,
					                                               node);
			this.addChild(this.magazine_layer,1,MAGAZINE_LAYER_TAG);
			this.magazine_layer.autoRelease(true);
		}
	}
	
	/**
	 * status is 1 once the main base reaches level 1. local (buildable now) also needs a node at
	 * the current grade, a price no greater than EP and a grade below 2. Example: grade 1, price
	 * 300, EP 500 gives status 1 and local true; with EP 200, local stays false.
	 */
	public void ShowMechanicLayer()
	{
		int grade = StarbunkerTechnology.ShareInfo().GetMechanicLV();
		int status = 0;
		boolean local = false;
		final String motherName = "MechanicFactory";
		TechnologyNode node  = TechnologyInfo.ShareInfo().getNode(motherName,grade);
		if(StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=1)
		{
			status = 1;
			if(node!=null)
			{
				if(node.price <= StarbunkerTechnology.ShareInfo().GetEP())
				{
					//建筑
					if(grade < 2)
					{
						local = true;
					}
				}
			}
		}
		// Unlike the air factory and the mutant core, this layer is created even when node is
		// null; the lookup only affects local.
		this.mechanicLayer = new TechnologyBaseLayer().initWithTechnology(_texture,
				 		_picDict,motherName, grade,status,local,positions[8].x,positions[8].y);
		this.addChild(this.mechanicLayer,1,MECHANICFACTORY_LAYER_TAG);
		this.mechanicLayer.autoRelease(true);
	}
	/**
	 * Tells the main base whether to show it as ready to build. The first branch needs all nine
	 * subsidiaries built and main base level exactly 3. Otherwise, air level 1 or more with main
	 * base below 3, or mechanic level 1 or more with main base below 2. Example: main base 2,
	 * mechanic 1, air 0 gives false, because the third branch needs main base below 2.
	 */
	public boolean isMainBaseWillBuildSatus ()
	{
		if(StarbunkerTechnology.ShareInfo().GetFootInstitute() &&
		   StarbunkerTechnology.ShareInfo().GetPhantom() &&
		   StarbunkerTechnology.ShareInfo().GetEngineering() &&
		   StarbunkerTechnology.ShareInfo().GetMechanicInstitute() &&
		   StarbunkerTechnology.ShareInfo().GetMechanicWorkshop() &&
		   StarbunkerTechnology.ShareInfo().GetMagazine() &&
		   StarbunkerTechnology.ShareInfo().GetAirInstitute() &&
		   StarbunkerTechnology.ShareInfo().GetAirWorkshop() &&
		   StarbunkerTechnology.ShareInfo().GetMonthership() &&
		   ((StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 3)&&StarbunkerTechnology.ShareInfo().GetMainBaseLV()<4))
		{
			return true;
		}
		else if(StarbunkerTechnology.ShareInfo().GetAirLV()>=1 && StarbunkerTechnology.ShareInfo().GetMainBaseLV()<3)
		{
			return true;
		}
		else if(StarbunkerTechnology.ShareInfo().GetMechanicLV()>= 1 && StarbunkerTechnology.ShareInfo().GetMainBaseLV()<2)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Draws the factory layer before its three subsidiaries.
	 */
	public void ShowMechanic()
	{
		this.ShowMechanicLayer();
		this.ShowMechanicWorkshopLayer();
		this.ShowMechanicInstituteLayer();
		this.ShowMagazineyLayer();
	}
	
	/**
	 * AirFactory node 11. Air subsidiaries unlock at main base level 3, and their level argument
	 * is always 0.
	 */
	public void ShowAirWorkshopLayer()
	{
		boolean status = false;
		boolean local = false;
		final String airFactoryName = "AirFactory";
		TechnologyNode node = TechnologyInfo.ShareInfo().getNode(airFactoryName, 11);
		if(node!=null)
		{
			status = StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 3;
			local = StarbunkerTechnology.ShareInfo().GetAirWorkshop();		
			this.airworkshop_layer = new TechnologySubBaseLayer().initWithTechnology(_texture,
																 _picDict,
					"AirWorkshop",
					0,
					positions[12].x,
					positions[12].y,
					status,
					local,
					node);
			this.addChild(this.airworkshop_layer,1,AIRWORKSHOP_LAYER_TAG);
			this.airworkshop_layer.autoRelease(true);
		}
	}
	
	/**
	 * AirFactory node 10, with the same unlock rule as the workshop.
	 */
	public void ShowAirInstituteLayer()
	{
		boolean status = false;
		boolean local = false;
		final String airFactoryName = "AirFactory";
		TechnologyNode node = TechnologyInfo.ShareInfo().getNode(airFactoryName, 10);
		if(node!=null)
		{
			status = StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 3;
			local = StarbunkerTechnology.ShareInfo().GetAirInstitute();
			this.airinstitute_layer = new TechnologySubBaseLayer().initWithTechnology(_texture,
																  _picDict,
					"AirInstitute", 														
					0,
					positions[13].x,
					positions[13].y,
					status,
					local,
					node);
			this.addChild(this.airinstitute_layer,1,AIRINSTITUTE_LAYER_TAG);
			this.airinstitute_layer.autoRelease(true);
		}
	}
	/**
	 * AirFactory node 12. The built flag is read with GetMonthership.
	 */
	public void ShowMothershipLayer()
	{
		boolean status = false;
		boolean local = false;
		final String airFactoryName = "AirFactory";
		TechnologyNode node = TechnologyInfo.ShareInfo().getNode(airFactoryName, 12);
		if(node!=null)
		{
			status = StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 3;
			local = StarbunkerTechnology.ShareInfo().GetMonthership();
			this.mothership_layer = new TechnologySubBaseLayer().initWithTechnology(_texture,
																    _picDict,
					"Mothership",
					0,
					positions[14].x,
					positions[14].y,
					status,
					local,
					node);
			this.addChild(this.mothership_layer,1,MOTHERSHIP_LAYER_TAG);
			this.mothership_layer.autoRelease(true);
			
		}
	}
	/**
	 * Same rules as the mechanic factory, except the factory unlocks at main base level 2 and the
	 * layer is created only when a node exists at the current grade.
	 */
	public void ShowAirFactorycLayer()
	{
		int grade = StarbunkerTechnology.ShareInfo().GetAirLV();
		int status = 0;
		boolean local = false;
		final String airFactoryName = "AirFactory";
		TechnologyNode node = TechnologyInfo.ShareInfo().getNode(airFactoryName,grade);
		if(StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=2)
		{
			status = 1;
			if(node!=null)
			{
				if(node.price <= StarbunkerTechnology.ShareInfo().GetEP())
				{
					//建筑
					if(grade < 2)
					{
						local = true;
					}
				}			
			}
		}
		if(node != null)
		{
			this.airfactory_layer = new TechnologyBaseLayer().initWithTechnology(_texture, _picDict, airFactoryName, grade,status,local, positions[11].x,positions[11].y);
			this.addChild(this.airfactory_layer,1,AIRFACTORY_LAYER_TAG);
			this.airfactory_layer.autoRelease(true);
		}
	}
	

	public void ShowAirFactory()
	{
		this.ShowAirFactorycLayer();
		this.ShowAirWorkshopLayer();
		this.ShowAirInstituteLayer();
		this.ShowMothershipLayer();
	}
	/**
	 * The props layer sits at z 10 above the buildings. It is created only by init, so RefreshView
	 * keeps the same instance.
	 */
	public void ShowPropsUpdata()
	{
		this.stPropsUpdataLayer = new STPropsUpdataLayer();
		this.stPropsUpdataLayer._delegate = this;
		this.addChild(this.stPropsUpdataLayer,10,PROPS_LAYER_TAG);
	}
	/**
	 * Unlocks at main base level 4. It is buildable only at grade 0 with an affordable node, and
	 * it is drawn only when a node exists at the current grade.
	 */
	public void ShowMutantCoreLayer()
	{
		int grade = StarbunkerTechnology.ShareInfo().GetMutantCoreLV();
		int status = 0;
		boolean local = false;
		final String motherName = "MutantCore";
		if(StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=4)
		{
			status = 1;
			TechnologyNode node = TechnologyInfo.ShareInfo().getNode(motherName, grade);
			if(node!=null)
			{
				if(node.price <= StarbunkerTechnology.ShareInfo().GetEP())
				{
					if(grade<1)
					{
						local = true;
					}
				}
			}	
		}
		// A second lookup, visible outside the if block, decides whether the layer is drawn at
		// all, even when the main base is below level 4.
		TechnologyNode node = TechnologyInfo.ShareInfo().getNode(motherName, grade);
		if(node!=null)
		{
			this.mutantcore_layer = new TechnologyBaseLayer().initWithTechnology(_texture,
					_picDict,
					motherName,
					grade,
					status,
					local,
					positions[15].x,
					positions[15].y);
			this.addChild(this.mutantcore_layer,1,MUTANTCORE_LAYER_TAG);
			this.mutantcore_layer.autoRelease(true);
		}
	}

	
	
	/**
	 * Setup order matters. The atlas must be registered before any sprite is made from it, and the
	 * props layer must exist before any touch or exchange path runs. The panel is added last at z
	 * 10 and starts off-screen.
	 */
	public TechnologyLayer init()
	{
		this.setTouchEnabled(true);
		
		_texture =  Tools.makeTexture(zwoptexName);
		ZwoptexManager.addZwoptex(this.zwoptexName, R.raw.technologytree_ch);
	    //先显示SpriteFrame，然后再显示建筑
		Sprite sprite = ZwoptexManager.makeSprite(this.zwoptexName,"tech_tree.png",_texture);
		sprite.setPosition(this.positions[24]);
		sprite.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		sprite.setTag(EXCHANGE_PIC);
		addChild(sprite);
		
		
		this.ShowMainBase();
		this.ShowBarrack();
		this.ShowMechanic();
		this.ShowAirFactory();
		this.ShowMutantCoreLayer();
		this.ShowPropsUpdata();
		// levelSprite1 and spaceLevelSprite1 are created with true and the rest with false. The
		// branch below then marks higher levels cumulatively from the main base level: level 2
		// marks marker 2, level 3 marks 2 and 3, level 4 marks 2 to 4, and levels 0 or 1 mark
		// none.
		this.levelSprite1 = new LevelSprite(_texture).levelSprite(positions[16],this._picDict,this._texture,1,true);
		this.levelSprite1.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		
		this.levelSprite2 = new LevelSprite(_texture).levelSprite(positions[17],this._picDict,this._texture,2,false);
		this.levelSprite2.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		this.levelSprite3 = new LevelSprite(_texture).levelSprite(positions[18],this._picDict,this._texture,3,false);
		this.levelSprite3.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		this.levelSprite4 = new LevelSprite(_texture).levelSprite(positions[19],this._picDict,this._texture,4,false);
		this.levelSprite4.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		this.addChild(levelSprite1);
		this.addChild(levelSprite2);
		this.addChild(levelSprite3);
		this.addChild(levelSprite4);
		this.spaceLevelSprite1 = new LevelSprite(_texture).levelSprite(positions[20],this._picDict,this._texture,0,true);
		this.spaceLevelSprite1.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		this.spaceLevelSprite2 = new LevelSprite(_texture).levelSprite(positions[21],this._picDict,this._texture,0,false);
		this.spaceLevelSprite2.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		spaceLevelSprite3 = new LevelSprite(_texture).levelSprite(positions[22],this._picDict,this._texture,0,false);
		spaceLevelSprite3.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		spaceLevelSprite4 = new LevelSprite(_texture).levelSprite(positions[23],this._picDict,this._texture,0,false);
		spaceLevelSprite4.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		int MainBaseLevel = StarbunkerTechnology.ShareInfo().GetMainBaseLV();
		if(MainBaseLevel==4)
		{
			this.levelSprite2.setBuildStatus(_picDict,_texture);
			this.spaceLevelSprite2.setBuildStatus(_picDict, _texture);
			this.levelSprite3.setBuildStatus(_picDict,_texture);
			this.spaceLevelSprite3.setBuildStatus(_picDict, _texture);
			this.levelSprite4.setBuildStatus(_picDict,_texture);
			this.spaceLevelSprite4.setBuildStatus(_picDict, _texture);
		}
		else if(MainBaseLevel==3)
		{
			this.levelSprite2.setBuildStatus(_picDict,_texture);
			this.spaceLevelSprite2.setBuildStatus(_picDict, _texture);
			this.levelSprite3.setBuildStatus(_picDict,_texture);
			this.spaceLevelSprite3.setBuildStatus(_picDict, _texture);
		}
		else if(MainBaseLevel==2)
		{
			this.levelSprite2.setBuildStatus(_picDict,_texture);
			this.spaceLevelSprite2.setBuildStatus(_picDict, _texture);
		}
		
		// Only space markers 2 to 4 are added to the layer here.
		this.addChild(this.spaceLevelSprite2);
		this.addChild(this.spaceLevelSprite3);
		this.addChild(this.spaceLevelSprite4);
		
		// The sub-tree atlas is registered and its texture is handed to the panel and, later, to
		// the payment layer.
		ZwoptexManager.addZwoptex(this.zwoptexName, R.raw.subtechnologytree_ch);
		this.subLayerTexture = Tools.makeTexture("subtechnologytree_ch");
		this._subLayer = new TechnologySubLayer(this.subLayerTexture).initWithSubTexture(this.subLayerTexture,this._texture,this.sublayerFrameDict,this._picDict);
		_subLayer.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
		// Starts the panel centred vertically, with its left edge just past the right screen edge,
		// so it is hidden until ShowSubLayer moves it in.
		_subLayer.setPosition(Constant.screenWidth + 
				_subLayer.getTextureRect().size.width/2*Constant.F_SMALL_SCALE, Constant.screenHeight/2.0f);
		_subLayer.delegate = this;
		this.addChild(_subLayer,10);

		this.loadFrameSelector = new TargetSelector(this, "addFrame", null);
		// Scheduled with no interval, so addFrame runs on a later tick and unschedules itself.
		this.schedule(loadFrameSelector);
		
		
		return this;
	}
	
	/**
	 * Builds four copies of the common corner-frame image, mirrored with negative scales (the
	 * lower-left one flipped vertically, the lower-right flipped both ways, the upper-right
	 * flipped horizontally) and placed half a height (h = height times scaleX) beyond the bottom
	 * or top edge. Each then moves h inward over 0.4 s to slide into its corner.
	 */
	public void addFrame()
	{
		if(loadFrameSelector!=null)
		{
			this.unschedule(loadFrameSelector);
			this.loadFrameSelector = null;
		}
		Layer layer = Layer.make(); 
		String tFrameName = "common";	
		Texture2D texture = Tools.makeTexture(tFrameName);
		ZwoptexManager.addZwoptex(tFrameName, R.raw.common);
		texture.autoRelease();
		Sprite tFrameSpriteLL = ZwoptexManager.makeSprite(tFrameName, "mainmenu_TFrame.png", texture);
		tFrameSpriteLL.setScale(Constant.scaleX*Constant.F_SMALL_SCALE, -Constant.scaleX*Constant.F_SMALL_SCALE);
		float h = tFrameSpriteLL.getHeight()*Constant.scaleX;
		tFrameSpriteLL.setAnchorPercent(0.5f, 0.5f);	
		tFrameSpriteLL.setPosition((tFrameSpriteLL.getWidth()+1.0f)*Constant.scaleX*0.5f*Constant.F_SMALL_SCALE, -h*0.5f);
		layer.addChild(tFrameSpriteLL);
		tFrameSpriteLL.autoRelease();
			
		Sprite tFrameSpriteRL = ZwoptexManager.makeSprite(tFrameName, "mainmenu_TFrame.png", texture);
		tFrameSpriteRL.setScale(-Constant.scaleX*Constant.F_SMALL_SCALE, -Constant.scaleX*Constant.F_SMALL_SCALE);
		tFrameSpriteRL.setAnchorPercent(0.5f, 0.5f);	
		tFrameSpriteRL.setPosition(Constant.screenWidth - tFrameSpriteRL.getWidth()*Constant.scaleX*0.5f*Constant.F_SMALL_SCALE, -h*0.5f);
		layer.addChild(tFrameSpriteRL);
		tFrameSpriteRL.autoRelease();
			
		Sprite tFrameSpriteRU = ZwoptexManager.makeSprite(tFrameName, "mainmenu_TFrame.png", texture);
		tFrameSpriteRU.setScale(-Constant.scaleX*Constant.F_SMALL_SCALE, Constant.scaleX*Constant.F_SMALL_SCALE);
		tFrameSpriteLL.setAnchorPercent(0.5f, 0.5f);	
		tFrameSpriteRU.setPosition(Constant.screenWidth - tFrameSpriteRL.getWidth()*Constant.scaleX*0.5f*Constant.F_SMALL_SCALE, 
							Constant.screenHeight - -h*0.5f);
		layer.addChild(tFrameSpriteRU);
		tFrameSpriteRU.autoRelease();
			
		Sprite tFrameSpriteLU = ZwoptexManager.makeSprite(tFrameName, "mainmenu_TFrame.png", texture);
		tFrameSpriteLU.setScale(Constant.scaleX*Constant.F_SMALL_SCALE, Constant.scaleX*Constant.F_SMALL_SCALE);
		tFrameSpriteLU.setAnchorPercent(0.5f, 0.5f);	
		tFrameSpriteLU.setPosition((tFrameSpriteLL.getWidth()+1.0f)*Constant.scaleX*0.5f*Constant.F_SMALL_SCALE, 
								Constant.screenHeight - -h*0.5f);
		layer.addChild(tFrameSpriteLU);
		tFrameSpriteLU.autoRelease();		
		// Z order 20 puts the frames above the panel and the props layer.
		addChild(layer,20);
			
		MoveBy move1 = MoveBy.make(0.4f, 0, h);
		MoveBy move2 = MoveBy.make(0.4f, 0, h);
		MoveBy move3 = MoveBy.make(0.4f, 0, -h);
		MoveBy move4 = MoveBy.make(0.4f, 0, -h);
		tFrameSpriteLL.runAction(move1);
		tFrameSpriteRL.runAction(move2);
		tFrameSpriteRU.runAction(move3);
		tFrameSpriteLU.runAction(move4);
	}
	
	
	/**
	 * Clears the shared atlas references, detaches and destroys the panel, then detaches this
	 * layer. Both getParent() calls are dereferenced, so this must run while the panel and this
	 * layer are still attached.
	 */
	public void dealloc()
	{
		_texture = null;
		if(_picDict !=null)
		{
			_picDict.clear();
			_picDict = null;
		}
		if(this._subLayer != null)
		{
			_subLayer.getParent().removeChild(_subLayer, true);
			_subLayer.removeAllChildren(true);
			_subLayer.dealloc();
			_subLayer = null;
		}
		if(this.labelMoney != null)
		{
			this.labelMoney.autoRelease();
			this.labelMoney = null;
		}
		getParent().removeChild(this, true);
		removeAllChildren(true);
	}
	
	/**
	 * Fills the panel for the tapped building, then slides it over 0.2 s so its right edge ends 20
	 * units inside the screen edge. Width is scaled by scaleY and F_SMALL_SCALE to match the
	 * panel's scale.
	 */
	public void ShowSubLayer(Sprite sprite,TechnologyNode node)
	{
		this._subLayer.RefreshView(sprite, node);
		MoveTo move = MoveTo.make(
				0.2f, _subLayer.getPositionX(), _subLayer.getPositionY(),
				Constant.screenWidth - _subLayer.getWidth()*Constant.scaleY/2*Constant.F_SMALL_SCALE - 20,
				Constant.screenHeight/2.0f);
		_subLayer.runAction(move);
		move.autoRelease();
	}
	
	/**
	 * Closes any open submenu and slides the panel back until its left edge is at the screen edge.
	 * It is called on a miss and from exChange even when the panel is already hidden.
	 */
	public void CloseSubLayer()
	{
		this._subLayer.CloseSubMenu();
		IntervalAction move = MoveTo.make(0.2f,
				_subLayer.getPositionX(), _subLayer.getPositionY(),
				Constant.screenWidth + _subLayer.getWidth()*Constant.scaleY/2*Constant.F_SMALL_SCALE,
				Constant.screenHeight/2.0f);
		_subLayer.runAction(move);
		move.autoRelease();
	}
	
	
	/**
	 * Every isCheck method has the same shape. It clears the layer's highlight, hit-tests the
	 * touch and, on a hit, opens the panel with that building's node and stores the tag; it
	 * returns whether the touch hit.
	 */
	public boolean isCheckFootInstitute(MotionEvent touch)
	{
		boolean local = false;
		if(this.footInstituteLayer!=null)
		{
			this.footInstituteLayer.clearSelect(_picDict);
			local = this.footInstituteLayer.checkTouch(touch, _picDict);
			if(local)
			{
				final String barrackName = "Barrack";
				TechnologyNode barrackNode = TechnologyInfo.ShareInfo().getNode(barrackName,10);
				this.ShowSubLayer(this.footInstituteLayer.sprite(),barrackNode);
				this._selectTag = FOOTINSTITUE_LAYER_TAG;
			}
		}
		return local;
	}
	
	public boolean isCheckMechanicfrctory(MotionEvent touch)
	{
		boolean local =  false;
		if(this.mechanicLayer!=null)
		{
			this.mechanicLayer.clearSelect(_picDict);
			local = this.mechanicLayer.checkTouch(touch, this._picDict);
			if(local)
			{
				final String motherName = "MechanicFactory";
				int motherLevel = StarbunkerTechnology.ShareInfo().GetMechanicLV();
				// Shows the next level's node and falls back to the current level when getNode
				// returns null, as it does past the last defined level.
				TechnologyNode motherNode = TechnologyInfo.ShareInfo().getNode(motherName,motherLevel + 1);
				if(motherNode == null)
				{
					motherNode = TechnologyInfo.ShareInfo().getNode(motherName,motherLevel);
				}
				this.ShowSubLayer(this.mechanicLayer.sprite(),motherNode);
				this._selectTag = MECHANICFACTORY_LAYER_TAG;
			}
		}
		return local;
	}
	
	public boolean isCheckMechanicworkshop(MotionEvent touch)
	{
		boolean local = false;
		if(this.mechanicWorkshopLayer!=null)
		{
			this.mechanicWorkshopLayer.clearSelect(_picDict);
			local = this.mechanicWorkshopLayer.checkTouch(touch,_picDict);
			if(local)
			{
				final String motherName = "MechanicFactory";
				// These node numbers must match the ones the Show methods use for the same
				// building, or the panel shows another building's data.
				TechnologyNode motherNode = TechnologyInfo.ShareInfo().getNode(motherName,11);
				this.ShowSubLayer(this.mechanicWorkshopLayer.sprite(), motherNode);
				this._selectTag = MECHANICWORKSHOP_LAYER_TAG;
			}
		}
		
		return local;
	}
	
	public boolean isCheckMechanicInstitute(MotionEvent touch)
	{
		boolean local = false;
		if(this.mechanicInstituteLayer!=null)
		{
			this.mechanicInstituteLayer.clearSelect(_picDict);
			local = this.mechanicInstituteLayer.checkTouch(touch, _picDict);
			if(local)
			{
				final String motherName = "MechanicFactory";
				TechnologyNode motherNode = TechnologyInfo.ShareInfo().getNode(motherName,10);
				this.ShowSubLayer(this.mechanicInstituteLayer.sprite(), motherNode);
				this._selectTag = MECHANICINSTITUTE_LAYER_TAG;
			}
		}
		return local;
	}
	
	
	public boolean isCheckMainBase(MotionEvent touch)
	{
		boolean local =  false;
		if(this.mainbaseLayer!=null)
		{
			this.mainbaseLayer.clearSelect(_picDict);
			local = this.mainbaseLayer.checkTouch(touch,_picDict);
			if(local)
			{
				int grade = StarbunkerTechnology.ShareInfo().GetMainBaseLV();
				final String name = "mainBase";
				
				// Example: with main base 3 the panel shows level-4 data; if level 4 has no node,
				// it shows level 3.
				TechnologyNode nextNode = TechnologyInfo.ShareInfo().getNode(name,grade+1);
				if(nextNode == null)
				{
					nextNode = TechnologyInfo.ShareInfo().getNode(name,grade);
				}
				this.ShowSubLayer(this.mainbaseLayer.sprite(),nextNode);
				this._selectTag = MAINBASE_LAYER_TAG;
			}
		}
		return local;
	}
	
	public boolean isCheckBarrack(MotionEvent touch)
	{
		
		boolean local = false;
		if(this.barracklayer!=null)
		{
			this.barracklayer.clearSelect(_picDict);
			local = this.barracklayer.checkTouch(touch,_picDict);
			if(local)
			{
				final String barrackName = "Barrack";
				int barrackLevel = StarbunkerTechnology.ShareInfo().GetBarrackLV();
				TechnologyNode freeNode  = TechnologyInfo.ShareInfo().getNode(barrackName,barrackLevel + 1);
				if(freeNode == null)
				{
					freeNode = TechnologyInfo.ShareInfo().getNode(barrackName,barrackLevel);
				}
				this.ShowSubLayer(this.barracklayer.sprite(),freeNode);
				this._selectTag = BARRACK_LAYER_TAG;
			}
		}
		return local;
	}
	
	public boolean isCheckPhantom(MotionEvent touch)
	{
		boolean local = false;
		if(this.phantomacadmylayer!=null)
		{
			this.phantomacadmylayer.clearSelect(_picDict);
			local = this.phantomacadmylayer.checkTouch(touch, _picDict);
			if(local)
			{
				final String barrackName = "Barrack";
				TechnologyNode barrackNode = TechnologyInfo.ShareInfo().getNode(barrackName,11);
				this.ShowSubLayer(this.phantomacadmylayer.sprite(),barrackNode);
				this._selectTag = PHANTOMACADAMY_LAYER_TAG;
			}
		}
		return local;
	}
	
	
	/**
	 * Checks against the panel's full texture rectangle in its own node space. A touch inside goes
	 * only to the panel. Any other touch is hit-tested against every building; the base-class
	 * result is returned in both cases.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent touch)
	{	
		boolean local =  false;
		WYPoint tapPoint;
		tapPoint = _subLayer.convertTouchToNodeSpace(touch);
		WYRect menuRect = WYRect.make(0, 0, _subLayer.getTextureRect().size.width,
				_subLayer.getTextureRect().size.height);
		// touches inside the sub layer go to its menu, all others to the buildings
		if(menuRect.containsPoint(tapPoint))
		{
			_subLayer.checkTouch(touch);		
		}
		else
		{
			local = isCheckMainBase(touch);
			// Using |= instead of || evaluates every check, so every building clears its
			// highlight. If more than one layer reports a hit, the last one sets the panel and
			// _selectTag.
			local |= isCheckBarrack(touch);
			local |= this.isCheckPhantom(touch);
			local |= this.isCheckEngineeringBay(touch);
			local |= this.isCheckFootInstitute(touch);
			local |= this.isCheckMechanicfrctory(touch);
			local |= this.isCheckMechanicworkshop(touch);
			local |= this.isCheckMechanicInstitute(touch);
			local |= this.isCheckMagazine(touch);
			local |= this.isCheckAirfrctory(touch);
			local |= this.isCheckAirInstitute(touch);
			local |= this.isAirCheckWorkShip(touch);
			local |= this.isAirCheckMothership(touch);
			local |= this.isCheckMutantCorefrctory(touch);
			// A miss closes the panel and gives touch back to the props layer. A hit keeps the
			// props layer disabled while the panel is open.
			if(!local)
			{
				this.CloseSubLayer();
				this.stPropsUpdataLayer.setTouchEnabled(true);
				
			}
			else
			{
				this.stPropsUpdataLayer.setTouchEnabled(false);
			}
		}
		return super.wyTouchesBegan(touch);		
	}

	
	/**
	 * AirFactory node 10 matches ShowAirInstituteLayer.
	 */
	boolean isCheckAirInstitute(MotionEvent touch)
	{
		boolean local = false;
		if(this.airinstitute_layer!=null)
		{
			this.airinstitute_layer.clearSelect(this._picDict);
			local = this.airinstitute_layer.checkTouch(touch, this._picDict);
			if(local)
			{
				final String airFactoryName = "AirFactory";
				TechnologyNode airFactoryNode = TechnologyInfo.ShareInfo().getNode(airFactoryName,10);
				this.ShowSubLayer(this.airinstitute_layer.sprite(),airFactoryNode);
				this._selectTag = AIRINSTITUTE_LAYER_TAG;
			}
		}
		return local;
	}
	
	/**
	 * AirFactory node 12 matches ShowMothershipLayer.
	 */
	public boolean isAirCheckMothership(MotionEvent touch)
	{
		boolean local = false;
		if(this.mothership_layer!=null)
		{
			this.mothership_layer.clearSelect(this._picDict);
			local = this.mothership_layer.checkTouch(touch, this._picDict);
			if(local)
			{
				final String airFactoryName = "AirFactory";
				TechnologyNode airFactoryNode = TechnologyInfo.ShareInfo().getNode(airFactoryName,12);
				this.ShowSubLayer(this.mothership_layer.sprite(),airFactoryNode);
				this._selectTag = MOTHERSHIP_LAYER_TAG;
			}
		}
		return local;
	}
	
	/**
	 * AirFactory node 11 matches ShowAirWorkshopLayer.
	 */
	public boolean isAirCheckWorkShip(MotionEvent touch)
	{
		boolean local = false;
		if(this.airworkshop_layer!=null)
		{
			this.airworkshop_layer.clearSelect(this._picDict);
			local = this.airworkshop_layer.checkTouch(touch, this._picDict);
			if(local)
			{
				final String airFactoryName = "AirFactory";
				TechnologyNode airFactoryNode = TechnologyInfo.ShareInfo().getNode(airFactoryName,11);
				this.ShowSubLayer(this.airworkshop_layer.sprite(),airFactoryNode);
				this._selectTag = AIRWORKSHOP_LAYER_TAG;
			}
		}
		return local;
	}
	
	public boolean isCheckEngineeringBay(MotionEvent touch)
	{
		boolean local = false;
		if(this.engineering_layer!=null)
		{
			this.engineering_layer.clearSelect(_picDict);
			local = this.engineering_layer.checkTouch(touch, _picDict);
			if(local)
			{
				final String barrackName = "Barrack";
				TechnologyNode barrackNode = TechnologyInfo.ShareInfo().getNode(barrackName,12);
				this.ShowSubLayer(this.engineering_layer.sprite(),barrackNode);
				this._selectTag = ENGINEERING_LAYER_TAG;
			}
		}
		return local;
	}
	
	
	public boolean isCheckMagazine(MotionEvent touch)
	{
		boolean local = false;
		if(this.magazine_layer!=null)
		{
			this.magazine_layer.clearSelect(this._picDict);
			local = this.magazine_layer.checkTouch(touch,this._picDict);
			if(local)
			{
				final String motherName = "MechanicFactory";
				TechnologyNode motherNode = TechnologyInfo.ShareInfo().getNode(motherName,12);
				this.ShowSubLayer(this.magazine_layer.sprite(), motherNode);
				this._selectTag = MAGAZINE_LAYER_TAG;
			}
		}
		return local;
	}
	
	
	/**
	 * Uses the same next-level-or-current lookup as the main base and the barrack, based on the
	 * air level.
	 */
	public boolean isCheckAirfrctory(MotionEvent touch)
	{
		boolean local = false;
		if(this.airfactory_layer!=null)
		{
			this.airfactory_layer.clearSelect(_picDict);
			local = this.airfactory_layer.checkTouch(touch, _picDict);
			if(local)
			{
				final String airFactoryName = "AirFactory";
				int airFactoryLevel = StarbunkerTechnology.ShareInfo().GetAirLV();
				TechnologyNode airFactoryNode = TechnologyInfo.ShareInfo().getNode(airFactoryName,airFactoryLevel + 1);
				if(airFactoryNode == null)
				{
					airFactoryNode = TechnologyInfo.ShareInfo().getNode(airFactoryName,airFactoryLevel);
				}
				this.ShowSubLayer(this.airfactory_layer.sprite(),airFactoryNode);
				this._selectTag = AIRFACTORY_LAYER_TAG;
			}
		}
		return local;
	}
	 
	/**
	 * Next-level-or-current lookup based on the mutant core level.
	 */
	public boolean isCheckMutantCorefrctory(MotionEvent touch)
	{
		boolean local = false; 
		if(this.mutantcore_layer!=null)
		{
			this.mutantcore_layer.clearSelect(_picDict);
			local = this.mutantcore_layer.checkTouch(touch, _picDict);
			if(local)
			{
				final String mutantCoreName = "MutantCore";
				int mutantCoreLevel = StarbunkerTechnology.ShareInfo().GetMutantCoreLV();
				TechnologyNode mutantCoreNode = TechnologyInfo.ShareInfo().getNode(mutantCoreName,mutantCoreLevel + 1);
				if(mutantCoreNode == null)
				{
					mutantCoreNode = TechnologyInfo.ShareInfo().getNode(mutantCoreName,mutantCoreLevel);
				}
				this.ShowSubLayer(this.mutantcore_layer.sprite(),mutantCoreNode);
				this._selectTag = MUTANTCORE_LAYER_TAG;
			}
		}
		return local;
	} 
	
	/**
	 * Re-highlights the building recorded in _selectTag after a rebuild. The layer for that tag
	 * must exist again after RefreshView, otherwise SetSelect is called on null. An unmatched tag,
	 * such as 0 before any tap, does nothing.
	 */
	public void ResetSelectView()
	{
		switch(this._selectTag)
		{
			case MAINBASE_LAYER_TAG:
				this.mainbaseLayer.SetSelect(this._picDict);
				break;
			case FOOTINSTITUE_LAYER_TAG:
				this.footInstituteLayer.SetSelect(this._picDict);
			break;
			case PHANTOMACADAMY_LAYER_TAG:
				this.phantomacadmylayer.SetSelect(this._picDict);
			break;
			case MECHANICFACTORY_LAYER_TAG:
				this.mechanicLayer.SetSelect(this._picDict);
			break;
			case MECHANICWORKSHOP_LAYER_TAG:
				this.mechanicWorkshopLayer.SetSelect(this._picDict);
			break;
			case MECHANICINSTITUTE_LAYER_TAG:	
				this.mechanicInstituteLayer.SetSelect(this._picDict);
			break;	
			case ENGINEERING_LAYER_TAG:
				this.engineering_layer.SetSelect(this._picDict);
			break;
			case MAGAZINE_LAYER_TAG:
				this.magazine_layer.SetSelect(this._picDict);
			break;
			case AIRFACTORY_LAYER_TAG:
				this.airfactory_layer.SetSelect(this._picDict);
			break;
			case AIRWORKSHOP_LAYER_TAG:
				this.airworkshop_layer.SetSelect(this._picDict);
			break;
			case AIRINSTITUTE_LAYER_TAG:
				this.airinstitute_layer.SetSelect(this._picDict);
			break;
			case MOTHERSHIP_LAYER_TAG:
				this.mothership_layer.SetSelect(this._picDict);
			break;
			case MUTANTCORE_LAYER_TAG:
				this.mutantcore_layer.SetSelect(this._picDict);
			break;
			case BARRACK_LAYER_TAG:
				this.barracklayer.SetSelect(this._picDict);
			break;	
		}
	}
	/**
	 * Marks one level's pair of markers. 2 and 3 mark their own pair; 4 and any other value mark
	 * pair 4. Unlike init, it does not mark lower levels cumulatively.
	 */
	public void updateBuildStatus(int level)
	{
		switch(level)
		{
			case 2:
				this.levelSprite2.setBuildStatus(_picDict, _texture);
				this.spaceLevelSprite2.setBuildStatus(_picDict, _texture);
				break;
			case 3:
				this.levelSprite3.setBuildStatus(_picDict, _texture);
				this.spaceLevelSprite3.setBuildStatus(_picDict, _texture);
				break;
			case 4:
			default:
				this.levelSprite4.setBuildStatus(_picDict, _texture);
				this.spaceLevelSprite4.setBuildStatus(_picDict, _texture);
				break;
		}
	}
	/**
	 * Removes every tagged building, the exchange menu and the price sprite, then redraws them
	 * from the current StarbunkerTechnology state. The background, level markers, props layer and
	 * panel are kept.
	 */
	public void RefreshView()
	{
		this.removeChild(MAINBASE_LAYER_TAG,true);
		this.removeChild(EXCHANGE_LAYER_TAG,true);
		this.removeChild(FOOTINSTITUE_LAYER_TAG,true);
		this.removeChild(BARRACK_LAYER_TAG,true);
		this.removeChild(PHANTOMACADAMY_LAYER_TAG,true);
		this.removeChild(ENGINEERING_LAYER_TAG,true);
		this.removeChild(MECHANICFACTORY_LAYER_TAG,true);
		this.removeChild(MECHANICWORKSHOP_LAYER_TAG,true);
		this.removeChild(MECHANICINSTITUTE_LAYER_TAG,true);
		this.removeChild(MAGAZINE_LAYER_TAG,true);
		this.removeChild(AIRFACTORY_LAYER_TAG,true);
		this.removeChild(AIRWORKSHOP_LAYER_TAG,true);
		this.removeChild(AIRINSTITUTE_LAYER_TAG,true);
		this.removeChild(MOTHERSHIP_LAYER_TAG,true);
		this.removeChild(MUTANTCORE_LAYER_TAG,true);
		this.removeChild(this.EXCHANGE_BOTTOM,true);
		this.removeChild(this.EXCHANGE_FIGURE, true);
		// The price sprite's children, including labelMoney, are cleared before the sprite itself
		// is removed.
		Node node = Node.from(this.getChildPointer(this.MONEY_BOTTOM));
		node.removeAllChildren(true);
		this.removeChild(this.MONEY_BOTTOM,true);
		this.ShowMainBase();
		this.ShowBarrack();
		this.ShowMechanic();
		this.ShowAirFactory();
		this.ShowMutantCoreLayer();
		this.ResetSelectView();
	}
	/**
	 * Undoes exChange by turning touch back on for this layer and the props layer.
	 */
	@Override
	public void paymentLayerClosed() {
		this.setTouchEnabled(true);
		this.stPropsUpdataLayer.setTouchEnabled(true);
		this._payMentlayer.cleanup();
	}
	/**
	 * The panel asks whether the main base may go to grade. Grade 2 needs mechanic level 1 or
	 * more, grade 3 needs air level 1 or more, and any other grade needs all nine subsidiaries
	 * built. Example: grade 3 with air level 0 returns false.
	 */
	@Override
	public boolean isMainBaseCanGrade(int grade)
	{
		switch(grade)
		{
			case 2:
				if(StarbunkerTechnology.ShareInfo().GetMechanicLV() >= 1)
				{
					return true;
				}
				break;
			case 3:
				if(StarbunkerTechnology.ShareInfo().GetAirLV() >= 1)
				{
					return true;
				}
				break;
			default:
				if(StarbunkerTechnology.ShareInfo().GetFootInstitute() &&
				   StarbunkerTechnology.ShareInfo().GetPhantom() &&
				   StarbunkerTechnology.ShareInfo().GetEngineering() &&
				   StarbunkerTechnology.ShareInfo().GetMechanicInstitute() &&
				   StarbunkerTechnology.ShareInfo().GetMechanicWorkshop() &&
				   StarbunkerTechnology.ShareInfo().GetMagazine() &&
				   StarbunkerTechnology.ShareInfo().GetAirInstitute() &&
				   StarbunkerTechnology.ShareInfo().GetAirWorkshop() &&
				   StarbunkerTechnology.ShareInfo().GetMonthership())
				{
					return true;
				}
				break;
		}
		return false;
	}
}
