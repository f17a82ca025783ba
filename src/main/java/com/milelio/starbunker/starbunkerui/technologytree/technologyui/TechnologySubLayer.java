/*
 * Builds and drives the technology tree's detail panel for one selected building: a sprite sized
 * to the tech_bg.png frame that shows the building's name, picture, description, warning text and
 * a priced build button, and, once the building is open, up to four sub-technology icons with EP
 * labels and can-build markers. RefreshView stores the TechnologyNode and redraws everything, and
 * RefreshSubMenu picks the per-building Refresh...View by _node.key. checkTouch sends a touch
 * first to the sub menu buy button, then to that building's touch chain, which tests the build
 * button and then icons by their index in the sprites list. Purchases change state in the shared
 * StarbunkerTechnology instance, deduct EP with ChangeEP and call the TechnologyLayer delegate
 * back; most failed checks call its exChange instead. The order in which icons are drawn must
 * match the indices the touch handlers read, and initWithSubTexture must run before any refresh.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.scene.DownloadScene;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology.openEnabledType;
import com.milelio.starbunker.starbunkerclass.TechnologyInfo;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A panel sprite sized to the "tech_bg.png" frame of the sub tree atlas. It shows one technology's
 * name and build button, plus a picture, unit sprites and purple EP numbers depending on which
 * Refresh method runs.
 *
 * A panel sprite for one technology tree building. It holds a building picture under tag 500 and
 * up to three unit icons. Each icon has an EP number label and, when allowed, a "can build"
 * marker. Icons use tags 100001-100003, markers 100011-100013 and labels 100021-100023, so
 * removeViews and removeView can clear them all by tag.
 *
 * Pop-up panel of the technology tree. ShowSubMenu rebuilds its contents for one technology key,
 * and the touch handlers decide whether a touch opens the panel or buys a Barrack upgrade.
 *
 * Tech-tree panel for one building: its upgrade button (_buildSprite), its current node (_node)
 * and the unit or skill items in sprites. Touches are routed to one building's handler, which
 * charges EP through StarbunkerTechnology and asks delegate to refresh.
 *
 * Panel for one building in the technology tree. Icons go into sprites in the order they are
 * added, and the touch handlers read them back by fixed index. The tag scheme is: icons 100000+n,
 * can-build markers 100010+n, EP labels 100020+n.
 *
 * This panel sprite belongs to one technology building. It holds a build button, sub-item sprites
 * with price labels and the touch handlers. The TechnologyLayer delegate redraws the tree and
 * handles exChange when EP is short.
 *
 * Technology tree panel for one node (_node). It draws the node's sub-technology sprites and
 * routes touches to the handler chosen by _node.key.
 */
public class TechnologySubLayer extends Sprite {
	
	/**
	 * Base tag for the first icon. Only RefreshMarine, RefreshShining, RefreshReaper and
	 * RefreshStinger derive tags from it (adding 1, 2 or 11). Every other method writes the same
	 * numbers 100000 to 100023 as literals, and removeView and removeViews clear those literals,
	 * so changing this value alone would leave those four icons outside the cleared range.
	 */
	final int SUN_NODE_TAG = 100000;
	/**
	 * Vertical base used only by RefreshShining and RefreshReaper: their y is (offset.y + 155 -
	 * 20) / F_SMALL_SCALE. With a zero frame offset and a scale of 1, both icons sit at y = 135.
	 */
	final int HEIGHT = 155;
	/**
	 * Price label on the build button, created by RefreshBuildView. The Refresh...Update methods
	 * show or hide it together with _buildSprite by alpha, and they check for null first because
	 * RefreshView and removeViews set it to null. Many icon refresh methods declare a local
	 * AtlasLabel also named label, which hides this field inside those methods.
	 */
	AtlasLabel label;
	//升级刷新 委托
	public TechnologyLayer delegate;

	// 本技术点信息
	TechnologyNode _node;
	/**
	 * Frame dictionary passed to initWithSubTexture. dealloc calls clear on the map object itself,
	 * so the caller's map is emptied as well, not just this reference.
	 */
	Map<String, PicNode> sublayerFrameDict;
	Map<String, PicNode> _picDict;
	
	//是否显示主基地在等级不不足时显示提示文字
	boolean _isMainbaseShowWaring;

	//标题精灵
	Sprite _nameSprite;

	//图标精灵
	Sprite _iconSprite;

	//说明文字
	Label _descLabel;

	//升级精灵
	Sprite _subSprite;

	Sprite _subBuildSprite;

	// 子菜单技术点
	String _subKey;

	// 建筑升级按钮
	Sprite _buildSprite;
	/**
	 * Character map for the build button's price digits. RefreshBuildView makes a new one on each
	 * call and sets this field back to null before returning, so it holds a value only during that
	 * call.
	 */
	CharMap map = null;
/**
 * Must be non-null before any icon refresh runs, because those methods call add without a null
 * check. It is cleared together with the tagged children, so it only holds the icons currently
 * shown.
 */
	// 子菜单项目
	List<Sprite> sprites = new ArrayList<Sprite>(3);

	//不足的字体
	Label _warningLabel;

	/**
	 * Texture of the sub atlas. The name sprite, build button, sub menu background and every icon
	 * are drawn from it. At the end of initWithSubTexture it holds the texture made from the
	 * subtechnologytree_ch image.
	 */
	Texture2D subTexture;
	/**
	 * Texture for frames of the technologytree_ch atlas. It is used for building pictures at tag
	 * 500 and as a fallback for the name sprite, and most picture refreshes create it lazily when
	 * it is null.
	 */
	Texture2D _texture;
	
	// 子菜单按钮
	Sprite btnSubBuild;
	
	/**
	 * Name under which the sub atlas frames are registered with ZwoptexManager; all icon and
	 * button frame lookups use it. Methods that draw the building picture declare a local variable
	 * with the same name holding technologytree_ch, which hides this field inside those blocks.
	 */
	String zwoptexName = "subtechnologytree_ch";

	/**
	 * Blue and grey digit textures for the affordable and unaffordable price label.
	 * RefreshBuildView loads whichever one it needs and sets both to null before returning.
	 */
	Texture2D blue_number;

	Texture2D grey_number;

	TargetSelector footInstituteSelector = null;

	/**
	 * Digit texture for every EP label beside an icon, read through map1. It is loaded once in
	 * initWithSubTexture and released in dealloc.
	 */
	private Texture2D purple_number = null;// 紫色字体

	/**
	 * Glyph map paired with purple_number. All EP labels share it for the life of the panel.
	 */
	private CharMap map1 = null;
	
	/**
	 * Only sets the texture. _buildSprite, _subSprite, purple_number and map1 stay null until
	 * initWithSubTexture runs, and the refresh and touch methods use them without null checks, so
	 * that call must follow construction.
	 */
	protected TechnologySubLayer(Texture2D tex) {
		super(tex);
	}
	
	
	
	/**
	 * Sets up the panel and returns this so the call can be chained. picDic and picDict2 are kept
	 * as fields, and texture2 becomes _texture. The sub menu background starts hidden, so no sub
	 * menu shows until ShowSubMenu raises its alpha.
	 */
	public TechnologySubLayer initWithSubTexture(Texture2D texture,
			Texture2D texture2, Map<String, PicNode> picDic, Map<String, PicNode> picDict2) {
		
		// glyphs of the purple number strip, mapped to the characters '.' through '9'
		 map1 = CharMap.make();
    	 // Each glyph rectangle is 13.8 wide but placed on a 13-unit stride, so neighbouring
    	 // glyphs overlap by 0.8. The twelfth glyph starts at 11 * 13 = 143.
    	 map1.mapChar(WYRect.make(0,0,13.8f,24),46);
    	 map1.mapChar(WYRect.make(13,0,13.8f,24),47);
    	 map1.mapChar(WYRect.make(26,0,13.8f,24),48);
    	 map1.mapChar(WYRect.make(39,0,13.8f,24),49);
    	 map1.mapChar(WYRect.make(52,0,13.8f,24),50);
    	 map1.mapChar(WYRect.make(65,0,13.8f,24),51);
    	 map1.mapChar(WYRect.make(78,0,13.8f,24),52);
    	 map1.mapChar(WYRect.make(91,0,13.8f,24),53);
    	 map1.mapChar(WYRect.make(104,0,13.8f,24),54);
    	 map1.mapChar(WYRect.make(117,0,13.8f,24),55);
    	 map1.mapChar(WYRect.make(130,0,13.8f,24),56);
    	 map1.mapChar(WYRect.make(143,0,13.8f,24),57);
    	 
    	 // Loaded once here, so every EP AtlasLabel created later shares this one texture.
    	 purple_number = Tools.makeTexture("purple_number");
		
		
		// Starts true so the first main base refresh may show its warning. MainBaseUpdateTouch
		// clears it, and the effect lasts for one refresh.
		_isMainbaseShowWaring = true;
		
		sublayerFrameDict = picDic;
		
		_picDict = picDict2;

		subTexture = texture;

		_texture = texture2;
		// The sub atlas image is loaded by name, and its frame data is registered under
		// zwoptexName on the next line. getFrameRect and makeSprite below need both in place.
		subTexture = Tools.makeTexture("subtechnologytree_ch");
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.subtechnologytree_ch);
		WYRect frameRect = ZwoptexManager.getFrameRect(zwoptexName, "tech_bg.png");
		// The panel takes the size of the tech_bg.png frame. Every later position is computed from
		// getTextureRect().size, so this must run before any child is placed.
		this.setTextureRect(frameRect);
		
		
		_nameSprite = ZwoptexManager.makeSprite(zwoptexName, "mainBase_name.png", subTexture);
		this.addChild(_nameSprite);
		// Centered horizontally, 45 / F_SMALL_SCALE below the top edge. With a panel height of 600
		// and a scale of 1 that gives y = 555.
		_nameSprite.setPosition(this.getTextureRect().size.width / 2, this.getTextureRect().size.height - 45/Constant.F_SMALL_SCALE);
		
		_buildSprite = ZwoptexManager.makeSprite(zwoptexName, "btnBuild_1.png", subTexture);
		// Fixed position near the bottom. Every upgrade touch handler hit-tests against this
		// sprite's texture rectangle in its own node space.
		_buildSprite.setPosition(180 / Constant.F_SMALL_SCALE, 20/Constant.F_SMALL_SCALE);
		this.addChild(_buildSprite);
		
		_subSprite = ZwoptexManager.makeSprite(zwoptexName, "sub_bg.png", subTexture);
		// Hidden by alpha rather than removed, so ShowSubMenu only has to raise the alpha and move
		// it. The (1, 0) anchor puts its bottom-right corner on the position ShowSubMenu gives. Z
		// order 20 keeps it above icons, which are added at z 1 or 2.
		_subSprite.setAlpha(0);
		_subSprite.setAnchorPercent(1, 0);
		this.addChild(_subSprite, 20);
		
		// Null means no sub menu is open. checkSubMenu compares this key to decide which
		// technology a buy button press opens.
		_subKey = null;
		return this;
	}
	
	/**
	 * Drops references and releases what this panel created. It also calls dealloc on the delegate
	 * and clears it, so the TechnologyLayer is torn down through this panel. blue_number and
	 * grey_number are only set to null, not released.
	 */
	public void dealloc(){
		
		this._node = null;
		
		if (sublayerFrameDict != null) {
			
			sublayerFrameDict.clear();
			
			sublayerFrameDict = null;
		}
		this._nameSprite = null;
		this._iconSprite = null;
		this._subSprite = null;
		this._subBuildSprite = null;
		if (delegate != null) {
			
			delegate.dealloc();
			delegate = null;
		}
		if (purple_number != null) {
			
			purple_number.autoRelease();
			purple_number = null;
		}
		if (map1 != null) {
			
			map1.autoRelease();
			map1 = null;
		}
		this.blue_number = null;
		this.grey_number = null;
	}
	
	
	/**
	 * Each Check...CanBuild method here forwards to the shared StarbunkerTechnology instance. Icon
	 * refreshes draw a can-build marker for every result other than openEnabled_None. ShowSubMenu
	 * uses the same value to choose between warning text, a buy button and a disabled button.
	 */
	public StarbunkerTechnology.openEnabledType CheckShiningCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckShiningCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckReaperCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckReaperCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckStingerCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckStingerCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckRushModeCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckRushModeCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckFeedbackCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckFeedbackCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckImmuneCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckImmuneCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckGshockCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckGshockCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckFirebombCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckFirebombCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckFirebatCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckFirebatCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckThorCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckThorCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckTankCanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckTankCanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckMechanicAttackLV1CanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckMechanicAttackLV1CanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckMechanicAttackLV2CanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckMechanicAttackLV2CanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckMechanicAttackLV3CanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckMechanicAttackLV3CanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckMechanicAttackLV4CanBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckMechanicAttackLV4CanBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckSeigeModeBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckSeigeModeBuild();
	}
	
	public StarbunkerTechnology.openEnabledType CheckCanonBuild(){
		
		return StarbunkerTechnology.ShareInfo().CheckCanonBuild();
	}
	
	/**
	 * Draws the Barrack's first icon, always from the marine_2 frame, at tag 100000. Unlike the
	 * other icons it has no EP label and no can-build marker. RefreshBarrackView calls it right
	 * after removeView, so it becomes sprites index 0, which MarineTouch reads.
	 */
	public void RefreshMarine(){
		
		// The frame is fetched only for its offset, which feeds y = (255 + offset.y - 40) /
		// F_SMALL_SCALE. With a zero offset and a scale of 1 that is 215.
		SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName, "marine_2.png");
		Sprite marineSprite = ZwoptexManager.makeSprite(zwoptexName, "marine_2.png", subTexture);
		marineSprite.setPosition(this.getTextureRect().size.width / 2,
				                 (255 + frame.getOffset().y - 40)/Constant.F_SMALL_SCALE);
		this.addChild(marineSprite,1,SUN_NODE_TAG);
		sprites.add(marineSprite);
		
		marineSprite.autoRelease();
	}
	/**
	 * Draws the Shining icon right of center: built shows shining_2, not built shows shining_1. It
	 * adds the icon at z 2 with tag 100001, a purple EP label at 100021, and a can-build marker at
	 * 100011 when the check allows it. RefreshBarrackView calls it second, so it is sprites index
	 * 1 for ShiningTouch.
	 */
	public void RefreshShining(){
		
		SpriteFrame frame;
		// Registers the sub atlas again before the lookup, with the same name and resource as in
		// initWithSubTexture.
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.subtechnologytree_ch);
		if(StarbunkerTechnology.ShareInfo().GetShining()){
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "shining_2.png");
		}else{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "shining_1.png");
		}
		
		Sprite shiningSprite = Sprite.make(subTexture,frame.getRect());
		// x = width / 2 + (offset.x + 45) / scale. For a 400-wide panel with zero offset and scale
		// 1, x = 200 + 45 = 245 and y = 155 - 20 = 135.
		shiningSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x + 45)/Constant.F_SMALL_SCALE
				, (frame.getOffset().y + HEIGHT - 20.0f)/Constant.F_SMALL_SCALE);
		this.addChild(shiningSprite,2,SUN_NODE_TAG+1);
		
		sprites.add(shiningSprite);
		shiningSprite.autoRelease();
		
		AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetShiningEP()),purple_number,map1);
		label.scale(0.5f);
		// The label's x adds the icon frame's width minus 50 without dividing by F_SMALL_SCALE,
		// while the 50-unit drop in y is scaled. A 90-wide frame at x 245 puts the label at x 285.
		label.setPosition(shiningSprite.getPositionX()+frame.getRect().size.width-50, shiningSprite.getPositionY()-50/Constant.F_SMALL_SCALE);
		label.setTag(100021);
		this.addChild(label);
		
		// The marker appears for every result except openEnabled_None. It therefore marks an item
		// as unlockable in some form, not only when EP is enough.
		if(CheckShiningCanBuild() != openEnabledType.openEnabled_None){
			
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
			Sprite canbuild = Sprite.make(subTexture,frame.getRect());
			canbuild.setPosition(shiningSprite.getPositionX()+frame.getOffset().x/Constant.F_SMALL_SCALE,
					             shiningSprite.getPositionY()+frame.getOffset().y/Constant.F_SMALL_SCALE);
			canbuild.autoRelease();
			this.addChild(canbuild,1,SUN_NODE_TAG+11);
		}
	}
	
	/**
	 * Mirror of RefreshShining on the left side (offset.x - 45): built shows reaper_2, otherwise
	 * reaper_1. The tags are 100002 for the icon, 100022 for its label and 100012 for the marker.
	 * RefreshBarrackView calls it third, so ReaperTouch finds it at sprites index 2.
	 */
	public void RefreshReaper(){
		
		SpriteFrame frame;
		if(StarbunkerTechnology.ShareInfo().GetReaper()){
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "reaper_2.png");
		}else{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "reaper_1.png");
		}
		
		Sprite reaperSprite = Sprite.make(subTexture,frame.getRect());
		reaperSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x+(-45))/Constant.F_SMALL_SCALE
				                , (frame.getOffset().y + HEIGHT - 20)/Constant.F_SMALL_SCALE);
		this.addChild(reaperSprite,1,SUN_NODE_TAG+2);
		
		sprites.add(reaperSprite);
		reaperSprite.autoRelease();
		
		AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetReaperEP()),purple_number,map1);
		label.scale(0.5f);
		label.setPosition(reaperSprite.getPositionX()+frame.getRect().size.width-52, reaperSprite.getPositionY()-50/Constant.F_SMALL_SCALE);
		label.setTag(100022);
		this.addChild(label);
		
		if(CheckReaperCanBuild() != openEnabledType.openEnabled_None){
			
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
			Sprite canbuild = Sprite.make(subTexture,frame.getRect());
			canbuild.setPosition(reaperSprite.getPositionX()+frame.getOffset().x/Constant.F_SMALL_SCALE,
					                reaperSprite.getPositionY()+frame.getOffset().y/Constant.F_SMALL_SCALE);
			canbuild.autoRelease();
			this.addChild(canbuild,1,100012);
		}
		
		
	}
	
	/**
	 * Below Barrack level 2, the build button and price stay visible and the picture is left
	 * alone. At level 2 or higher the button hides and the tag 500 picture becomes
	 * Barrack_<level>.png, for example Barrack_2.png at level 2.
	 */
	public void RefreshBarrackUpdate(){
		
		
		if (	StarbunkerTechnology.ShareInfo().GetBarrackLV() < 2 )
		{
			_buildSprite.setAlpha(255);
			if (label != null) {
				label.setAlpha(255);
			}
		}
		else
		{
			_buildSprite.setAlpha(0);
			if (label != null) {
				label.setAlpha(0);
			}
			
			String zwoptexName = "technologytree_ch";
			// Created lazily because this may run before any other picture refresh has made the
			// texture.
			if (_texture == null) {
				_texture = Tools.makeTexture(zwoptexName);
			}
			
			ZwoptexManager.addZwoptex(zwoptexName,R.raw.technologytree_ch);
			Sprite mainBaseSprite = ZwoptexManager.makeSprite(zwoptexName,String.format("Barrack_%d.png", StarbunkerTechnology.ShareInfo().GetBarrackLV()),_texture);
			
			// Removing tag 500 first keeps a single building picture. The icon from
			// RefreshIconView and every Update method share that tag.
			this.removeChild(500, true);
			
			this.addChild(mainBaseSprite,1,500);
			mainBaseSprite.setPosition(this.getTextureRect().size.width / 2,
					             (this.getTextureRect().size.height - 140/Constant.F_SMALL_SCALE));
			
			
		}
	}
	
	/**
	 * Shows the upgrade button only while the main base is below level 4 and the delegate allows
	 * the next level. Otherwise it hides the button, may show a warning, and replaces the picture
	 * with mainBase_<level>.png.
	 */
	public void RefreshMainBaseUpdate(){
		
		boolean flag = false;

		if (StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 4) {
			flag = true;
		}
		
		// flag is tested first, so the delegate is consulted only below level 4, and at that point
		// it must be set. At level 2 the delegate is asked about level 3.
		if (flag && delegate.isMainBaseCanGrade(StarbunkerTechnology.ShareInfo().GetMainBaseLV()+1))
		{
			_buildSprite.setAlpha(255);
			if (label != null) {
				label.setAlpha(255);
			}
		}
		else
		{
			_buildSprite.setAlpha(0);
			if (label != null) {
				label.setAlpha(0);
			}
			
			//是否提示不足文字
			if (flag && _isMainbaseShowWaring) {
				// Reached below level 4 when the delegate refuses the next level. The warning
				// comes from the node at the current level number; at level 2 that is getNode(key,
				// 2).
				String key = _node.key;
				
				TechnologyNode nextNode = TechnologyInfo.ShareInfo().getNode(key,StarbunkerTechnology.ShareInfo().GetMainBaseLV());
				RefreshWarningView(nextNode.warning);
				
			} else {
				
				// Covers level 4 and the refresh that runs right after an upgrade. _warningLabel
				// must already exist, which RefreshView and RefreshViewSelf ensure by calling
				// RefreshWarningView before RefreshSubMenu.
				_warningLabel.setText("");
			}
			
			String zwoptexName = "technologytree_ch";
			if (_texture == null) {
				_texture = Tools.makeTexture(zwoptexName);
			}
			ZwoptexManager.addZwoptex(zwoptexName,R.raw.technologytree_ch);
		    Sprite mainBaseSprite = ZwoptexManager.makeSprite(zwoptexName,String.format("mainBase_%d.png", StarbunkerTechnology.ShareInfo().GetMainBaseLV()),_texture);
			
			this.removeChild(500, true);
			
			this.addChild(mainBaseSprite,1,500);
			mainBaseSprite.setPosition(this.getTextureRect().size.width / 2,
					(this.getTextureRect().size.height - 140/Constant.F_SMALL_SCALE));
			
            
		}
		// Restored at the end of every call, so the false value set by MainBaseUpdateTouch
		// suppresses the warning for exactly one refresh.
		_isMainbaseShowWaring = true;
		
	}
	
 /**
  * removeView, not removeViews, keeps the label reference, so RefreshBarrackUpdate can still show
  * or hide the price label. The call order fixes sprites as marine 0, shining 1 and reaper 2,
  * which the Barrack touch handlers depend on.
  */
 public void RefreshBarrackView(){
	        
			this.removeView();
			
			this.RefreshMarine();
			
			this.RefreshShining();
			
			this.RefreshReaper();
			
			this.RefreshBarrackUpdate();
	}
	
	public void RefreshMainBaseView(){
		
		this.RefreshMainBaseUpdate();
	}
	
	/**
	 * The academy opens once. Until GetPhantom is true the build button shows; after that the
	 * button hides and PhantomAcadamy.png takes tag 500 using _texture.
	 */
	public void RefreshPhantomUpdate(){
		
		
		if ( !StarbunkerTechnology.ShareInfo().GetPhantom() )
		{
			_buildSprite.setAlpha(255);
			if (label != null) {
				label.setAlpha(255);
			}
			
		}
		else
		{
			_buildSprite.setAlpha(0);
			if (label != null) {
				label.setAlpha(0);
			}
			
			String zwoptexName = "technologytree_ch";
			ZwoptexManager.addZwoptex(zwoptexName,R.raw.technologytree_ch);
			Sprite mainBaseSprite = ZwoptexManager.makeSprite(zwoptexName,"PhantomAcadamy.png",_texture);
			
			this.removeChild(500, true);
			
			this.addChild(mainBaseSprite,1,500);
			mainBaseSprite.setPosition(this.getTextureRect().size.width / 2,
					             this.getTextureRect().size.height - 140/Constant.F_SMALL_SCALE);
			
			
		}
	}
	
    public void RefreshPhantomView(){
		
    	this.RefreshPhantomUpdate();
	}
    
	/**
	 * First Foot Institute icon, centered on the upper row: built shows stinger_1, otherwise
	 * stinger_2. Its tags are 100001, 100021 and 100011. RefreshFootInstituteUpdate calls it first
	 * after removeViews, so StingerTouch finds it at index 0.
	 */
	public void RefreshStinger(){
		
			
		SpriteFrame frame;
		if(StarbunkerTechnology.ShareInfo().GetStinger()){
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "stinger_1.png");
		}else{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "stinger_2.png");
		}
		
		Sprite stingerSprite = Sprite.make(subTexture,frame.getRect());
		// y = (255 + offset.y - 45) / scale. With no offset and scale 1 the icon sits at 210, five
		// units below the marine's 215.
		stingerSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x)/Constant.F_SMALL_SCALE
				,(255 + frame.getOffset().y - 45.0f)/Constant.F_SMALL_SCALE);
		this.addChild(stingerSprite,1,SUN_NODE_TAG+1);
		
		sprites.add(stingerSprite);
		stingerSprite.autoRelease();
		
		AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetStingerEP()),purple_number,map1);
		label.scale(0.5f);
		label.setPosition(stingerSprite.getPositionX()+frame.getRect().size.width-41, stingerSprite.getPositionY()-50/Constant.F_SMALL_SCALE);
		label.setTag(100021);
		this.addChild(label);
		
		if(this.CheckStingerCanBuild() != openEnabledType.openEnabled_None){
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
			Sprite canbuild = Sprite.make(subTexture,frame.getRect());
			canbuild.setPosition(stingerSprite.getPositionX()+frame.getOffset().x/Constant.F_SMALL_SCALE,
					                stingerSprite.getPositionY()+frame.getOffset().y/Constant.F_SMALL_SCALE);
			this.addChild(canbuild,1,100011);
		}
	}

/**
 * The two branches differ only in the frame: built shows rushmode_1, otherwise rushmode_2. The
 * icon is centered on the upper row with tags 100001, 100021 and 100011. RefreshAirInstituteUpdate
 * calls it first, so RunshModeTouch finds it at index 0.
 */
public void RefreshRushMode()
{
if(StarbunkerTechnology.ShareInfo().GetRushMode()==true)
{
SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "rushmode_1.png");	

Sprite _spriteRect = Sprite.make(subTexture, frame.getRect());
// y = (255 + offset.y - 30) / scale, which is 225 with no offset and scale 1.
_spriteRect.setPosition(getTextureRect().size.width/2+frame.getOffset().x/Constant.F_SMALL_SCALE,(255+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
addChild(_spriteRect,1,100001);
sprites.add(_spriteRect);
_spriteRect.autoRelease();	

AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetRushModeEP()), purple_number, map1);
label.scale(0.5f);		                			                
label.setPosition(_spriteRect.getPositionX() + frame.getRect().size.width-41, _spriteRect.getPositionY() -50/Constant.F_SMALL_SCALE);
label.setTag(100021);
addChild(label);

if(CheckRushModeCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
{
	SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
	Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
	canSprite.setPosition(_spriteRect.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, _spriteRect.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
	addChild(canSprite,1,100011);	    					
}

}

else
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "rushmode_2.png");	
	
	Sprite _spriteRect = Sprite.make(subTexture, frame.getRect());
	_spriteRect.setPosition(getTextureRect().size.width/2+frame.getOffset().x/Constant.F_SMALL_SCALE,(255+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
	addChild(_spriteRect,1,100001);
	sprites.add(_spriteRect);
	_spriteRect.autoRelease();	
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetRushModeEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(_spriteRect.getPositionX() + frame.getRect().size.width-41, _spriteRect.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100021);
	addChild(label);
	
	if(CheckRushModeCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(_spriteRect.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, _spriteRect.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100011);	    					
	}
}
}
/**
 * Left icon of the lower row (offset.x - 45, y based on 155 - 30): built shows feedback_1,
 * otherwise feedback_2. Its tags are 100002, 100022 and 100012. It is drawn second in
 * RefreshAirInstituteUpdate, so FeedBackTouch uses index 1.
 */
public void RefreshFeedBack()
{
if(StarbunkerTechnology.ShareInfo().GetFeedBack()==true)
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "feedback_1.png");	
	
	Sprite _spriteRect = Sprite.make(subTexture, frame.getRect());
	_spriteRect.setPosition(getTextureRect().size.width/2+(frame.getOffset().x-45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
	addChild(_spriteRect,1,100002);
	sprites.add(_spriteRect);
	_spriteRect.autoRelease();
	
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetFeedBackEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(_spriteRect.getPositionX() + frame.getRect().size.width-41, _spriteRect.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100022);
	addChild(label);
	
	
	if(CheckFeedbackCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(_spriteRect.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, _spriteRect.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100012);	    					
	}
}

else
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "feedback_2.png");	
	
	Sprite _spriteRect = Sprite.make(subTexture, frame.getRect());
	_spriteRect.setPosition(getTextureRect().size.width/2+(frame.getOffset().x-45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
	addChild(_spriteRect,1,100002);
	sprites.add(_spriteRect);
	_spriteRect.autoRelease();
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetFeedBackEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(_spriteRect.getPositionX() + frame.getRect().size.width-41, _spriteRect.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100022);
	addChild(label);
	
	if(CheckFeedbackCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(_spriteRect.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, _spriteRect.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100012);	    					
	}				
				
}
}

/**
 * Right icon of the lower row: built shows immune_1, otherwise immune_2. Its tags are 100003,
 * 100023 and 100013. It is drawn third in RefreshAirInstituteUpdate, so ImmuneTouch uses index 2.
 */
public void RefreshImmune()
{
if(StarbunkerTechnology.ShareInfo().GetImmune()==true)
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "immune_1.png");	
	
	Sprite _spriteRect = Sprite.make(subTexture, frame.getRect());
	_spriteRect.setPosition(getTextureRect().size.width/2+(frame.getOffset().x+45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
	addChild(_spriteRect,1,100003);
	
	sprites.add(_spriteRect);
	_spriteRect.autoRelease();
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetImmuneEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(_spriteRect.getPositionX() + frame.getRect().size.width-50, _spriteRect.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100023);
	addChild(label);
	
	
	if(CheckImmuneCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		// Unlike the other markers, this one shifts a further 8 units left: (offset.x - 8) /
		// scale.
		canSprite.setPosition(_spriteRect.getPositionX() + (canBuild.getOffset().x-8)/Constant.F_SMALL_SCALE, _spriteRect.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100013);	    					
	}
}

else
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "immune_2.png");	
	
	Sprite _spriteRect = Sprite.make(subTexture, frame.getRect());
	_spriteRect.setPosition(getTextureRect().size.width/2+(frame.getOffset().x+45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
	addChild(_spriteRect,1,100003);
	sprites.add(_spriteRect);
	_spriteRect.autoRelease();
	
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetImmuneEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(_spriteRect.getPositionX() + frame.getRect().size.width-50, _spriteRect.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100023);
	addChild(label);
	
	if(CheckImmuneCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(_spriteRect.getPositionX() + (canBuild.getOffset().x-8)/Constant.F_SMALL_SCALE, _spriteRect.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100013);	    					
	}				

}
}

/**
 * Lower-left Foot Institute icon at z 2: built shows gShock_2, otherwise gShock_1. y = (155 +
 * offset.y - 45) / scale, which is 110 with no offset and scale 1. Its tags are 100002, 100022 and
 * 100012; it is drawn second after Stinger, so GshockTouch reads index 1.
 */
public void RefreshGshock()
{
if(StarbunkerTechnology.ShareInfo().GetGshock()==true)
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "gShock_2.png");
	
	Sprite spriteSmall=Sprite.make(subTexture, frame.getRect());
	spriteSmall.setPosition(getTextureRect().size.width/2+(frame.getOffset().x-45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-45)/Constant.F_SMALL_SCALE);
	addChild(spriteSmall,2,100002);
	sprites.add(spriteSmall);	
	spriteSmall.autoRelease();
	
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetGshockEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(spriteSmall.getPositionX() + frame.getRect().size.width-41, spriteSmall.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100022);
	addChild(label);
	
	if(CheckGshockCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(spriteSmall.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, spriteSmall.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100012);	    					
	}	        
}
else
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "gShock_1.png");
	
	Sprite spriteSmall=Sprite.make(subTexture, frame.getRect());
	spriteSmall.setPosition(getTextureRect().size.width/2+(frame.getOffset().x-45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-45)/Constant.F_SMALL_SCALE);
	addChild(spriteSmall,2,100002);
	
	sprites.add(spriteSmall);	
	spriteSmall.autoRelease();
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetGshockEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(spriteSmall.getPositionX() + frame.getRect().size.width-41, spriteSmall.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100022);
	addChild(label);

	if(CheckGshockCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(spriteSmall.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, spriteSmall.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100012);	    					
	}	        				

		
}

}

/**
 * Lower-right counterpart of Gshock: built shows Firebomb_1, otherwise Firebomb_2, at z 2 with
 * tags 100003, 100023 and 100013. It is third in the Foot Institute order, so FirebombTouch reads
 * index 2.
 */
public void RefreshFirebomb()
{
if(StarbunkerTechnology.ShareInfo().GetFirebomb()==true)
{
 SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "Firebomb_1.png");
  
  Sprite firebombSmall=Sprite.make(subTexture, frame.getRect());
  firebombSmall.setPosition(getTextureRect().size.width/2+(frame.getOffset().x+45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-45)/Constant.F_SMALL_SCALE);
  addChild(firebombSmall,2,100003);  
  
  sprites.add(firebombSmall);	
  firebombSmall.autoRelease();
  
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetFirebombEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(firebombSmall.getPositionX() + frame.getRect().size.width-41, firebombSmall.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100023);
	addChild(label);
	
	if(CheckFirebombCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(firebombSmall.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, firebombSmall.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100013);	    					
	}		
}
else
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "Firebomb_2.png");
	
	Sprite firebombSmall=Sprite.make(subTexture, frame.getRect());
	firebombSmall.setPosition(getTextureRect().size.width/2+(frame.getOffset().x+45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-45)/Constant.F_SMALL_SCALE);
	addChild(firebombSmall,2,100003);
	
	sprites.add(firebombSmall);	
	firebombSmall.autoRelease();
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetFirebombEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(firebombSmall.getPositionX() + frame.getRect().size.width-41, firebombSmall.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100023);
	addChild(label);

	if(CheckFirebombCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(firebombSmall.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, firebombSmall.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100013);	    					
	}				
	
	
}

}

/**
 * Until the institute is open, only the build button and price show. Once open, the button hides,
 * the tagged icons are rebuilt as Stinger, Gshock and Firebomb (indices 0 to 2), and
 * FootInstitute.png fills tag 500. While the institute is closed, ClearSubMenu has left the
 * sprites list empty, so the icon touch handlers return false at their isEmpty check.
 */
public void RefreshFootInstituteUpdate()
{
	if(StarbunkerTechnology.ShareInfo().GetFootInstitute()==false)
	{
	_buildSprite.setAlpha(255);	
	if( label!=null)
	 label.setAlpha(255);
	
	}
	else
	{
		// hide the build panel
	_buildSprite.setAlpha(0);		
	if( label!=null)
	 label.setAlpha(0);		
		
		
		// The label is hidden before removeViews drops the reference. The hidden price label stays
		// on the button until CloseSubMenu removes the button's children.
		removeViews();

    RefreshStinger();
    RefreshGshock();
    RefreshFirebomb();

	String zwoptexName="technologytree_ch";
	  if(_texture==null)
		 _texture = Tools.makeTexture("technologytree_ch");  

	ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
	Sprite _spriteMechanic = ZwoptexManager.makeSprite(zwoptexName, "FootInstitute.png",_texture);
	removeChild( 500, true);
    addChild(_spriteMechanic, 1,500);
    
    _spriteMechanic.setPosition(getTextureRect().size.width/2,getTextureRect().size.height-140/Constant.F_SMALL_SCALE);	
	}
}
public void RefreshFootInstituteView()
{
    RefreshFootInstituteUpdate();
}


public void RefreshEngineeringView()
{
    RefreshEngineeringUpdate();	
}

/**
 * Three states by mechanic level. At 0 only the button shows. At 1 the button stays and
 * MechanicFactory_1.png is shown. At 2 or more the button hides and MechanicFactory_2.png is
 * shown. Level 1 keeps the button because MechanicFactoryUpdateTouch allows upgrades while the
 * level is below 2.
 */
public void RefreshMechanicFactoryeUpdate()
{
	if(StarbunkerTechnology.ShareInfo().GetMechanicLV()<1)
	{
		_buildSprite.setAlpha(255);							
		if( label!=null)
		 label.setAlpha(255);		
	}
	else if(StarbunkerTechnology.ShareInfo().GetMechanicLV()<2)
	{

		_buildSprite.setAlpha(255);		
		if( label!=null)
		 label.setAlpha(255);		
	
		
		String zwoptexName="technologytree_ch";
		  if(_texture==null)
			 _texture = Tools.makeTexture("technologytree_ch");  

		ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
		Sprite _spriteMechanic = ZwoptexManager.makeSprite(zwoptexName, "MechanicFactory_1.png",_texture);
	    
	    removeChild( 500, true);
	    addChild(_spriteMechanic, 1,500);
	    
	    _spriteMechanic.setPosition(getTextureRect().size.width/2,getTextureRect().size.height-140/Constant.F_SMALL_SCALE);			
	}
	else
	{
     _buildSprite.setAlpha(0);		
	 if( label!=null)
	  label.setAlpha(0);		

	 String zwoptexName="technologytree_ch";
	  // This branch makes a fresh texture in a local variable on every call instead of caching it
	  // in _texture.
	  Texture2D texture = Tools.makeTexture("technologytree_ch");  
	
	 ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
	 Sprite _spriteMechanic = ZwoptexManager.makeSprite(zwoptexName, "MechanicFactory_2.png",texture);
     
     removeChild( 500, true);
     addChild(_spriteMechanic, 1,500);
     
     _spriteMechanic.setPosition(getTextureRect().size.width/2,getTextureRect().size.height-140/Constant.F_SMALL_SCALE);	
	}
}

/**
 * Once Engineering is open, the button hides and the tagged icons are rebuilt as foot attack
 * levels 1 to 4. These are sprites indices 0 to 3, matching FootAttackLV1 to FootAttackLV4, and
 * Engineering.png fills tag 500.
 */
public void RefreshEngineeringUpdate()
{
	if(StarbunkerTechnology.ShareInfo().GetEngineering()==false)
	{
		_buildSprite.setAlpha(255);			
		if( label!=null)
		 label.setAlpha(255);		
	}
	else
	{
		
		_buildSprite.setAlpha(0);				
		if( label!=null)
		 label.setAlpha(0);		
	
		removeViews();
        
        RefreshFootAttackLV1();
        RefreshFootAttackLV2();
        RefreshFootAttackLV3();
        RefreshFootAttackLV4();
        
    	String zwoptexName="technologytree_ch";
		  if(_texture==null)
			 _texture = Tools.makeTexture("technologytree_ch");  
	    
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);		    
		Sprite _spriteMechanic = ZwoptexManager.makeSprite(zwoptexName, "Engineering.png",_texture);
	    
	    removeChild( 500, true);
	    addChild(_spriteMechanic, 1,500);
	    	    
	    _spriteMechanic.setPosition(getTextureRect().size.width/2,getTextureRect().size.height-140/Constant.F_SMALL_SCALE);	
	    
	}
	
}
/**
 * Lower-left Mechanic Factory icon at z 2: when GetSpitFire is true it shows firebat_2, otherwise
 * firebat_1. Its tags are 100001, 100021 and 100011. RefreshMechanicFactoryView calls it first, so
 * FirebatTouch reads index 0.
 */
public void RefreshFirebat()
{

if(StarbunkerTechnology.ShareInfo().GetSpitFire()==true)
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "firebat_2.png");
	
	Sprite firebatSmall=Sprite.make(subTexture, frame.getRect());
    // y = (155 + offset.y - 30) / scale, which is 125 with no offset and scale 1, on the lower
    // row.
    firebatSmall.setPosition(getTextureRect().size.width/2+(frame.getOffset().x-45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
    addChild(firebatSmall,2,100001); 
    
    sprites.add(firebatSmall);	
    firebatSmall.autoRelease();

    AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetSpitFireEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(firebatSmall.getPositionX() + frame.getRect().size.width-52, firebatSmall.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100021);
	addChild(label);
	
	if(CheckFirebatCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(firebatSmall.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, firebatSmall.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100011);	    					
	}	
}
else
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "firebat_1.png");
	Sprite firebatSmall=Sprite.make(subTexture, frame.getRect());
    firebatSmall.setPosition(getTextureRect().size.width/2+(frame.getOffset().x-45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
    addChild(firebatSmall,2,100001);
    
    sprites.add(firebatSmall);	
    firebatSmall.autoRelease();

    AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetSpitFireEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(firebatSmall.getPositionX() + frame.getRect().size.width-52, firebatSmall.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100021);
	addChild(label);
	
	
	if(CheckFirebatCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(firebatSmall.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, firebatSmall.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100011);	    					
	}		
		
		
		
}

}
/**
 * Lower-right Mechanic Factory icon at z 2: when GetThor is true it shows Thor_1, otherwise
 * Thor_2. Its tags are 100003, 100023 and 100013. It is third in RefreshMechanicFactoryView, so
 * ThorTouch reads index 2.
 */
public void RefreshThor()
{	
if(StarbunkerTechnology.ShareInfo().GetThor()==true)
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "Thor_1.png");
	Sprite thorSmall=Sprite.make(subTexture, frame.getRect());
    thorSmall.setPosition(getTextureRect().size.width/2+(frame.getOffset().x+45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
    addChild(thorSmall,2,100003);
    
    sprites.add(thorSmall);	
    thorSmall.autoRelease();

    AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetThorEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(thorSmall.getPositionX() + frame.getRect().size.width-48, thorSmall.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100023);
	addChild(label);
	
	if(CheckThorCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(thorSmall.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, thorSmall.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100013);	    					
	}
}
else
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "Thor_2.png");
	Sprite thorSmall=Sprite.make(subTexture, frame.getRect());
    thorSmall.setPosition(getTextureRect().size.width/2+(frame.getOffset().x+45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
    addChild(thorSmall,2,100003);
    sprites.add(thorSmall);	
    thorSmall.autoRelease();
    
    AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetThorEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(thorSmall.getPositionX() + frame.getRect().size.width-48, thorSmall.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100023);
	addChild(label);
	if(CheckThorCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(thorSmall.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, thorSmall.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100013);	    					
	}			
	
	
}

	

}

/**
 * Upper-center Mechanic Factory icon: when GetSiegeTank is true it shows tank_2, otherwise tank_1,
 * at y = (255 + offset.y - 30) / scale. Its tags are 100002, 100022 and 100012. It is second in
 * RefreshMechanicFactoryView, so TankTouch reads index 1 even though the tank sits above the other
 * two icons.
 */
public void RefreshTank()
{
if(StarbunkerTechnology.ShareInfo().GetSiegeTank()==true)
{ 

	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "tank_2.png");
	
	
    Sprite tankSmall=Sprite.make(subTexture, frame.getRect());
    tankSmall.setPosition(getTextureRect().size.width/2+frame.getOffset().x/Constant.F_SMALL_SCALE,(255+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
    addChild(tankSmall,1,100002);
    sprites.add(tankSmall);	
    tankSmall.autoRelease();
    
    AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetSiegeTankEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(tankSmall.getPositionX() + frame.getRect().size.width-52, tankSmall.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100022);
	addChild(label);
	
	if(CheckTankCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(tankSmall.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, tankSmall.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100012);	    					
	}    
}
else
{ 
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "tank_1.png");
	Sprite tankSmall=Sprite.make(subTexture, frame.getRect());
    tankSmall.setPosition(getTextureRect().size.width/2+frame.getOffset().x/Constant.F_SMALL_SCALE,(255+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
    addChild(tankSmall,1,100002);
    
    sprites.add(tankSmall);	
    tankSmall.autoRelease();
    
    AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetSiegeTankEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	label.setPosition(tankSmall.getPositionX() + frame.getRect().size.width-52, tankSmall.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100022);
	addChild(label);
	
	if(CheckTankCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		canSprite.setPosition(tankSmall.getPositionX() + canBuild.getOffset().x/Constant.F_SMALL_SCALE, tankSmall.getPositionY() + canBuild.getOffset().y/Constant.F_SMALL_SCALE);
		addChild(canSprite,1,100012);	    					
	}    
	
}

}

/**
 * Icons appear from mechanic level 1. removeView clears the old icons first, so a repeat call
 * after an upgrade does not stack duplicates, and it keeps the label so
 * RefreshMechanicFactoryeUpdate can still toggle it. The order Firebat, Tank, Thor fixes indices
 * 0, 1 and 2.
 */
public void RefreshMechanicFactoryView()
{
	if(StarbunkerTechnology.ShareInfo().GetMechanicLV()>=1)
	{
	  removeView();	
	  RefreshFirebat();
	  RefreshTank();
	  RefreshThor();	
	}
	
    RefreshMechanicFactoryeUpdate();
}

/**
 * Several children can share one tag, for example after two refreshes with no clear in between.
 * getChild returns one child at a time, so the loop removes until getChild gives null. An unused
 * tag costs a single lookup.
 */
public void removeSubMenuTag(int tag)
{
	 Node removeNode = getChild(tag);
     while(removeNode!=null)
    {
    	 removeChild(tag,true);
    	 removeNode = getChild(tag);
     }
}
/**
 * Drops every icon, marker and EP label tag, empties the sprite list and forgets the label. Tags
 * 100000, 100010 and 100020 are cleared as well.
 */
public void removeViews()
{
	// Dropping the label reference is what separates this from removeView: alpha changes made
	// later in the same refresh skip the old price label.
	label = null;
	if(sprites!=null)
		sprites.clear();
	// unit icon tags
	removeSubMenuTag(100000);
	removeSubMenuTag(100001);
	removeSubMenuTag(100002);
	removeSubMenuTag(100003);
	// "can build" marker tags
	removeSubMenuTag(100010);
	removeSubMenuTag(100011);
	removeSubMenuTag(100012);
	removeSubMenuTag(100013);
	// EP label tags
	removeSubMenuTag(100020);
	removeSubMenuTag(100021);
	removeSubMenuTag(100022);
	removeSubMenuTag(100023);
}
/**
 * Same clearing as removeViews, but the label reference is kept. The Barrack, Mechanic Factory,
 * Air Factory and Mutant Core refreshes use it because their Update step runs afterwards and still
 * has to show or hide the price label.
 */
public void removeView()
{
	if(sprites!=null)
		sprites.clear();
	
	removeSubMenuTag(100000);
	removeSubMenuTag(100001);
	removeSubMenuTag(100002);
	removeSubMenuTag(100003);
	removeSubMenuTag(100010);
	removeSubMenuTag(100011);
	removeSubMenuTag(100012);
	removeSubMenuTag(100013);
	removeSubMenuTag(100020);
	removeSubMenuTag(100021);
	removeSubMenuTag(100022);
	removeSubMenuTag(100023);
}

/**
 * Closes the sub menu and clears all tagged icons, markers and labels. RefreshView and
 * RefreshViewSelf run it before drawing, so nothing from the previous node remains.
 */
public void ClearSubMenu()
{
	CloseSubMenu();
	removeViews();
}
	
	/**
	 * Looks up <key>_name.png, for example Barrack_name.png, in the sub atlas first. If that frame
	 * is missing or has a zero-size rectangle, the same name is looked up in technologytree_ch and
	 * the name sprite switches to _texture; otherwise the sprite uses subTexture. Does nothing
	 * when no node is set.
	 */
	public void RefreshNameView() {
		if (_node != null) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,String.format("%s_name.png", _node.key));
			
			// _texture is created here only in the missing-frame branch; the zero-size branch uses
			// whatever _texture already holds.
			if (frame == null) {
				if (_texture == null) 
					_texture = Tools.makeTexture("technologytree_ch");
				frame = ZwoptexManager.getSpriteFrame("technologytree_ch", String.format("%s_name.png", _node.key));
				_nameSprite.setTexture(_texture);
			}
			else {
				if (frame.getRect().size.width == 0 && frame.getRect().size.height == 0){
					frame = ZwoptexManager.getSpriteFrame("technologytree_ch", String.format("%s_name.png", _node.key));
					_nameSprite.setTexture(_texture);
				}
				else
					_nameSprite.setTexture(subTexture);
			}
			_nameSprite.setTextureRect(frame.getRect());
		}	
	}
	
	/**
	 * Copies the given sprite's texture and rectangle into a new sprite at tag 500, replacing any
	 * building picture. A null icon leaves the current picture in place, which is how the sub menu
	 * purchase keeps it.
	 */
	public void RefreshIconView(Sprite sprite) {
		if (sprite != null) {
			if (_iconSprite != null) {
				// The previous icon sprite is autoReleased and dropped before the new one is made.
				_iconSprite.autoRelease();
				_iconSprite = null;
			}
			
			// A new sprite is built rather than reusing the argument, so the caller's sprite is
			// not moved into this panel.
			_iconSprite = Sprite.make(sprite.getTexture(), sprite.getTextureRect());
			
			removeChild(500, true);
			addChild(_iconSprite, 1, 500);
			
			_iconSprite.setPosition(this.getTextureRect().size.width / 2, this.getTextureRect().size.height - 140 / Constant.F_SMALL_SCALE);
		}
	}
	
	/**
	 * _node must be set. The text is wrapped to 190 / scale in minifont.ttf and anchored at its
	 * top-left corner, 45 / scale from the left and 230 / scale below the top, in light blue.
	 */
	public void RefreshDescView() {
		if (_descLabel != null) {
			removeChild(_descLabel, true);
			_descLabel = null;
		}
		
		_descLabel = Label.make(_node.desc, 26 / Constant.F_SMALL_SCALE, 190 / Constant.F_SMALL_SCALE, "minifont.ttf");
		_descLabel.setPosition(45 / Constant.F_SMALL_SCALE, this.getTextureRect().size.height - 230 / Constant.F_SMALL_SCALE);
		_descLabel.setAnchorPercent(0, 1);
		_descLabel.setColor(WYColor3B.make(76, 160, 220));
		_descLabel.autoRelease(true);
		
		addChild(_descLabel);
	}
	
	/**
	 * Recreates the label on every call rather than changing its text, so any previous warning is
	 * removed first. RefreshView passes an empty string to clear it. The red text sits 450 / scale
	 * below the top, under the description.
	 */
	public void RefreshWarningView(String _warning) {
		
		if (_warningLabel != null) {
			removeChild(_warningLabel, true);
			_warningLabel = null;
		}
		
		_warningLabel = Label.make(_warning, 26 / Constant.F_SMALL_SCALE, 190 / Constant.F_SMALL_SCALE, "minifont.ttf");
		_warningLabel.setPosition(45 / Constant.F_SMALL_SCALE, this.getTextureRect().size.height - 450 / Constant.F_SMALL_SCALE);
		_warningLabel.setAnchorPercent(0, 1);
		_warningLabel.setColor(WYColor3B.make(255, 0, 0));
		_warningLabel.autoRelease(true);
		
		addChild(_warningLabel);
		
	}
	
	/**
	 * Makes the build button visible and rebuilds its price label from _node.price. The button
	 * frame and digit colour depend on whether current EP covers the price. The new label becomes
	 * the label field that the Update methods later hide or show.
	 */
	public void RefreshBuildView() {
		_buildSprite.setAlpha(255);
		// Removes the previous price label, which is a child of the button, before the new one is
		// added.
		_buildSprite.removeAllChildren(true);
		
		map = CharMap.make();
		map.autoRelease();
		map.mapChar(WYRect.make(0, 0, 13.8f, 24), 46);
		map.mapChar(WYRect.make(13, 0, 13.8f, 24), 47);
		map.mapChar(WYRect.make(26, 0, 13.8f, 24), 48);
		map.mapChar(WYRect.make(39, 0, 13.8f, 24), 49);
		map.mapChar(WYRect.make(52, 0, 13.8f, 24), 50);
		map.mapChar(WYRect.make(65, 0, 13.8f, 24), 51);
		map.mapChar(WYRect.make(78, 0, 13.8f, 24), 52);
		map.mapChar(WYRect.make(91, 0, 13.8f, 24), 53);
		map.mapChar(WYRect.make(104, 0, 13.8f, 24), 54);
		map.mapChar(WYRect.make(117, 0, 13.8f, 24), 55);
		map.mapChar(WYRect.make(130, 0, 13.8f, 24), 56);
		map.mapChar(WYRect.make(143, 0, 13.8f, 24), 57);
	
		WYRect rect;
		
		// Worked case: a price of 300 with 450 EP gives btnBuild_1.png and blue digits, while 200
		// EP gives btnUNBuild.png and grey digits. A price equal to the EP counts as affordable.
		if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()) {
			rect = ZwoptexManager.getFrameRect(zwoptexName, "btnBuild_1.png");
			
			_buildSprite.setTextureRect(rect);
			
			if (blue_number == null)
				blue_number = Tools.makeTexture("blue_number");
			
			label = AtlasLabel.make(String.format("%d", _node.price),blue_number, map);
		
			label.setAnchorPercent(0, 0.5f);
			label.setPosition(105 / Constant.F_SMALL_SCALE, 27 / Constant.F_SMALL_SCALE);
			label.scale(1 / Constant.F_SMALL_SCALE);
			// Tag 500 here is among the button's own children, so it does not clash with the
			// panel's tag 500 picture.
			_buildSprite.addChild(label, 1, 500);
			label.autoRelease();
		}
		else {
			rect = ZwoptexManager.getFrameRect(zwoptexName, "btnUNBuild.png");
			
			_buildSprite.setTextureRect(rect);
			
			if (grey_number == null)
				grey_number = Tools.makeTexture("grey_number");
			label = AtlasLabel.make(String.format("%d", _node.price),grey_number, map);
			
			label.setAnchorPercent(0, 0.5f);
			label.scale(1 / Constant.F_SMALL_SCALE);
			label.setPosition(105 / Constant.F_SMALL_SCALE, 27 / Constant.F_SMALL_SCALE);
			_buildSprite.addChild(label, 1, 500);
			label.autoRelease();
		}
		
		// Setting these to null makes the next call load fresh digit textures and build a fresh
		// map.
		map = null;
		blue_number = null;
		grey_number = null;
	}
	
	/**
	 * Chooses the per-building refresh by exact, case-sensitive key. A key not listed here leaves
	 * only the name, picture, description and button drawn by RefreshView.
	 */
	public void RefreshSubMenu() {
		if ("mainBase".equals(_node.key)) {
			RefreshMainBaseView();
 		}
		else if ("Barrack".equals(_node.key)) {
			RefreshBarrackView();
		}
		else if ("PhantomAcadamy".equals(_node.key)) {
			RefreshPhantomView();
		}
		else if ("FootInstitute".equals(_node.key)) {
			RefreshFootInstituteView();
		}
		else if ("Engineering".equals(_node.key)) {
			RefreshEngineeringView();
		}
		else if ("MechanicFactory".equals(_node.key)) {
			RefreshMechanicFactoryView();
		}
		else if ("MechanicWorkshop".equals(_node.key)) {
			RefreshMechanicWorkshopView();
		}
		else if ("MechanicInstitute".equals(_node.key)) {
			RefreshMechanicInstituteView();
		}
		else if ("Magazine".equals(_node.key)) {
			RefreshMagazineView();
		}
		else if ("AirFactory".equals(_node.key)) {
			RefreshAirFactoryView();
		}
		else if ("AirInstitute".equals(_node.key)) {
			RefreshAirInstituteView();
		}
		else if ("AirWorkshop".equals(_node.key)) {
			RefreshAirWorkShopView();
		}
		else if ("Mothership".equals(_node.key)) {
			RefreshAirMothershipView();
		}
		else if ("MutantCore".equals(_node.key)) {
			RefreshMutantCoreView();
		}
	}

	/**
	 * Upper-left cell of a 2 by 2 grid shared with levels 2 to 4. Levels 1 and 2 sit at y = (255 +
	 * offset.y - 50) / scale and levels 3 and 4 at (175 + offset.y - 70) / scale, which is 205 and
	 * 105 with no offset and scale 1. Left cells use offset.x - 45 and right cells + 45. Built
	 * shows footRttackLV1_2; tags 100000, 100020, 100010; index 0.
	 */
	public void RefreshFootAttackLV1() {
		SpriteFrame frame = null;
    	
    	if (StarbunkerTechnology.ShareInfo().FootAttackLV1())
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "footRttackLV1_2.png");
    	else
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "footRttackLV1_1.png");
    	
    	Sprite levelSprite = Sprite.make(subTexture, frame.getRect());
    	levelSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x - 45) / Constant.F_SMALL_SCALE, (255 + frame.getOffset().y - 50) / Constant.F_SMALL_SCALE);
    	addChild(levelSprite, 1, 100000);
    	sprites.add(levelSprite);
    	levelSprite.autoRelease();
    	
    	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetFootAttackLV1EP()), purple_number, map1);
    	label.scale(0.5f);
    	label.setPosition(levelSprite.getPositionX() + frame.getRect().size.width - 50, levelSprite.getPositionY() - 50 / Constant.F_SMALL_SCALE);
    	label.setTag(100020);
    	addChild(label);
    	label.autoRelease();
    	
    	if (CheckFootAttackLV1CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None) {
        	frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
        	Sprite bottom = Sprite.make(subTexture, frame.getRect());
        	
        	bottom.setPosition(levelSprite.getPositionX() + frame.getOffset().x / Constant.F_SMALL_SCALE, levelSprite.getPositionY() + frame.getOffset().y / Constant.F_SMALL_SCALE);
        	addChild(bottom, 1, 100010);
    	}
	}
	
	/**
	 * Upper-right cell: built shows footRttackLV2_2; tags 100001, 100021 and 100011; index 1.
	 */
	public void RefreshFootAttackLV2() {
		SpriteFrame frame = null;
    	
    	if (StarbunkerTechnology.ShareInfo().FootAttackLV2())
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "footRttackLV2_2.png");
    	else
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "footRttackLV2_1.png");
    	
    	Sprite levelSprite = Sprite.make(subTexture, frame.getRect());
    	levelSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x + 45) / Constant.F_SMALL_SCALE, (255 + frame.getOffset().y - 50) / Constant.F_SMALL_SCALE);
    	addChild(levelSprite, 1, 100001);
    	sprites.add(levelSprite);
    	levelSprite.autoRelease();
    	
    	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetFootAttackLV2EP()), purple_number, map1);
    	label.scale(0.5f);
    	label.setPosition(levelSprite.getPositionX() + frame.getRect().size.width - 50, levelSprite.getPositionY() - 50 / Constant.F_SMALL_SCALE);
    	label.setTag(100021);
    	addChild(label);
    	label.autoRelease();
    	
    	if (CheckFootAttackLV2CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None) {
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
        	Sprite bottom = Sprite.make(subTexture, frame.getRect());
        	
        	bottom.setPosition(levelSprite.getPositionX() + frame.getOffset().x / Constant.F_SMALL_SCALE, levelSprite.getPositionY() + frame.getOffset().y / Constant.F_SMALL_SCALE);
        	addChild(bottom, 1, 100011);
    	}
	}
	
	/**
	 * Lower-left cell: built shows footRttackLV3_2; tags 100002, 100022 and 100012; index 2.
	 */
	public void RefreshFootAttackLV3() {
		SpriteFrame frame = null;
    	
    	if (StarbunkerTechnology.ShareInfo().FootAttackLV3())
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "footRttackLV3_2.png");
    	else
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "footRttackLV3_1.png");
    	
    	Sprite levelSprite = Sprite.make(subTexture, frame.getRect());
    	levelSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x - 45) / Constant.F_SMALL_SCALE, (175 + frame.getOffset().y - 70) / Constant.F_SMALL_SCALE);
    	addChild(levelSprite, 1, 100002);
    	sprites.add(levelSprite);
    	levelSprite.autoRelease();
    	
    	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetFootAttackLV3EP()), purple_number, map1);
    	label.scale(0.5f);
    	label.setPosition(levelSprite.getPositionX() + frame.getRect().size.width - 50, levelSprite.getPositionY() - 50 / Constant.F_SMALL_SCALE);
    	label.setTag(100022);
    	addChild(label);
    	label.autoRelease();
    	
    	if (CheckFootAttackLV3CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None) {
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
        	Sprite bottom = Sprite.make(subTexture, frame.getRect());
        	
        	bottom.setPosition(levelSprite.getPositionX() + frame.getOffset().x / Constant.F_SMALL_SCALE, levelSprite.getPositionY() + frame.getOffset().y / Constant.F_SMALL_SCALE);
        	addChild(bottom, 1, 100012);
    	}
	}
	
	/**
	 * Lower-right cell: built shows footRttackLV4_2; tags 100003, 100023 and 100013; index 3, the
	 * last entry FootAttackLV4 needs.
	 */
	public void RefreshFootAttackLV4() {
		SpriteFrame frame = null;
    	
    	if (StarbunkerTechnology.ShareInfo().FootAttackLV4())
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "footRttackLV4_2.png");
    	else
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "footRttackLV4_1.png");
    	
    	Sprite levelSprite = Sprite.make(subTexture, frame.getRect());
    	levelSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x + 45) / Constant.F_SMALL_SCALE, (175 + frame.getOffset().y - 70) / Constant.F_SMALL_SCALE);
    	addChild(levelSprite, 1, 100003);
    	sprites.add(levelSprite);
    	levelSprite.autoRelease();
    	
    	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetFootAttackLV4EP()), purple_number, map1);
    	label.scale(0.5f);
    	label.setPosition(levelSprite.getPositionX() + frame.getRect().size.width - 50, levelSprite.getPositionY() - 50 / Constant.F_SMALL_SCALE);
    	label.setTag(100023);
    	addChild(label);
    	label.autoRelease();
    	
    	if (CheckFootAttackLV4CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None) {
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
        	Sprite bottom = Sprite.make(subTexture, frame.getRect());
        	
        	bottom.setPosition(levelSprite.getPositionX() + frame.getOffset().x / Constant.F_SMALL_SCALE, levelSprite.getPositionY() + frame.getOffset().y / Constant.F_SMALL_SCALE);
        	addChild(bottom, 1, 100013);
    	}
	}
	
	/**
	 * Air Workshop grid with the same cell layout as the foot attack icons, but with rows at (255
	 * + offset.y - 70) and (175 + offset.y - 80) / scale, which is 185 and 95 with no offset and
	 * scale 1. The frame choice is reversed compared with foot attack: built shows AirRttackLV1_1.
	 * Tags 100000, 100020, 100010; index 0.
	 */
	public void RefreshAirAttackLV1() {
		SpriteFrame frame = null;
    	
    	if (StarbunkerTechnology.ShareInfo().AirAttackLV1())
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "AirRttackLV1_1.png");
    	else
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "AirRttackLV1_2.png");
    	
    	Sprite levelSprite = Sprite.make(subTexture, frame.getRect());
    	levelSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x - 45) / Constant.F_SMALL_SCALE, (255 + frame.getOffset().y - 70) / Constant.F_SMALL_SCALE);
    	addChild(levelSprite, 1, 100000);
    	sprites.add(levelSprite);
    	levelSprite.autoRelease();
    	
    	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetAirAttackLV1EP()), purple_number, map1);
    	label.scale(0.5f);
    	label.setPosition(levelSprite.getPositionX() + frame.getRect().size.width - 50, levelSprite.getPositionY() - 50 / Constant.F_SMALL_SCALE);
    	label.setTag(100020);
    	addChild(label);
    	label.autoRelease();
    	
    	if (CheckAirAttackLV1CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None) {
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
        	Sprite bottom = Sprite.make(subTexture, frame.getRect());
        	
        	bottom.setPosition(levelSprite.getPositionX() + frame.getOffset().x / Constant.F_SMALL_SCALE, levelSprite.getPositionY() + frame.getOffset().y / Constant.F_SMALL_SCALE);
        	addChild(bottom, 1, 100010);
    	}
	}
	
	/**
	 * Upper-right cell: built shows AirRttackLV2_1; tags 100001, 100021 and 100011; index 1.
	 */
	public void RefreshAirAttackLV2() {
		SpriteFrame frame = null;
    	
    	if (StarbunkerTechnology.ShareInfo().AirAttackLV2())
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "AirRttackLV2_1.png");
    	else
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "AirRttackLV2_2.png");
    	
    	Sprite levelSprite = Sprite.make(subTexture, frame.getRect());
    	levelSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x + 45) / Constant.F_SMALL_SCALE, (255 + frame.getOffset().y - 70) / Constant.F_SMALL_SCALE);
    	addChild(levelSprite, 1, 100001);
    	sprites.add(levelSprite);
    	levelSprite.autoRelease();
    	
    	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetAirAttackLV2EP()), purple_number, map1);
    	label.scale(0.5f);
    	label.setPosition(levelSprite.getPositionX() + frame.getRect().size.width - 50, levelSprite.getPositionY() - 50 / Constant.F_SMALL_SCALE);
    	label.setTag(100021);
    	addChild(label);
    	label.autoRelease();
    	
    	if (CheckAirAttackLV2CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None) {
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
        	Sprite bottom = Sprite.make(subTexture, frame.getRect());
        	
        	bottom.setPosition(levelSprite.getPositionX() + frame.getOffset().x / Constant.F_SMALL_SCALE, levelSprite.getPositionY() + frame.getOffset().y / Constant.F_SMALL_SCALE);
        	addChild(bottom, 1, 100011);
    	}
	}
	
  /**
   * Lower-left cell: built shows AirRttackLV3_1; tags 100002, 100022 and 100012; index 2.
   */
  public void RefreshAirAttackLV3(){
    SpriteFrame spriteFrame = null;
    if ( StarbunkerTechnology.ShareInfo().AirAttackLV3() )
      spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "AirRttackLV3_1.png");
    else
      spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "AirRttackLV3_2.png");

    Sprite sprite = Sprite.make(this.subTexture, spriteFrame.getRect());
    sprite.setPosition( this.getTextureRect().size.width/2 + (spriteFrame.getOffset().x - 45)/Constant.F_SMALL_SCALE, (175 + spriteFrame.getOffset().y - 80)/Constant.F_SMALL_SCALE);
    this.addChild( sprite, 1, 100002 );
    sprites.add(sprite);
    sprite.autoRelease();
	
	// EP cost label next to the entry
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetAirAttackLV3EP() ), purple_number, map1);
	label.scale(0.5f);
	label.setPosition(sprite.getPositionX() + spriteFrame.getRect().size.width - 50, sprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
	label.setTag( 100022 );
	addChild(label);
	label.autoRelease();

    if ( this.CheckAirAttackLV3CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None ) {
	    spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "canBuild.png");
	    Sprite spriteCanBuild = Sprite.make(this.subTexture, spriteFrame.getRect());
	    spriteCanBuild.setPosition( sprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, sprite.getPositionY()+ spriteFrame.getOffset().y/Constant.F_SMALL_SCALE) ;
	    this.addChild(spriteCanBuild, 1, 100012);
    }
  }
	
  /**
   * Lower-right cell: built shows AirRttackLV4_1; tags 100003, 100023 and 100013; index 3.
   */
  public void RefreshAirAttackLV4(){
    SpriteFrame spriteFrame = null;
    if ( StarbunkerTechnology.ShareInfo().AirAttackLV4() )
      spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "AirRttackLV4_1.png");
    else
      spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "AirRttackLV4_2.png");

    Sprite sprite = Sprite.make(this.subTexture, spriteFrame.getRect());
    sprite.setPosition( this.getTextureRect().size.width/2 + (spriteFrame.getOffset().x + 45 )/Constant.F_SMALL_SCALE, (175 + spriteFrame.getOffset().y - 80)/Constant.F_SMALL_SCALE);
    this.addChild( sprite, 1, 100003 );
    sprites.add(sprite);
    sprite.autoRelease();
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetAirAttackLV4EP() ), purple_number, map1);
	label.scale(0.5f);
	label.setPosition(sprite.getPositionX() + spriteFrame.getRect().size.width - 50, sprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
	label.setTag( 100023 );
	addChild(label);
	label.autoRelease();
	
	if ( this.CheckAirAttackLV4CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None ) {
		spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "canBuild.png");
		Sprite spriteCanBuild = Sprite.make(this.subTexture, spriteFrame.getRect());
		spriteCanBuild.setPosition( sprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, sprite.getPositionY()+ spriteFrame.getOffset().y/Constant.F_SMALL_SCALE);
		this.addChild(spriteCanBuild, 1, 100013);
	}
  }
	
  /**
   * Below main base level 3 the button hides and the node's warning shows. From level 3 the button
   * shows until the mothership is open; after that it hides and Mothership.png fills tag 500. No
   * icons are drawn for this building.
   */
  public void RefreshMothershipUpdate(){
	if ( StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 3) {
		_buildSprite.setAlpha(0);
		if (label != null)
			label.setAlpha(0);
		RefreshWarningView(_node.warning);
	} else {
  
		if ( StarbunkerTechnology.ShareInfo().GetMonthership() == false ) {
		  _buildSprite.setAlpha(255);
		  if (label != null)
			  label.setAlpha(255);
		} else {
		  _buildSprite.setAlpha(0);
		  if (label != null)
		  	label.setAlpha(0);
		  String zwoptexName = "technologytree_ch";
		  if (_texture == null)
			  _texture = Tools.makeTexture(zwoptexName);
		  ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
		  Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, "Mothership.png", _texture);
		  removeChild(500, true);
		  addChild(sprite, 1, 500);
		  sprite.setPosition(this.getTextureRect().size.width/2, this.getTextureRect().size.height - 140.0f / Constant.F_SMALL_SCALE); 
		}
	}
  }
	
  /**
   * Same main base level 3 gate as the mothership. Once the workshop is open, air attack levels 1
   * to 4 are drawn as indices 0 to 3 for AirAttackLV1 to AirAttackLV4, and AirWorkshop.png fills
   * tag 500.
   */
  public void RefreshWorkShopUpdate(){
	if ( StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 3) {
		_buildSprite.setAlpha(0);
		if (label != null)
			label.setAlpha(0);
		RefreshWarningView(_node.warning);
	} else {

		if ( StarbunkerTechnology.ShareInfo().GetAirWorkshop() == false ) {
		  _buildSprite.setAlpha(255);
		  if (label != null)
			  label.setAlpha(255);
		} else {
		  _buildSprite.setAlpha(0);
		  if (label != null)
		  	label.setAlpha(0);
		  removeViews();
		  RefreshAirAttackLV1();
		  RefreshAirAttackLV2();
		  RefreshAirAttackLV3();
		  RefreshAirAttackLV4();
		  String zwoptexName = "technologytree_ch";
		  if (_texture == null)
			  _texture = Tools.makeTexture(zwoptexName);
		  ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
		  Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, "AirWorkshop.png", _texture);
		  removeChild(500, true);
		  addChild(sprite, 1, 500);
		  sprite.setPosition(this.getTextureRect().size.width/2, this.getTextureRect().size.height - 140.0f / Constant.F_SMALL_SCALE); 
		}
	}
  }
  
  
  public void RefreshAirWorkShopView(){
  	RefreshWorkShopUpdate();
  }
	
  /**
   * Same level 3 gate. Once the institute is open, RushMode, FeedBack and Immune are drawn as
   * indices 0, 1 and 2 for RunshModeTouch, FeedBackTouch and ImmuneTouch, and AirInstitute.png
   * fills tag 500.
   */
  public void RefreshAirInstituteUpdate(){
	if ( StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 3) {
		_buildSprite.setAlpha(0);
		if (label != null)
			label.setAlpha(0);
		RefreshWarningView(_node.warning);
	} else {

		if ( StarbunkerTechnology.ShareInfo().GetAirInstitute() == false ) {
		  _buildSprite.setAlpha(255);
		  if (label != null)
			  label.setAlpha(255);
		} else {
		  _buildSprite.setAlpha(0);
		  if (label != null)
		  	label.setAlpha(0);
		  removeViews();
		  RefreshRushMode();
		  RefreshFeedBack();
		  RefreshImmune();

		  String zwoptexName = "technologytree_ch";
		  if (_texture == null)
			  _texture = Tools.makeTexture(zwoptexName);
		  ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
		  Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, "AirInstitute.png", _texture);
		  removeChild(500, true);
		  addChild(sprite, 1, 500);
		  sprite.setPosition(this.getTextureRect().size.width/2, this.getTextureRect().size.height - 140.0f / Constant.F_SMALL_SCALE); 
		}
	}
  }
  
  
  public void RefreshAirInstituteView(){
  	RefreshAirInstituteUpdate();
  }
  
  public void RefreshAirMothershipView(){
		RefreshMothershipUpdate();
  }
  
  /**
   * Reads isBismarckBuild and bismarckEP as fields of the shared instance. Built shows Bismarck_1,
   * otherwise Bismarck_2, centered at y = (255 + offset.y - 50) / scale. Tags are 100001, 100021
   * and 100011. It is first in RefreshMutantCoreUpdate, so BismarckTouch reads index 0.
   */
  public void RefreshBismarck(){
	  	SpriteFrame spriteFrame;
		if ( StarbunkerTechnology.ShareInfo().isBismarckBuild )
			spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "Bismarck_1.png");
		else
			spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "Bismarck_2.png");
	
	    Sprite sprite = Sprite.make(this.subTexture, spriteFrame.getRect());
	    sprite.setPosition( this.getTextureRect().size.width/2 + (spriteFrame.getOffset().x)/Constant.F_SMALL_SCALE, (255 + spriteFrame.getOffset().y - 50)/Constant.F_SMALL_SCALE);
	    this.addChild( sprite, 1, 100001 );
	    sprites.add(sprite);
	    sprite.autoRelease();
	    
		AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().bismarckEP ), purple_number, map1);
		label.scale(0.5f);
		label.setPosition(sprite.getPositionX() + spriteFrame.getRect().size.width - 50, sprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
		label.setTag( 100021 );
		addChild(label);
		label.autoRelease();
	    
		if ( this.CheckBismarckCanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None ) {
			spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "canBuild.png");
			Sprite spriteCanBuild = Sprite.make(this.subTexture, spriteFrame.getRect());
			spriteCanBuild.setPosition( sprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, sprite.getPositionY()+ spriteFrame.getOffset().y/Constant.F_SMALL_SCALE);
			this.addChild(spriteCanBuild, 1, 100011);
		}
  }
  
  /**
   * Centered on the lower row at y = (155 + offset.y - 50) / scale. When isSpiritBombBuild is set
   * it shows SpiritBomb_1. Tags are 100002, 100022 and 100012. It is drawn second, so
   * SpiritBombTouch reads index 1.
   */
  public void RefreshSpiritBomb(){
	  	SpriteFrame spriteFrame;
		if ( StarbunkerTechnology.ShareInfo().isSpiritBombBuild )
			spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "SpiritBomb_1.png");
		else
			spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "SpiritBomb_2.png");
	
	    Sprite sprite = Sprite.make(this.subTexture, spriteFrame.getRect());
	    sprite.setPosition( this.getTextureRect().size.width/2 + (spriteFrame.getOffset().x)/Constant.F_SMALL_SCALE, (155 + spriteFrame.getOffset().y - 50)/Constant.F_SMALL_SCALE);
	    this.addChild( sprite, 1, 100002 );
	    sprites.add(sprite);
	    sprite.autoRelease();
	    
		AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().spiritBombEP ), purple_number, map1);
		label.scale(0.5f);
		label.setPosition(sprite.getPositionX() + spriteFrame.getRect().size.width - 41, sprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
		label.setTag( 100022 );
		addChild(label);
		label.autoRelease();
	    
		if ( this.CheckSpiritBombCanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None ) {
			spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "canBuild.png");
			Sprite spriteCanBuild = Sprite.make(this.subTexture, spriteFrame.getRect());
			spriteCanBuild.setPosition( sprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, sprite.getPositionY()+ spriteFrame.getOffset().y/Constant.F_SMALL_SCALE);
			this.addChild(spriteCanBuild, 1, 100012);
		}
  }
  
  public void RefreshMutantCoreView(){
  	RefreshMutantCoreUpdate();
  }
  
  /**
   * Full redraw for a newly selected node. _node is stored first because the name, description,
   * build and sub menu steps all read it. ClearSubMenu removes the previous node's items. The
   * empty warning creates a fresh _warningLabel that RefreshMainBaseUpdate may write to.
   * RefreshSubMenu runs last so its Update step can hide the price label RefreshBuildView has just
   * made.
   */
  public void RefreshView(Sprite icon,TechnologyNode node){
	  _node = node;
		label = null;
		btnSubBuild = null;
		ClearSubMenu();
		RefreshWarningView("");
		RefreshNameView();
		RefreshIconView(icon);
		RefreshDescView();
		RefreshBuildView();
		RefreshSubMenu();
  }
  

/**
 * Same as RefreshView for the current node but without RefreshIconView, so the tag 500 picture
 * stays. The level upgrade handlers call it after replacing _node with the next level's node.
 */
public void RefreshViewSelf(){
	label = null;
	btnSubBuild = null;
	ClearSubMenu();
	RefreshWarningView("");
	RefreshNameView();
	RefreshDescView();
	RefreshBuildView();
	RefreshSubMenu();
}

  /**
   * Target of the disabled build button in ShowSubMenu's openEnabled_CondOnly case. The
   * TargetSelector names it by the string btnTech, so renaming the method breaks that button.
   */
  public void btnTech(){
	  if (delegate != null) {
		  delegate.exChange();
	  }
	  
  }
	
  /**
   * Clears the open key, removes the build button's children (its price label) and hides the sub
   * menu background by alpha. _subSprite must exist, because the null check covers only
   * _buildSprite.
   */
  public void CloseSubMenu() {
	  _subKey = null;
	  if (_buildSprite != null)
		  _buildSprite.removeAllChildren(true);
	  _subSprite.removeAllChildren(true);
	  _subSprite.setAlpha(0);
  }

	/**
	 * Opens the small info panel next to the touched icon. key selects the description, the
	 * warning text and whether the item is already built. If the item is not built, its
	 * Check...CanBuild result decides what the panel offers. _subKey remembers key for
	 * checkSubMenu.
	 */
	public void ShowSubMenu(WYPoint subPosition, String key) {
		_subKey = key;
		// Old contents are removed and btnSubBuild is reset, so a buy button left from a previous
		// item cannot be pressed for this one.
		_subSprite.removeAllChildren(true);
		btnSubBuild = null;
		_subSprite.setAlpha(255);
		// With the (1, 0) anchor, the panel's bottom-right corner lands 15 / scale left of and 5 /
		// scale above the icon's position. An icon at (245, 135) with scale 1 gives (230, 140).
		_subSprite.setPosition(
				subPosition.x - 15 / Constant.F_SMALL_SCALE,
				subPosition.y + 5 / Constant.F_SMALL_SCALE);

		// Stays null when the item is built or the key is not handled below; either way the switch
		// at the end is skipped.
		StarbunkerTechnology.openEnabledType isCanBuild = null;
		boolean isBuild = false;
		String desc = "";
		String warning="";
		if ("reaper".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetReaperDesc();
			warning = StarbunkerTechnology.ShareInfo().GetReaperWarning();
			if (!StarbunkerTechnology.ShareInfo().GetReaper())
				isCanBuild = CheckReaperCanBuild();
			else
				isBuild = true;

		} else if ("shining".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetShiningDesc();
			if (!StarbunkerTechnology.ShareInfo().GetShining())
				isCanBuild = CheckShiningCanBuild();
			else
				isBuild = true;
			warning=StarbunkerTechnology.ShareInfo()
					.GetShiningWarning();
		} else if ("Firebomb".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetFirebombDesc();
			if (!StarbunkerTechnology.ShareInfo().GetFirebomb())
				isCanBuild = CheckFirebombCanBuild();
			else
				isBuild = true;
			warning=StarbunkerTechnology.ShareInfo()
					.GetFirebombWarning();
		} else if ("Stinger".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetStingerDesc();
			if (!StarbunkerTechnology.ShareInfo().GetStinger())
				isCanBuild = CheckStingerCanBuild();
			else
				isBuild = true;
			warning=StarbunkerTechnology.ShareInfo()
					.GetStingerWarning();
		} else if ("Gshock".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetGshockDesc();
			if (!StarbunkerTechnology.ShareInfo().GetGshock())
				isCanBuild = CheckGshockCanBuild();
			else
				isBuild = true;

			warning=StarbunkerTechnology.ShareInfo()
					.GetGshockWarning();
		} else if ("firebat".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetSpitFireDesc();
			if (!StarbunkerTechnology.ShareInfo().GetSpitFire())
				isCanBuild = CheckFirebatCanBuild();
			else
				isBuild = true;
			warning=StarbunkerTechnology.ShareInfo()
					.GetSpitFireWarning();
		} else if ("thor".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetThorDesc();
			if (!StarbunkerTechnology.ShareInfo().GetThor())
				isCanBuild = CheckThorCanBuild();
			else
				isBuild = true;
			warning=StarbunkerTechnology.ShareInfo()
					.GetThorWarning();
		} else if ("tank".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetSiegeTankDesc();
			if (!StarbunkerTechnology.ShareInfo().GetSiegeTank())
				isCanBuild = CheckTankCanBuild();
			else
				isBuild = true;
			warning=StarbunkerTechnology.ShareInfo()
					.GetSiegeTankWarning();
		} else if ("mechanicAttackLV1".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetMechanicAttackLV1Desc();
			if (!StarbunkerTechnology.ShareInfo().MechanicAttackLV1())
				isCanBuild = CheckMechanicAttackLV1CanBuild();
			else
				isBuild = true;
			warning=StarbunkerTechnology.ShareInfo()
					.GetMechanicAttackLV1Warning();
		} else if ("mechanicAttackLV2".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetMechanicAttackLV2Desc();
			if (!StarbunkerTechnology.ShareInfo().MechanicAttackLV2())
				isCanBuild = CheckMechanicAttackLV2CanBuild();
			else
				isBuild = true;

			warning=StarbunkerTechnology.ShareInfo()
					.GetMechanicAttackLV2Warning();
		} else if ("mechanicAttackLV3".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetMechanicAttackLV3Desc();
			if (!StarbunkerTechnology.ShareInfo().MechanicAttackLV3())
				isCanBuild = CheckMechanicAttackLV3CanBuild();
			else
				isBuild = true;

			warning=StarbunkerTechnology.ShareInfo()
					.GetMechanicAttackLV3Warning();
		} else if ("mechanicAttackLV4".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetMechanicAttackLV4Desc();
			if (!StarbunkerTechnology.ShareInfo().MechanicAttackLV4())
				isCanBuild = CheckMechanicAttackLV4CanBuild();
			else
				isBuild = true;

			warning=StarbunkerTechnology.ShareInfo()
					.GetMechanicAttackLV4Warning();
		} else if ("SeigeMode".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetSeigeModeDesc();
			if (!StarbunkerTechnology.ShareInfo().GetSeigeMode())
				isCanBuild = CheckSeigeModeBuild();
			else
				isBuild = true;
			warning=StarbunkerTechnology.ShareInfo()
					.GetSeigeModeDesc();
		} else if ("marine_1".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetAssaultDesc();
			warning = StarbunkerTechnology.ShareInfo().GetAssaultWarning();
			if (StarbunkerTechnology.ShareInfo().GetAssault()) {
				isBuild = true;
			}
		} else if ("250mmLaserCanon".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetCanonDesc();
			warning = StarbunkerTechnology.ShareInfo().GetCanonWarning();
			if (!StarbunkerTechnology.ShareInfo().GetCanon()) {
				isCanBuild = CheckCanonBuild();
			} else {
				isBuild = true;
			}
		} else if ("marine".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetAssaultDesc();
			warning = StarbunkerTechnology.ShareInfo().GetAssaultWarning();
			if (StarbunkerTechnology.ShareInfo().GetAssault()) {
				isBuild = true;
			}
		} else if ("SkyRunner".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetSkyRunnerDesc();
			warning = StarbunkerTechnology.ShareInfo().GetSkyRunnerWarning();
			if (!StarbunkerTechnology.ShareInfo().GetSkyRunner())
				isCanBuild = CheckSkyRunnerCanBuild();
			else
				isBuild = true;
		} else if ("Toxic".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetToxicDesc();
			warning = StarbunkerTechnology.ShareInfo().GetThorWarning();
			if (!StarbunkerTechnology.ShareInfo().GetToxic())
				isCanBuild = CheckToxicCanBuild();
			else
				isBuild = true;
		} else if ("BloodRaven".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetBloodRavenDesc();
			warning = StarbunkerTechnology.ShareInfo().GetBloodRavenWarning();
			if (!StarbunkerTechnology.ShareInfo().GetBloodRaven())
				isCanBuild = CheckBloodRavenCanBuild();
			else
				isBuild = true;
		} else if ("Immune".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetImmuneDesc();
			warning = StarbunkerTechnology.ShareInfo().GetImmuneWarning();
			if (!StarbunkerTechnology.ShareInfo().GetImmune())
				isCanBuild = CheckImmuneCanBuild();
			else
				isBuild = true;
		} else if ("FeedBack".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetFeedBackDesc();
			warning = StarbunkerTechnology.ShareInfo().GetFeedBackWarning();
			if (!StarbunkerTechnology.ShareInfo().GetFeedBack())
				isCanBuild = CheckFeedbackCanBuild();
			else
				isBuild = true;
		} else if ("RushMode".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetRunModeDesc();
			warning = StarbunkerTechnology.ShareInfo().GetRunModeWarning();
			if (!StarbunkerTechnology.ShareInfo().GetRushMode())
				isCanBuild = CheckRushModeCanBuild();
			else
				isBuild = true;
		} else if ("footAttackLV1".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetFootAttackLV1Desc();
			warning = StarbunkerTechnology.ShareInfo().GetFootAttackLV1Warning();
			if (!StarbunkerTechnology.ShareInfo().FootAttackLV1())
				isCanBuild = CheckFootAttackLV1CanBuild();
			else
				isBuild = true;
		} else if ("footAttackLV2".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetFootAttackLV2Desc();
			warning = StarbunkerTechnology.ShareInfo().GetFootAttackLV2Warning();
			if (!StarbunkerTechnology.ShareInfo().FootAttackLV2())
				isCanBuild = CheckFootAttackLV2CanBuild();
			else
				isBuild = true;
		} else if ("footAttackLV3".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetFootAttackLV3Desc();
			warning = StarbunkerTechnology.ShareInfo().GetFootAttackLV3Warning();
			if (!StarbunkerTechnology.ShareInfo().FootAttackLV3())
				isCanBuild = CheckFootAttackLV3CanBuild();
			else
				isBuild = true;
		} else if ("footAttackLV4".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetFootAttackLV4Desc();
			warning = StarbunkerTechnology.ShareInfo().GetFootAttackLV4Warning();
			if (!StarbunkerTechnology.ShareInfo().FootAttackLV4())
				isCanBuild = CheckFootAttackLV4CanBuild();
			else
				isBuild = true;
		} else if ("AirAttackLV1".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetAirAttackLV1Desc();
			warning = StarbunkerTechnology.ShareInfo().GetAirAttackLV1Warning();
			if (!StarbunkerTechnology.ShareInfo().AirAttackLV1())
				isCanBuild = CheckAirAttackLV1CanBuild();
			else
				isBuild = true;
		} else if ("AirAttackLV2".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetAirAttackLV2Desc();
			warning = StarbunkerTechnology.ShareInfo().GetAirAttackLV2Warning();
			if (!StarbunkerTechnology.ShareInfo().AirAttackLV2())
				isCanBuild = CheckAirAttackLV2CanBuild();
			else
				isBuild = true;
		} else if ("AirAttackLV3".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetAirAttackLV3Desc();
			warning = StarbunkerTechnology.ShareInfo().GetAirAttackLV3Warning();
			if (!StarbunkerTechnology.ShareInfo().AirAttackLV3())
				isCanBuild = CheckAirAttackLV3CanBuild();
			else
				isBuild = true;
		} else if ("AirAttackLV4".equals(key)) {
			desc = StarbunkerTechnology.ShareInfo().GetAirAttackLV4Desc();
			warning = StarbunkerTechnology.ShareInfo().GetAirAttackLV4Warning();
			if (!StarbunkerTechnology.ShareInfo().AirAttackLV4())
				isCanBuild = CheckAirAttackLV4CanBuild();
			else
				isBuild = true;
		}else if("Bismarck".equals(key)){
			desc = StarbunkerTechnology.ShareInfo().bismarckDesc;
			warning = StarbunkerTechnology.ShareInfo().bismarckWarning;
			if(!StarbunkerTechnology.ShareInfo().isBismarckBuild)
				isCanBuild = CheckBismarckCanBuild();
			else
				isBuild = true;
		}		
		else if("SpiritBomb".equals(key)){
			desc = StarbunkerTechnology.ShareInfo().spiritBombDesc;
			warning = StarbunkerTechnology.ShareInfo().spiritBombWarning;
			if(!StarbunkerTechnology.ShareInfo().isSpiritBombBuild)
				isCanBuild = CheckSpiritBombCanBuild();
			else
				isBuild = true;
		}
		// The wrap width is the panel width minus startY * 2 / scale. With a 300-wide panel and
		// scale 1 that is 300 - 50 = 250.
		int startY = 25;
		Label descLabel = Label.make(desc, 26 / Constant.F_SMALL_SCALE, _subSprite.getTextureRect().size.width - startY * 2 / Constant.F_SMALL_SCALE, "minifont.ttf");
		descLabel.setPosition(_subSprite.getTextureRect().size.width / 2,
				_subSprite.getTextureRect().size.height - 26 / Constant.F_SMALL_SCALE);
		descLabel.setAnchorPercent(0.5f, 1.0f);
		descLabel.setColor(WYColor3B.make(120, 210, 255));
		_subSprite.addChild(descLabel);
		// The frames must be registered under zwoptexName before getSpriteFrame looks up
		// "btnSubBuild_1.png" in the openEnabled_CondMoney case.
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.subtechnologytree_ch);
		// Built items show only their description. For the rest, the result picks one of three
		// layouts: red warning text, a buy button, or a disabled button with a blinking arrow.
		if(!isBuild && isCanBuild != null){
			switch(isCanBuild){
				case openEnabled_None:
					// openEnabled_None: the conditions are not met, so the warning text is shown
					// 86 / scale below the top, under the description.
					Label labelWarning = Label.make(warning, 26/ Constant.F_SMALL_SCALE, _subSprite.getTextureRect().size.width - startY * 2 / Constant.F_SMALL_SCALE, "minifont.ttf");
					labelWarning.setPosition(_subSprite.getTextureRect().size.width / 2, _subSprite.getTextureRect().size.height - 86 / Constant.F_SMALL_SCALE);
					labelWarning.setAnchorPercent(0.5f, 1.0f);
					labelWarning.setColor(WYColor3B.make(255, 0, 0));
					_subSprite.addChild(labelWarning);
					break;
				case openEnabled_CondMoney:
					// openEnabled_CondMoney: the only case that sets btnSubBuild, so checkSubMenu
					// can buy only from here. The button sits 80 / scale beyond the panel's width,
					// in the panel's own coordinates.
					SpriteFrame spr = ZwoptexManager.getSpriteFrame(zwoptexName,
							"btnSubBuild_1.png");
					btnSubBuild = Sprite.make(subTexture, spr.getRect());
					btnSubBuild.setPosition(80 / Constant.F_SMALL_SCALE + _subSprite
							.getTextureRect().size.width, 40 / Constant.F_SMALL_SCALE);
					_subSprite.addChild(btnSubBuild, 2, 10000);
					break;
				case openEnabled_CondOnly:
					WYSize size=_subSprite.getTextureRect().size;
					// greyed-out build button with a blinking arrow
					Sprite sprDisable = Sprite.make(Tools.getResId("btnbuild_show_black",0));
					// The menu item calls btnTech, which hands off to delegate.exChange rather
					// than buying anything.
					MenuItemSprite menuBtnDisbale = MenuItemSprite.make(sprDisable, null, null, new TargetSelector(this, "btnTech", null));
					menuBtnDisbale.scale(0.5f);
					Menu menuDisable = Menu.make(menuBtnDisbale);
					menuDisable.setPosition(size.width/2,size.height/2-40);
					_subSprite.addChild(menuDisable, 2, 10003);
					Sprite sp = Sprite.make(Tools.getResId("btnbuild_arrow", 0));
					sp.scale(0.5f);
					sp.setColor(WYColor3B.make(155, 155, 155));
					// A one-second fade out followed by a one-second fade in, repeated forever, so
					// the arrow blinks on a two-second cycle until the sub menu is cleared.
					IntervalAction actionFadeOut = FadeOut.make(1.0f);
					IntervalAction actionFadeIn = FadeIn.make(1.0f);
					Action actionRep = RepeatForever.make(Sequence.make(actionFadeOut,
							actionFadeIn));
					sp.runAction(actionRep);
					_subSprite.addChild(sp, 3);
					sp.setPosition(size.width/2,size.height/2-38);
					break;
				default:break;
			}
		}
	}

	/**
	 * 更新Barrack的升级和升级View
	 */
	public boolean BarrackUpdateTouch(MotionEvent touch) {
		// Hit test in the button's own space against (0, 0, width, height). Alpha plays no part in
		// it, so the button answers touches even while hidden.
		WYPoint temPoint = _buildSprite.convertTouchToNodeSpace(touch);
		boolean ret = false;
		if (WYRect.make(0, 0,
				_buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(temPoint)) {
			ret = true;
			// Upgrades only while EP covers the price and the Barrack is below level 2. Any other
			// touch inside the button calls exChange instead, including a touch at level 2.
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()
					&& StarbunkerTechnology.ShareInfo().GetBarrackLV() < 2) {
				StarbunkerTechnology.ShareInfo().UpgradeBarrackLV();
				// ChangeEP takes a signed amount, so the price is passed negated.
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				String _tempKey = _node.key;
				// Moves to the node for the level after the new one. Going from level 1 to 2 asks
				// for level 3 and falls back to level 2 if getNode gives null.
				_node = TechnologyInfo.ShareInfo().getNode(_tempKey,
						 StarbunkerTechnology.ShareInfo().GetBarrackLV() + 1);
				if (_node == null) {
					_node = TechnologyInfo.ShareInfo().getNode(_tempKey,
							StarbunkerTechnology.ShareInfo().GetBarrackLV());
				}
				// Redraws the panel for the new node, then asks the delegate to redraw the tree.
				// The delegate must be set on this path because it is called without a null check.
				RefreshViewSelf();
				RefreshBarrackView();
				RefreshSubMenu();
				delegate.RefreshView();
			} else {
				if (delegate != null) {
					delegate.exChange();
				}
			}

		}
		return ret;
	}

	/**
	 * Reads index 0, the marine icon from RefreshBarrackView. The hit box uses the icon's width
	 * but the build button's height. No download check applies to this icon.
	 */
	public boolean MarineTouch(MotionEvent touch) {
		if (sprites.isEmpty())
			return false;
		Sprite marineSprite = sprites.get(0);
		if (marineSprite == null)
			return false;
		WYPoint temPoint = marineSprite.convertTouchToNodeSpace(touch);
		boolean ret = false;
		if (WYRect.make(0, 0,
				marineSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(temPoint)) {
			ShowSubMenu(WYPoint.make(marineSprite.getPositionX(),
					marineSprite.getPositionY()), "marine");
			ret = true;
		}

		return ret;
	}

	/**
	 * Index 1, the Shining icon. The download check runs only after the point test passes because
	 * && short-circuits, so a touch elsewhere never raises the dialog.
	 */
	public boolean ShiningTouch(MotionEvent touch) {
		if (sprites.isEmpty())
			return false;
		Sprite shiningSprite = sprites.get(1);
		if (shiningSprite == null)
			return false;
		WYPoint temPoint = shiningSprite.convertTouchToNodeSpace(touch);
		boolean ret = false;
		if (WYRect.make(0, 0,
				shiningSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(temPoint)&&showDonwloadDialog()) {
			ShowSubMenu(WYPoint.make(shiningSprite.getPositionX(),
					shiningSprite.getPositionY()), "shining");
			return true;
		}
		return ret;
	}
	
	
	/**
	 * Index 2, the Reaper icon. Like Shining, it opens its sub menu only when the resource pack is
	 * recorded as downloaded.
	 */
	public boolean ReaperTouch(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}
		Sprite sprite = sprites.get(2);
		if (sprite == null) {
			return false;
		}
		WYPoint p = sprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			 if(showDonwloadDialog()){
			ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite
					.getPositionY()), "reaper");
			return true;
			 }
		}
		return false;
	}

	// 分析兵营tough
	public void BarrackTouch(MotionEvent touch) {
		// 升級按鈕事件
		boolean isTouch = false;
		// Tries the upgrade button first, then each icon in list order. The first handler that
		// returns true stops the chain.
		isTouch = BarrackUpdateTouch(touch);
		if (!isTouch) {
			isTouch = MarineTouch(touch);
		}
		if (!isTouch) {
			isTouch = ShiningTouch(touch);
		}
		if (!isTouch) {
			ReaperTouch(touch);
		}
	}

	// 分析主基地升级事件
	public boolean MainBaseUpdateTouch(MotionEvent touch) {
		// Same hit test as the other upgrade buttons. Inside the button, a purchase needs enough
		// EP, a level below 4 and the delegate's approval of the next level.
		WYPoint p = _buildSprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()
					&& StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 4) {
				
				// When the delegate refuses, the touch returns false without calling exChange,
				// unlike the case where EP is short.
				if(!delegate.isMainBaseCanGrade(StarbunkerTechnology.ShareInfo().GetMainBaseLV()+1)){
					return false;
				}
				StarbunkerTechnology.ShareInfo().UpgradeMainBaseLV();
				StarbunkerTechnology.ShareInfo()
						.ChangeEP(-_node.price);
				
				String key = _node.key;

				_node = TechnologyInfo.ShareInfo().getNode(key,
						StarbunkerTechnology.ShareInfo().GetMainBaseLV() + 1);
				if (_node == null)
					_node = TechnologyInfo.ShareInfo().getNode(key,
							StarbunkerTechnology.ShareInfo().GetMainBaseLV());
				// Turns off the level warning for the refresh that follows, so the base that was
				// just upgraded does not show it at once. RefreshMainBaseUpdate turns it back on.
				_isMainbaseShowWaring = false;
				this.ClearSubMenu();
				RefreshBuildView();
				this.RefreshSubMenu();
				delegate.RefreshView();
				// Passes the new main base level to the delegate's updateBuildStatus.
				delegate.updateBuildStatus(StarbunkerTechnology.ShareInfo()
						.GetMainBaseLV());
			} else {
				if(delegate != null){
					this.delegate.exChange();
				}
			}
			return true;
		}
		return false;
	}

	// 分析主基地tough
	public void MainBaseTouch(MotionEvent touch) {
		// 升級按鈕事件
		MainBaseUpdateTouch(touch);
	}

	/**
	 * One-time purchase: opens the academy if EP covers the price and it is not open yet. Only
	 * RefreshPhantomUpdate runs afterwards, which hides the button and swaps the picture.
	 */
	public boolean PhantomUpdateTouch(MotionEvent touch) {
		WYPoint p = _buildSprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()
					&& StarbunkerTechnology.ShareInfo().GetPhantom() == false) {
				StarbunkerTechnology.ShareInfo().OpenPhantom();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				RefreshPhantomUpdate();
				delegate.RefreshView();
			} else {
				if(delegate != null){
					delegate.exChange();
				}
			}
			return true;
		}
		return false;
	}

	// 鬼工升级分析
	public void PhantomAcadamyTouch(MotionEvent touch) {
		PhantomUpdateTouch(touch);
	}

	// 分析子菜单按钮
	public boolean checkSubMenu(MotionEvent touch) {
		// Handles the buy button that ShowSubMenu creates for openEnabled_CondMoney, and returns
		// false at once when none is shown. The button is hit-tested in its own space, and _subKey
		// decides which technology is opened.
		if (btnSubBuild == null)
			return false;
		WYPoint p = btnSubBuild.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, btnSubBuild.getTextureRect().size.width,
				btnSubBuild.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			// Each branch opens the technology, deducts the cost returned by its EP getter, then
			// asks the delegate to redraw. A key not listed here still reaches the rebuild below.
			if ("shining".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenShining();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetShiningEP());
				delegate.RefreshView();
			} else if ("reaper".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenReaper();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetReaperEP());
				delegate.RefreshView();
			} else if ("Stinger".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenStinger();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetStingerEP());
				delegate.RefreshView();
			} else if ("Gshock".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenGshock();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetGshockEP());
				delegate.RefreshView();
			} else if ("Firebomb".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenFirebomb();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetFirebombEP());
				delegate.RefreshView();
			} else if ("tank".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenSiegeTank();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetSiegeTankEP());
				delegate.RefreshView();
			} else if ("thor".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenThor();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetThorEP());
				delegate.RefreshView();
			} else if ("firebat".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenSpitFire();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetSpitFireEP());
				delegate.RefreshView();
			} else if ("mechanicAttackLV1".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenMechanicAttackLV1();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetMechanicAttackLV1EP());
				delegate.RefreshView();
			} else if ("mechanicAttackLV2".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenMechanicAttackLV2();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetMechanicAttackLV2EP());
				delegate.RefreshView();
			}else if ("mechanicAttackLV3".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenMechanicAttackLV3();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetMechanicAttackLV3EP());
				delegate.RefreshView();
			}else if ("mechanicAttackLV4".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenMechanicAttackLV4();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetMechanicAttackLV4EP());
				delegate.RefreshView();
			}else if ("SeigeMode".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenSeigeMode();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetSeigeModeEP());
				delegate.RefreshView();
			}else if ("250mmLaserCanon".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenCanon();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetCanonEP());
				delegate.RefreshView();
			}else if ("SkyRunner".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenSkyRunner();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetSkyRunnerEP());
				delegate.RefreshView();
			}else if ("Toxic".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenToxic();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetToxicEP());
				delegate.RefreshView();
			}	else if ("BloodRaven".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenBloodRaven();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetBloodRavenEP());
				delegate.RefreshView();
			}else if ("RushMode".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenRunMode();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetRushModeEP());
				delegate.RefreshView();
			}else if ("FeedBack".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenFeedback();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetFeedBackEP());
				
				
				delegate.RefreshView();
			}else if ("Immune".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenImmune();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetImmuneEP());
				delegate.RefreshView();
			}else if ("footAttackLV1".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenFootAttackLV1();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetFootAttackLV1EP());
				delegate.RefreshView();
			}else if ("footAttackLV2".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenFootAttackLV2();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetFootAttackLV2EP());
				delegate.RefreshView();
			}else if ("footAttackLV3".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenFootAttackLV3();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetFootAttackLV3EP());
				delegate.RefreshView();
			}else if ("footAttackLV4".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenFootAttackLV4();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetFootAttackLV4EP());
				delegate.RefreshView();
			}else if ("AirAttackLV1".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenAircAttackLV1();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetAirAttackLV1EP());
				delegate.RefreshView();
			}else if ("AirAttackLV2".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenAircAttackLV2();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetAirAttackLV2EP());
				delegate.RefreshView();
			}else if ("AirAttackLV3".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenAircAttackLV3();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetAirAttackLV3EP());
				delegate.RefreshView();
			}else if ("AirAttackLV4".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().OpenAircAttackLV4();
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().GetAirAttackLV4EP());
				delegate.RefreshView();
			}else if ("Bismarck".equals(this._subKey)) {
				// Bismarck and SpiritBomb are opened by setting their public built flags directly
				// instead of calling an Open method.
				StarbunkerTechnology.ShareInfo().isBismarckBuild = true;
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().bismarckEP);
				delegate.RefreshView();
			}else if ("SpiritBomb".equals(this._subKey)) {
				StarbunkerTechnology.ShareInfo().isSpiritBombBuild= true;
				StarbunkerTechnology.ShareInfo().ChangeEP(
						-StarbunkerTechnology.ShareInfo().spiritBombEP);
				delegate.RefreshView();
			}
			// Rebuilds with the same node and a null icon, so the picture stays. The sub menu
			// closes, btnSubBuild becomes null and the icons redraw in their new states.
			RefreshView(null, _node);
			return true;
		}
		return false;
	}

	/**
	 * Opens the foot institute once, when it is not yet built and EP covers _node.price.
	 */
	public boolean FootInstituteUpdateTouch(MotionEvent touch) {
		WYPoint p = _buildSprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP() && !StarbunkerTechnology.ShareInfo().GetFootInstitute()) {
				StarbunkerTechnology.ShareInfo().OpenFootInstitute();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				// RefreshFootInstituteUpdate draws the three icons straight away, so they can be
				// touched without reselecting the node.
				RefreshFootInstituteUpdate();
				delegate.RefreshView();
			}else{
				if (delegate != null) {
					delegate.exChange();
				}
			}
			return true;
		}
		return false;
	}

	// 分析步兵升级按钮
	public void FootInstituteTouch(MotionEvent touch) {
		// 升級按鈕事件
		boolean isTouch = false;
		// Button first, then Stinger (index 0), Gshock (1) and Firebomb (2).
		isTouch = FootInstituteUpdateTouch(touch);
		if (!isTouch) {
			isTouch = StingerTouch(touch);
		}
		if (!isTouch) {
			isTouch = GshockTouch(touch);
		}
		if (!isTouch) {
			FirebombTouch(touch);
		}
	}
	
	// 分析Stinger
		public boolean StingerTouch(MotionEvent touch) {
			// Index 0 after RefreshFootInstituteUpdate. No download check applies here.
			if (sprites.isEmpty()) {
				return false;
			}
			Sprite sprite = sprites.get(0);
			if (sprite == null) {
				return false;
			}
			WYPoint p = sprite.convertTouchToNodeSpace(touch);
			WYRect r = WYRect.make(0, 0, sprite.getTextureRect().size.width,
					_buildSprite.getTextureRect().size.height);
			if (r.containsPoint(p)) {
				ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite
						.getPositionY()), "Stinger");
				return true;
			}
			return false;
		}
		
		// 分析Gshock
		public boolean GshockTouch(MotionEvent touch) {
			if (sprites.isEmpty()) {
				return false;
			}
			// Index 1, the Gshock icon.
			Sprite sprite = sprites.get(1);
			if (sprite == null) {
				return false;
			}
			WYPoint p = sprite.convertTouchToNodeSpace(touch);
			WYRect r = WYRect.make(0, 0, sprite.getTextureRect().size.width,
					_buildSprite.getTextureRect().size.height);
			if (r.containsPoint(p)) {
				ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite
						.getPositionY()), "Gshock");
				return true;
			}
			return false;
		}
		
		// 分析燃烧弹
		public boolean FirebombTouch(MotionEvent touch) {
			if (sprites.isEmpty()) {
				return false;
			}
			// Index 2, the Firebomb icon, the last one the Foot Institute draws.
			Sprite sprite = sprites.get(2);
			if (sprite == null) {
				return false;
			}
			WYPoint p = sprite.convertTouchToNodeSpace(touch);
			WYRect r = WYRect.make(0, 0, sprite.getTextureRect().size.width,
					_buildSprite.getTextureRect().size.height);
			if (r.containsPoint(p)) {
				ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite
						.getPositionY()), "Firebomb");
				return true;
			}
			return false;
		}



	// 分析力学升级按钮
	public void EngineeringTouch(MotionEvent touch) {
		//升級按鈕事件
		boolean isTouch = false;
		// Button first, then foot attack levels 1 to 4 at indices 0 to 3.
		isTouch = EngineeringUpdateTouch(touch);
		if (!isTouch) {
			isTouch = FootAttackLV1(touch);
		}
		if (!isTouch) {
			isTouch = FootAttackLV2(touch);
		}
		if (!isTouch) {
			isTouch = FootAttackLV3(touch);
		}
		if (!isTouch) {
			FootAttackLV4(touch);
		}
	}
	
	/**
	 * Handled whenever the button is hit. EP is charged only when it covers _node.price and the bay
	 * is not built yet; otherwise the delegate's exchange action runs if delegate is set.
	 */
	public boolean EngineeringUpdateTouch(MotionEvent touch) {
		WYPoint p = _buildSprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP() && !StarbunkerTechnology.ShareInfo().GetEngineering()) {
				StarbunkerTechnology.ShareInfo().OpenEngineering();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				// Draws the four foot attack icons straight away, so they respond in the same
				// panel.
				RefreshEngineeringUpdate();
				delegate.RefreshView();
			}else{
				if(delegate != null){
					delegate.exChange();
				}
			}
			return true;
		}
		return false;
	}	

	// 分析RushMode
	public boolean RunshModeTouch(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}
		// Index 0, the RushMode icon from RefreshAirInstituteUpdate.
		Sprite sprite = sprites.get(0);
		if (sprite == null) {
			return false;
		}
		WYPoint p = sprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite
					.getPositionY()), "RushMode");
			return true;
		}
		return false;
	}
	
	
	// 分析FeedBack
	public boolean FeedBackTouch(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}
		// Index 1, the FeedBack icon.
		Sprite sprite = sprites.get(1);
		if (sprite == null) {
			return false;
		}
		WYPoint p = sprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite
					.getPositionY()), "FeedBack");
			return true;
		}
		return false;
	}
	
	// 分析Immune
	public boolean ImmuneTouch(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}
		// Index 2, the Immune icon.
		Sprite sprite = sprites.get(2);
		if (sprite == null) {
			return false;
		}
		WYPoint p = sprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite
					.getPositionY()), "Immune");
			return true;
		}
		return false;
	}
	
	
	public void AirInstituteTouch(MotionEvent touch) {
		boolean result = false;
		// result starts false, so the upgrade button is always tried first. Later handlers run
		// only while nothing has matched.
		if ( !result ) {
			result = AirInstituteUpdateTouch(touch);
		}
		
		if ( !result ) {
			result = RunshModeTouch( touch );
		}
		
		if ( !result ) {
			result = FeedBackTouch( touch );
		}
		
		if ( !result ) {
			result = ImmuneTouch( touch );
		}
	}
	
	public boolean TankTouch(MotionEvent touch) {
		if ( sprites.isEmpty() ) {
			return false;
		}
		
		// Index 1 is the tank, the second icon RefreshMechanicFactoryView adds, even though it
		// sits on the upper row. Its sub menu opens only when the resource pack is present.
		Sprite sprite = sprites.get( 1 );
		if ( sprite == null ) {
			return false;
		}
		
		WYPoint point = sprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			if ( showDonwloadDialog() ) {
				this.ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite.getPositionY()), "tank");
				return true;
			}
		}
		
		return false;
	}
	
	public boolean FirebatTouch(MotionEvent touch) {
		if ( sprites.isEmpty() ) {
			return false;
		}
		
		// Index 0, the firebat icon; it is also gated on the resource pack.
		Sprite sprite = sprites.get( 0 );
		if ( sprite == null ) {
			return false;
		}
		
		WYPoint point = sprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			if ( showDonwloadDialog() ) {
				this.ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite.getPositionY()), "firebat");
				return true;
			}
		}
		
		return false;
	}
	
	public boolean ThorTouch(MotionEvent touch) {
		if ( sprites.isEmpty() ) {
			return false;
		}
		
		// Index 2, the thor icon; it is also gated on the resource pack.
		Sprite sprite = sprites.get( 2 );
		if ( sprite == null ) {
			return false;
		}
		
		WYPoint point = sprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			if ( showDonwloadDialog() ) {
				this.ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite.getPositionY()), "thor");
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Upgrades the factory while EP covers the price, the main base is at least level 1 and the
	 * mechanic level is below 2. Any other touch inside the button calls exChange.
	 */
	public boolean MechanicFactoryUpdateTouch(MotionEvent touch) {
		WYPoint point = _buildSprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, _buildSprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			if ( _node.price <= StarbunkerTechnology.ShareInfo().GetEP() && StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 1 && StarbunkerTechnology.ShareInfo().GetMechanicLV() < 2 ) {
				StarbunkerTechnology.ShareInfo().UpgradeMechanicLV();
				StarbunkerTechnology.ShareInfo().ChangeEP( 0 - _node.price );
				
				String key = _node.key;
				
				// Going from level 0 to 1 asks for level 2's node. Going from 1 to 2 asks for
				// level 3's node and falls back to level 2 when the result is null.
				_node = TechnologyInfo.ShareInfo().getNode(key, StarbunkerTechnology.ShareInfo().GetMechanicLV()+1);
				
				if ( _node == null ) {
					_node = TechnologyInfo.ShareInfo().getNode(key, StarbunkerTechnology.ShareInfo().GetMechanicLV());
				}
				
				// RefreshViewSelf updates the name, description and price for the new node while
				// keeping the picture. The factory view then redraws its icons for the new level.
				RefreshViewSelf();
				RefreshMechanicFactoryView();
				delegate.RefreshView();
			} else {
				if ( delegate != null )
					delegate.exChange();
			}
			
			return true;
		}
		
		return false;
	}
	
	public void MechanicFactoryTouch(MotionEvent touch) {
		// Button first, then Tank (index 1), Firebat (0) and Thor (2). The order of the checks
		// differs from the order of the indices.
		boolean result = false;
		if ( !result ) {
			result = MechanicFactoryUpdateTouch(touch);
		}
		
		if ( !result ) {
			result = TankTouch( touch );
		}
		
		if ( !result ) {
			result = FirebatTouch( touch );
		}
		
		if ( !result ) {
			result = ThorTouch( touch );
		}
	}



	/**
	 * Mechanic Workshop grid with rows at (255 + offset.y - 60) and (155 + offset.y - 60) / scale,
	 * which is 195 and 95 with no offset and scale 1, and columns at offset.x - 45 and + 45. Built
	 * shows mechanicRttackLV1_2. Tags 100000, 100020, 100010; index 0 for MechanicAttackLV1.
	 */
	public void RefreshmechanAttackLV1() {
		SpriteFrame spriteFrame = null;
		if ( StarbunkerTechnology.ShareInfo().MechanicAttackLV1()) {
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "mechanicRttackLV1_2.png");
		} else 
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "mechanicRttackLV1_1.png");
		
		Sprite iconSprite = Sprite.make(subTexture, spriteFrame.getRect());
		iconSprite.setPosition(getTextureRect().size.width/2.0f + (spriteFrame.getOffset().x - 45)/Constant.F_SMALL_SCALE, (255.0f + spriteFrame.getOffset().y - 60)/Constant.F_SMALL_SCALE);
		addChild(iconSprite,1,100000);
		sprites.add( iconSprite );
		iconSprite.autoRelease();
		
		AtlasLabel atlasLabel = AtlasLabel.make( String.format("%d", StarbunkerTechnology.ShareInfo().GetMechanicAttackLV1EP()), purple_number, map1 );
		atlasLabel.scale( 0.5f );
		atlasLabel.setPosition(iconSprite.getPositionX() + spriteFrame.getRect().size.width - 50, iconSprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
		atlasLabel.setTag(100020);
		addChild( atlasLabel );
		
		if ( CheckMechanicAttackLV1CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None )
		{
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
			Sprite canbuildSprite = Sprite.make(subTexture, spriteFrame.getRect());
			canbuildSprite.setPosition(iconSprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, iconSprite.getPositionY() + spriteFrame.getOffset().y/Constant.F_SMALL_SCALE);
			addChild(canbuildSprite,1,100010);
		}
	}
	
	/**
	 * Upper-right cell: built shows mechanicRttackLV2_2; tags 100001, 100021 and 100011; index 1.
	 */
	public void RefreshmechanAttackLV2() {
		SpriteFrame spriteFrame = null;
		if ( StarbunkerTechnology.ShareInfo().MechanicAttackLV2()) {
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "mechanicRttackLV2_2.png");
		} else 
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "mechanicRttackLV2_1.png");
		
		Sprite iconSprite = Sprite.make(subTexture, spriteFrame.getRect());
		iconSprite.setPosition(getTextureRect().size.width/2.0f + (spriteFrame.getOffset().x + 45)/Constant.F_SMALL_SCALE, (255.0f + spriteFrame.getOffset().y - 60)/Constant.F_SMALL_SCALE);
		addChild(iconSprite,1,100001);
		sprites.add( iconSprite );
		iconSprite.autoRelease();
		
		AtlasLabel atlasLabel = AtlasLabel.make( String.format("%d", StarbunkerTechnology.ShareInfo().GetMechanicAttackLV2EP()), purple_number, map1 );
		atlasLabel.scale( 0.5f );
		atlasLabel.setPosition(iconSprite.getPositionX() + spriteFrame.getRect().size.width - 50, iconSprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
		atlasLabel.setTag(100021);
		addChild( atlasLabel );
		
		if ( CheckMechanicAttackLV2CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None )
		{
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
			Sprite canbuildSprite = Sprite.make(subTexture, spriteFrame.getRect());
			canbuildSprite.setPosition(iconSprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, iconSprite.getPositionY() + spriteFrame.getOffset().y/Constant.F_SMALL_SCALE);
			addChild(canbuildSprite,1,100011);
		}
	}
	
	/**
	 * Lower-left cell: built shows mechanicRttackLV3_2; tags 100002, 100022 and 100012; index 2.
	 */
	public void RefreshmechanAttackLV3() {
		SpriteFrame spriteFrame = null;
		if ( StarbunkerTechnology.ShareInfo().MechanicAttackLV3()) {
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "mechanicRttackLV3_2.png");
		} else 
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "mechanicRttackLV3_1.png");
		
		Sprite iconSprite = Sprite.make(subTexture, spriteFrame.getRect());
		iconSprite.setPosition(getTextureRect().size.width/2.0f + (spriteFrame.getOffset().x - 45)/Constant.F_SMALL_SCALE, (155.0f + spriteFrame.getOffset().y - 60)/Constant.F_SMALL_SCALE);
		addChild(iconSprite,1,100002);
		sprites.add( iconSprite );
		iconSprite.autoRelease();
		
		AtlasLabel atlasLabel = AtlasLabel.make( String.format("%d", StarbunkerTechnology.ShareInfo().GetMechanicAttackLV3EP()), purple_number, map1 );
		atlasLabel.scale( 0.5f );
		atlasLabel.setPosition(iconSprite.getPositionX() + spriteFrame.getRect().size.width - 50, iconSprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
		atlasLabel.setTag(100022);
		addChild( atlasLabel );
		
		if ( CheckMechanicAttackLV3CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None )
		{
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
			Sprite canbuildSprite = Sprite.make(subTexture, spriteFrame.getRect());
			canbuildSprite.setPosition(iconSprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, iconSprite.getPositionY() + spriteFrame.getOffset().y/Constant.F_SMALL_SCALE);
			addChild(canbuildSprite,1,100012);
		}
	}
	
	/**
	 * Lower-right cell: built shows mechanicRttackLV4_2; tags 100003, 100023 and 100013; index 3.
	 */
	public void RefreshmechanAttackLV4() {
		SpriteFrame spriteFrame = null;
		if ( StarbunkerTechnology.ShareInfo().MechanicAttackLV4()) {
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "mechanicRttackLV4_2.png");
		} else 
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "mechanicRttackLV4_1.png");
		
		Sprite iconSprite = Sprite.make(subTexture, spriteFrame.getRect());
		iconSprite.setPosition(getTextureRect().size.width/2.0f + (spriteFrame.getOffset().x + 45)/Constant.F_SMALL_SCALE, (155.0f + spriteFrame.getOffset().y - 60)/Constant.F_SMALL_SCALE);
		addChild(iconSprite,1,100003);
		sprites.add( iconSprite );
		iconSprite.autoRelease();
		
		AtlasLabel atlasLabel = AtlasLabel.make( String.format("%d", StarbunkerTechnology.ShareInfo().GetMechanicAttackLV4EP()), purple_number, map1 );
		atlasLabel.scale( 0.5f );
		atlasLabel.setPosition(iconSprite.getPositionX() + spriteFrame.getRect().size.width - 50, iconSprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
		atlasLabel.setTag(100023);
		addChild( atlasLabel );
		
		if ( CheckMechanicAttackLV4CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None )
		{
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
			Sprite canbuildSprite = Sprite.make(subTexture, spriteFrame.getRect());
			canbuildSprite.setPosition(iconSprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, iconSprite.getPositionY() + spriteFrame.getOffset().y/Constant.F_SMALL_SCALE);
			addChild(canbuildSprite,1,100013);
		}
	}
	
	/**
	 * Gated on main base level 2: below it the button hides and the node warning shows. From there
	 * the button shows until the workshop opens. After that, the four mechanic attack icons are
	 * drawn as indices 0 to 3 and MechanicWorkshop.png fills tag 500.
	 */
	public void RefreshMechanicWorkshopUpdate() {
		if ( StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 2 ) {
			_buildSprite.setAlpha( 0 );
			if ( label != null ) {
				label.setAlpha(0);
			}
			RefreshWarningView(_node.warning);
		} else if ( !StarbunkerTechnology.ShareInfo().GetMechanicWorkshop() ) {
			_buildSprite.setAlpha( 255 );
			if ( label != null ) {
				label.setAlpha( 255 );
			}
		} else {
			_buildSprite.setAlpha(0);
			if ( label != null ) {
				label.setAlpha( 0 );
			}
			
			removeViews();
			
			RefreshmechanAttackLV1();
			RefreshmechanAttackLV2();
			RefreshmechanAttackLV3();
			RefreshmechanAttackLV4();
			
			String zwoptexName = "technologytree_ch";
			
			if ( _texture == null ) {
				_texture = Tools.makeTexture("technologytree_ch");
			}

			ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
			
			Sprite sprite = ZwoptexManager.makeSprite( zwoptexName, "MechanicWorkshop.png", _texture );
			removeChild(500, true);
			addChild(sprite,1,500);
			sprite.setPosition(getTextureRect().size.width/2.0f, getTextureRect().size.height - 140/Constant.F_SMALL_SCALE);
		}
	}
	
	public void RefreshMechanicWorkshopView() {
		RefreshMechanicWorkshopUpdate();
	}
	
	public boolean MechanicWorkshopUpdateTouch(MotionEvent touch) {
		WYPoint point = _buildSprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, _buildSprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			// The workshop opens when EP covers the price, main base is level 2 or higher and it is
			// not open yet. On success the view refreshes at once, and the build button is hidden
			// from then on.
			if ( _node.price <= StarbunkerTechnology.ShareInfo().GetEP() && StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 2 && !StarbunkerTechnology.ShareInfo().GetMechanicWorkshop() ) {
				StarbunkerTechnology.ShareInfo().OpenMechanicWorkshop();
				StarbunkerTechnology.ShareInfo().ChangeEP( 0 - _node.price );				
				// Draws the four icons at once, so they can be touched in the same panel.
				RefreshMechanicWorkshopUpdate();
				delegate.RefreshView();
			} else {
				if ( delegate != null )
					delegate.exChange();
			}
			
			return true;
		}
		
		return false;
	}
	
	public boolean MechanicAttackLV1(MotionEvent touch) {
		if ( sprites.isEmpty() ) {
			return false;
		}
		
		// Index 0, mechanic attack level 1.
		Sprite sprite = sprites.get( 0 );
		if ( sprite == null ) {
			return false;
		}
		
		WYPoint point = sprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite.getPositionY()), "mechanicAttackLV1");
			return true;
		}
		
		return false;
	}
	
	public boolean MechanicAttackLV2(MotionEvent touch) {
		if ( sprites.isEmpty() ) {
			return false;
		}
		
		// Index 1, mechanic attack level 2.
		Sprite sprite = sprites.get( 1 );
		if ( sprite == null ) {
			return false;
		}
		
		WYPoint point = sprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite.getPositionY()), "mechanicAttackLV2");
			return true;
		}
		
		return false;
	}
	
	public boolean MechanicAttackLV3(MotionEvent touch) {
		if ( sprites.isEmpty() ) {
			return false;
		}
		
		// Index 2, mechanic attack level 3.
		Sprite sprite = sprites.get( 2 );
		if ( sprite == null ) {
			return false;
		}
		
		WYPoint point = sprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite.getPositionY()), "mechanicAttackLV3");
			return true;
		}
		
		return false;
	}
	
	public boolean MechanicAttackLV4(MotionEvent touch) {
		if ( sprites.isEmpty() ) {
			return false;
		}
		
		// Index 3 needs all four icons, which RefreshMechanicWorkshopUpdate always draws together.
		Sprite sprite = sprites.get( 3 );
		if ( sprite == null ) {
			return false;
		}
		
		WYPoint point = sprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			ShowSubMenu(WYPoint.make(sprite.getPositionX(), sprite.getPositionY()), "mechanicAttackLV4");
			return true;
		}
		
		return false;
	}
	
	public void MechanicWorkshopTouch(MotionEvent touch) {
		boolean result = false;
		// Button first, then mechanic attack levels 1 to 4 at indices 0 to 3.
		if ( !result ) {
			result = MechanicWorkshopUpdateTouch(touch);
		}
		
		if ( !result ) {
			result = MechanicAttackLV1( touch );
		}
		
		if ( !result ) {
			result = MechanicAttackLV2( touch );
		}
		
		if ( !result ) {
			result = MechanicAttackLV3( touch );
		}
		
		if ( !result ) {
			result = MechanicAttackLV4( touch );
		}
	}

	/**
	 * Centered on the upper row at y = (255 + offset.y - 60) / scale. Built shows seigeMode_2.
	 * Tags are 100000, 100020 and 100010. It is first in RefreshMechanicInstituteUpdate, so
	 * SeigeModeTouch reads index 0.
	 */
	public void RefreshSeigeMode() {
		SpriteFrame spriteFrame = null;
		if ( StarbunkerTechnology.ShareInfo().GetSeigeMode()) {
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "seigeMode_2.png");
		} else 
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "seigeMode_1.png");
		
		Sprite iconSprite = Sprite.make(subTexture, spriteFrame.getRect());
		iconSprite.setPosition(getTextureRect().size.width/2.0f + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, (255.0f + spriteFrame.getOffset().y - 60)/Constant.F_SMALL_SCALE);
		addChild(iconSprite,1,100000);
		sprites.add( iconSprite );
		iconSprite.autoRelease();
		
		AtlasLabel atlasLabel = AtlasLabel.make( String.format("%d", StarbunkerTechnology.ShareInfo().GetSeigeModeEP()), purple_number, map1 );
		atlasLabel.scale( 0.5f );
		atlasLabel.setPosition(iconSprite.getPositionX() + spriteFrame.getRect().size.width - 41, iconSprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
		atlasLabel.setTag(100020);
		addChild( atlasLabel );
		
		if ( CheckSeigeModeBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None )
		{
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
			Sprite canbuildSprite = Sprite.make(subTexture, spriteFrame.getRect());
			canbuildSprite.setPosition(iconSprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, iconSprite.getPositionY() + spriteFrame.getOffset().y/Constant.F_SMALL_SCALE);
			addChild(canbuildSprite,1,100010);
		}
	}

	public void RefreshMechanicInstituteView()
	{
		this.RefreshMechanicInstituteUpdate();

	}
	/**
	 * Gated on main base level 2, like the workshop. After the institute opens, SeigeMode and
	 * Canon are drawn as indices 0 and 1 and MechanicInstitute.png fills tag 500.
	 */
	public void RefreshMechanicInstituteUpdate()
	{
		if (StarbunkerTechnology.ShareInfo().GetMainBaseLV()<2)
		{
			_buildSprite.setAlpha(0);
			if (label!=null)
			{
				label.setAlpha(0);

			}
			this.RefreshWarningView(_node.warning);
		}
		else if (!StarbunkerTechnology.ShareInfo().GetMechanicInstitute())
		{
			_buildSprite.setAlpha(255);
			if (label!=null)
			{
				label.setAlpha(255);
			}
		}
		else
		{
			_buildSprite.setAlpha(0);
			if (label!=null)
			{
				label.setAlpha(0);
			}
			this.removeViews();
			this.RefreshSeigeMode();
			this.RefreshCanon();

			String zwoptexName = "technologytree_ch";
			if (this._texture==null)
				this._texture = Tools.makeTexture("technologytree_ch");
			ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
			Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, "MechanicInstitute.png", this._texture);
			this.removeChild(500, true);
			this.addChild(sprite,1,500);
			sprite.setPosition(this.getTextureRect().size.width/2.0f,this.getTextureRect().size.height - 140.0f/Constant.F_SMALL_SCALE);
		}
	}
	/**
	 * Only toggles the button: hidden with the node warning below main base level 2, shown until
	 * the magazine opens, and hidden afterwards. No picture or icon changes.
	 */
	public void RefreshMagazineView()
	{
		if (StarbunkerTechnology.ShareInfo().GetMainBaseLV()<2)
		{
			_buildSprite.setAlpha(0);
			if (label!=null)
			{
				label.setAlpha(0);
			}
			this.RefreshWarningView(_node.warning);
		}
		else if (!StarbunkerTechnology.ShareInfo().GetMagazine())
		{
			_buildSprite.setAlpha(255);
			if (label!=null)
			{
				label.setAlpha(255);
			}
		}
		else
		{
			_buildSprite.setAlpha(0);
			if (label!=null)
			{
				label.setAlpha(0);
			}
		}
	}
	/**
	 * Centered on the lower row at y = (155 + offset.y - 60) / scale. Built shows the "250mm laser
	 * canon_1.png" frame, otherwise the _2 frame. Tags are 100001, 100021 and 100011. It is drawn
	 * second after SeigeMode, so SeigeCanonTouch reads index 1.
	 */
	public void RefreshCanon()
	{		
		
		SpriteFrame frame;
		if (StarbunkerTechnology.ShareInfo().GetCanon())
		{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName,"250mm laser canon_1.png");
		}
		else
		{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName,"250mm laser canon_2.png");
		}
		Sprite sprite = Sprite.make(subTexture, frame.getRect());
		sprite.setPosition(this.getTextureRect().size.width/2.0f + frame.getOffset().x/Constant.F_SMALL_SCALE,(155.0f + frame.getOffset().y- 60.0f)/Constant.F_SMALL_SCALE);
		addChild(sprite,1,100001);
		sprites.add(sprite);
		sprite.autoRelease();
		
		// price label of the canon; kept local so the build label field is left alone
		AtlasLabel label = AtlasLabel.make(String.format("%d",StarbunkerTechnology.ShareInfo().GetCanonEP()),purple_number,map1);
		label.scale(0.5f);
		label.setPosition(sprite.getPositionX() + frame.getRect().size.width - 41.0f, sprite.getPositionY() - 50.0f/Constant.F_SMALL_SCALE);
		label.setTag(100021);
		addChild(label);			
		
		if (this.CheckCanonBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
		{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName,"canBuild.png");
			Sprite bottom = Sprite.make(subTexture, frame.getRect());
			bottom.setPosition(sprite.getPositionX()+frame.getOffset().x/Constant.F_SMALL_SCALE, sprite.getPositionY()+frame.getOffset().y/Constant.F_SMALL_SCALE);
			addChild(bottom,1,100011);
		}
		
	}
	public boolean MechanicInstituteUpdateTouch(MotionEvent event)
	{
		WYPoint p = _buildSprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,_buildSprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			// A purchase needs enough EP, a main base level of at least 2 and an institute not yet
			// built. Any other touch inside the button only calls exChange on the delegate.
			if (_node.price<=StarbunkerTechnology.ShareInfo().GetEP()&&StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=2&&!StarbunkerTechnology.ShareInfo().GetMechanicInstitute())
			{
				StarbunkerTechnology.ShareInfo().OpenMechanicInstitute();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				// Redraws the institute at once, which adds its two icons.
				this.RefreshMechanicInstituteUpdate();
				delegate.RefreshView();
			}
			else if (delegate!=null)
			{
				delegate.exChange();
			}
			
			return true;
		}
		return false;
	}
	/**
	 * Same checks as the institute: enough EP, main base level 2 and not yet open. On success only
	 * the button state changes, through RefreshMagazineView.
	 */
	public boolean MagazineUpdateTouch(MotionEvent event)
	{
		WYPoint p = _buildSprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,_buildSprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			if (_node.price<=StarbunkerTechnology.ShareInfo().GetEP()&&StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=2&&!StarbunkerTechnology.ShareInfo().GetMagazine())
			{
				StarbunkerTechnology.ShareInfo().OpenMagazine();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				this.RefreshMagazineView();
				delegate.RefreshView();
			}
			else if (delegate!=null)
			{
				delegate.exChange();
			}
			
			return true;
		}
		return false;
	}
	public boolean SeigeModeTouch(MotionEvent event)
	{
		if (sprites.isEmpty())
			return false;
		// Index 0, the SeigeMode icon.
		Sprite sprite = sprites.get(0);
		if (sprite==null)
			return false;
		WYPoint p = sprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			this.ShowSubMenu(WYPoint.make(sprite.getPositionX(),sprite.getPositionY()),"SeigeMode");
			return true;
		}
		return false;
	}
	/**
	 * The foot and air attack checks below forward to the shared instance in the same way as the
	 * checks near the top.
	 */
	public StarbunkerTechnology.openEnabledType CheckFootAttackLV1CanBuild()
	{
		return StarbunkerTechnology.ShareInfo().CheckFootAttackLV1CanBuild();
	}
	public StarbunkerTechnology.openEnabledType CheckFootAttackLV2CanBuild()
	{
		return StarbunkerTechnology.ShareInfo().CheckFootAttackLV2CanBuild();
	}

	public StarbunkerTechnology.openEnabledType CheckFootAttackLV3CanBuild()
	{
		return StarbunkerTechnology.ShareInfo().CheckFootAttackLV3CanBuild();
	}
	public StarbunkerTechnology.openEnabledType CheckFootAttackLV4CanBuild()
	{
		return StarbunkerTechnology.ShareInfo().CheckFootAttackLV4CanBuild();
	}
	
	
	
	public StarbunkerTechnology.openEnabledType CheckAirAttackLV1CanBuild()
	{
		return StarbunkerTechnology.ShareInfo().CheckAirAttackLV1CanBuild();
	}
	public StarbunkerTechnology.openEnabledType CheckAirAttackLV2CanBuild()
	{
		return StarbunkerTechnology.ShareInfo().CheckAirAttackLV2CanBuild();
	}

	public StarbunkerTechnology.openEnabledType CheckAirAttackLV3CanBuild()
	{
		return StarbunkerTechnology.ShareInfo().CheckAirAttackLV3CanBuild();
	}
	public StarbunkerTechnology.openEnabledType CheckAirAttackLV4CanBuild()
	{
		return StarbunkerTechnology.ShareInfo().CheckAirAttackLV4CanBuild();
	}
	



	public boolean SeigeCanonTouch(MotionEvent event)
	{
		if (sprites.isEmpty())
			return false;
		// Index 1, the Canon icon.
		Sprite sprite = sprites.get(1);
		if (sprite==null)
			return false;
		WYPoint p = sprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			this.ShowSubMenu(WYPoint.make(sprite.getPositionX(),sprite.getPositionY()),"250mmLaserCanon");
			return true;
		}
		
		return false;
	}
	public void MechanicInstituteTouch(MotionEvent event)
	{
		boolean isTouch = false;
		// Button first, then SeigeMode (index 0), then Canon (1).
		if (!isTouch)
			isTouch = this.MechanicInstituteUpdateTouch(event);
		if (!isTouch)
			isTouch = this.SeigeModeTouch(event);
		if (!isTouch)
			isTouch = this.SeigeCanonTouch(event);
	}
	public void MagazineTouch(MotionEvent event)
	{
		boolean isTouch = false;
		// The magazine has no icons, so only its button is checked.
		if (!isTouch)
			isTouch = this.MagazineUpdateTouch(event);
	}

	public boolean SkyRunnerTouch(MotionEvent event)
	{
		if (sprites.isEmpty())
			return false;
		// Index 0, SkyRunner from RefreshAirFactoryView. Its sub menu opens only when the resource
		// pack is present.
		Sprite sprite = sprites.get(0);
		if (sprite==null)
			return false;
		WYPoint p = sprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			if (this.showDonwloadDialog())
			{
				this.ShowSubMenu(WYPoint.make(sprite.getPositionX(),sprite.getPositionY()),"SkyRunner");				
				return true;
			}
		}
		return false;
	}	

	public boolean BismarckTouch(MotionEvent event)
	{
		if (sprites.isEmpty())
			return false;
		// Index 0 in the Mutant Core panel, Bismarck; it is gated on the resource pack.
		Sprite sprite = sprites.get(0);
		if (sprite==null)
			return false;
		WYPoint p = sprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			if (this.showDonwloadDialog())
			{
				this.ShowSubMenu(WYPoint.make(sprite.getPositionX(),sprite.getPositionY()),"Bismarck");				
				return true;
			}
		}
		return false;
	}
	public boolean SpiritBombTouch(MotionEvent event)
	{
		if (sprites.isEmpty())
			return false;
		// Index 1, SpiritBomb; it is gated on the resource pack.
		Sprite sprite = sprites.get(1);
		if (sprite==null)
			return false;
		WYPoint p = sprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))	    
		{
			if (this.showDonwloadDialog())
			{
				this.ShowSubMenu(WYPoint.make(sprite.getPositionX(),sprite.getPositionY()),"SpiritBomb");				
				return true;
			}			
		}
		return false;
	}

	public boolean ToxicTouch(MotionEvent event)
	{
		if (sprites.isEmpty())
			return false;
		// Index 1 in the Air Factory panel, Toxic; it is gated on the resource pack.
		Sprite sprite = sprites.get(1);
		if (sprite==null)
			return false;
		WYPoint p = sprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))	    
		{
			if (this.showDonwloadDialog())
			{
				this.ShowSubMenu(WYPoint.make(sprite.getPositionX(),sprite.getPositionY()),"Toxic");				
				return true;
			}			
		}
		return false;
	}

	public boolean BloodRavenTouch(MotionEvent event)
	{
		if (sprites.isEmpty())
			return false;
		// Index 2, BloodRaven; it is gated on the resource pack.
		Sprite sprite = sprites.get(2);
		if (sprite==null)
			return false;
		WYPoint p = sprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))	    
		{
			if (this.showDonwloadDialog())
			{
				this.ShowSubMenu(WYPoint.make(sprite.getPositionX(),sprite.getPositionY()),"BloodRaven");				
				return true;
			}			
		}
		return false;
	}
	
	 /**
	  * Centered on the upper row at y = (255 + offset.y - 30) / scale. Built shows skyrunner_1.
	  * Tags are 100001, 100021 and 100011. It is first in RefreshAirFactoryView, so SkyRunnerTouch
	  * reads index 0.
	  */
	 public void RefreshSkyRunner()
	 {
		 SpriteFrame frame;
		if (StarbunkerTechnology.ShareInfo().GetSkyRunner())
		{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName,"skyrunner_1.png");
		}
		else
		{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName,"skyrunner_2.png");
		}
		Sprite sprite = Sprite.make(subTexture, frame.getRect());
		sprite.setPosition(this.getTextureRect().size.width/2.0f + frame.getOffset().x/Constant.F_SMALL_SCALE,(255.0f + frame.getOffset().y - 30.0f)/Constant.F_SMALL_SCALE);
		addChild(sprite,1,100001);
		sprites.add(sprite);
		sprite.autoRelease();
		
		AtlasLabel label = AtlasLabel.make(String.format("%d",StarbunkerTechnology.ShareInfo().GetSkyRunnerEP()),purple_number,map1);
		label.scale(0.5f);
		label.setPosition(sprite.getPositionX() + frame.getRect().size.width - 52.0f, sprite.getPositionY() - 50.0f/Constant.F_SMALL_SCALE);
		label.setTag(100021);
		addChild(label);
		
		if (this.CheckSkyRunnerCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
		{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName,"canBuild.png");
			Sprite bottom = Sprite.make(subTexture, frame.getRect());
			bottom.setPosition(sprite.getPositionX()+frame.getOffset().x/Constant.F_SMALL_SCALE, sprite.getPositionY()+frame.getOffset().y/Constant.F_SMALL_SCALE);
			addChild(bottom,1,100011);
		}
	 }
	 
	 public StarbunkerTechnology.openEnabledType CheckBismarckCanBuild()
	 {
		 return StarbunkerTechnology.ShareInfo().CheckBismarckCanBuild();
	 }
	 public StarbunkerTechnology.openEnabledType CheckSpiritBombCanBuild()
	 {
		 return StarbunkerTechnology.ShareInfo().CheckSpiritBombCanBuild();
	 }
	 public StarbunkerTechnology.openEnabledType CheckSkyRunnerCanBuild()
	 {
		 return StarbunkerTechnology.ShareInfo().CheckSkyRunnerCanBuild();
	 }	 
	 public StarbunkerTechnology.openEnabledType CheckToxicCanBuild()
	 {
		 return StarbunkerTechnology.ShareInfo().CheckToxicCanBuild();
	 }	
	 public StarbunkerTechnology.openEnabledType CheckBloodRavenCanBuild()
	 {
		 return StarbunkerTechnology.ShareInfo().CheckBloodRavenCanBuild();
	 }
	
	public boolean AirInstituteUpdateTouch(MotionEvent event)
	{
		WYPoint p = _buildSprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,_buildSprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			// Needs enough EP, main base level 3 or more, and an institute not yet built.
			if (_node.price<=StarbunkerTechnology.ShareInfo().GetEP()&&StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=3&&!StarbunkerTechnology.ShareInfo().GetAirInstitute())
			{
				StarbunkerTechnology.ShareInfo().OpenAirInstitute();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				// RefreshAirInstituteView draws the three icons straight away.
				this.RefreshAirInstituteView();
				delegate.RefreshView();
			}
			else if (delegate!=null)
			{
				delegate.exChange();
			}
			return true;
		}
		return false;
	}

	public void AirFactoryTouch(MotionEvent event)
	{
		boolean isTouch = false;
		// Button first, then SkyRunner (0), Toxic (1) and BloodRaven (2).
		if (!isTouch)
			isTouch = this.AirFactoryUpdateTouch(event);
		if (!isTouch)
			isTouch = this.SkyRunnerTouch(event);
		if (!isTouch)
			isTouch = this.ToxicTouch(event);
		if (!isTouch)
			isTouch = this.BloodRavenTouch(event);
	}
	public void MutantCoreTouch(MotionEvent event)
	{
		boolean isTouch = false;
		// Button first, then Bismarck (0) and SpiritBomb (1).
		if (!isTouch)
			isTouch = this.MutantCoreUpdateTouch(event);
		if (!isTouch)
			isTouch = this.BismarckTouch(event);
		if (!isTouch)
			isTouch = this.SpiritBombTouch(event);
	}
	public boolean MutantCoreUpdateTouch(MotionEvent event)
	{
		WYPoint p = _buildSprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,_buildSprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			// Needs main base level 4 and enough EP; otherwise the touch calls exChange.
			if (_node.price<=StarbunkerTechnology.ShareInfo().GetEP()&&StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=4)
			{
				// At core level 1 or higher the touch returns false without charging or calling
				// exChange, so MutantCoreTouch goes on to the Bismarck and SpiritBomb checks.
				if (StarbunkerTechnology.ShareInfo().GetMutantCoreLV()>=1)
					return false;
				
				StarbunkerTechnology.ShareInfo().UpgradeMutantCoreLV();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				
				// move on to the next level's node, or stay on the current one at the top level
				String key = _node.key;
				_node = TechnologyInfo.ShareInfo().getNode(key, StarbunkerTechnology.ShareInfo().GetMutantCoreLV()+1);
				if (_node==null)
					_node = TechnologyInfo.ShareInfo().getNode(key, StarbunkerTechnology.ShareInfo().GetMutantCoreLV());

				RefreshViewSelf();
				this.RefreshMutantCoreUpdate();
				delegate.RefreshView();
			}
			else if (delegate!=null)
			{
				delegate.exChange();
			}			
			return true;
		}
		return false;
	}
	public boolean AirFactoryUpdateTouch(MotionEvent event)
	{
		WYPoint p = _buildSprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,_buildSprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			// Needs main base level 2 and enough EP; otherwise the touch calls exChange.
			if (_node.price<=StarbunkerTechnology.ShareInfo().GetEP()&&StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=2)
			{
				// At air level 2 or more the touch returns false, which lets the icon checks in
				// AirFactoryTouch run.
				if (StarbunkerTechnology.ShareInfo().GetAirLV()>=2)
					return false;
				
				StarbunkerTechnology.ShareInfo().UpgradeAirLV();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				
				String key = _node.key;
				// Going from level 1 to 2 asks for level 3's node and falls back to level 2 when
				// there is none.
				_node = TechnologyInfo.ShareInfo().getNode(key, StarbunkerTechnology.ShareInfo().GetAirLV()+1);
				if (_node==null)
					_node = TechnologyInfo.ShareInfo().getNode(key, StarbunkerTechnology.ShareInfo().GetAirLV());
				
				RefreshViewSelf();

				this.RefreshAirFactoryView();
				delegate.RefreshView();
			}
			else if (delegate!=null)
			{
				delegate.exChange();
			}
			return true;
		}
		return false;
	}

	/**
	 * Lower-left Air Factory icon at y = (155 + offset.y - 30) / scale. Built shows Toxic_1. Tags
	 * are 100002, 100022 and 100012. It is second in RefreshAirFactoryView, so ToxicTouch reads
	 * index 1.
	 */
	public void RefreshToxic() {

		SpriteFrame toxic;

		boolean isHaveToxic = StarbunkerTechnology.ShareInfo().GetToxic();
		if (isHaveToxic) {
			// 毒刺
			toxic = ZwoptexManager.getSpriteFrame(zwoptexName, "Toxic_1.png");

		} else {
			// 毒刺 灰
			toxic = ZwoptexManager.getSpriteFrame(zwoptexName, "Toxic_2.png");

		}

		Sprite toxic_sprite = Sprite.make(subTexture, toxic.getRect());
		toxic_sprite.setPosition(getTextureRect().size.width / 2
				+ (toxic.getOffset().x - 45f) / Constant.F_SMALL_SCALE,
				(toxic.getOffset().y + 155f - 30f) / Constant.F_SMALL_SCALE);
		addChild(toxic_sprite, 1, 100002);
		sprites.add(toxic_sprite);
		toxic_sprite.autoRelease();

		// 添加能源显示
		AtlasLabel ey = AtlasLabel.make(String.format("%d",
				StarbunkerTechnology.ShareInfo().GetToxicEP()), purple_number,
				map1);
		ey.scale(0.5f);
		ey.setPosition(toxic_sprite.getPositionX() + toxic.getRect().size.width
				- 52, toxic_sprite.getPositionY() - 50f / Constant.F_SMALL_SCALE);
		ey.setTag(100022);
		addChild(ey);

		if (CheckToxicCanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None) {
			SpriteFrame cb = ZwoptexManager.getSpriteFrame(zwoptexName,
					"canBuild.png");
			Sprite cbb = Sprite.make(subTexture, cb.getRect());
			cbb.setPosition(
					toxic_sprite.getPositionX() + cb.getOffset().x
							/ Constant.F_SMALL_SCALE,
					toxic_sprite.getPositionY() + cb.getOffset().y
							/ Constant.F_SMALL_SCALE);
			addChild(cbb, 1, 100012);
		}
	}

	/**
	 * Lower-right Air Factory icon. Built shows BloodRaven_1. Tags are 100003, 100023 and 100013.
	 * It is drawn third, so BloodRavenTouch reads index 2.
	 */
	public void RefreshBloodRaven() {

		SpriteFrame toxic;

		boolean isHaveToxic = StarbunkerTechnology.ShareInfo().GetBloodRaven();
		if (isHaveToxic) {
			// 血鸦
			toxic = ZwoptexManager
					.getSpriteFrame(zwoptexName, "BloodRaven_1.png");

		} else {
			// 血鸦 灰
			toxic = ZwoptexManager
					.getSpriteFrame(zwoptexName, "BloodRaven_2.png");

		}

		Sprite toxic_sprite = Sprite.make(subTexture, toxic.getRect());
		toxic_sprite.setPosition(getTextureRect().size.width / 2
				+ (toxic.getOffset().x + 45f) / Constant.F_SMALL_SCALE,
				(toxic.getOffset().y + 155f - 30f) / Constant.F_SMALL_SCALE);
		addChild(toxic_sprite, 1, 100003);
		sprites.add(toxic_sprite);
		toxic_sprite.autoRelease();

		// 添加能源显示
		AtlasLabel ey = AtlasLabel.make(String.format("%d",
				StarbunkerTechnology.ShareInfo().GetBloodRavenEP()),
				purple_number, map1);
		ey.scale(0.5f);
		ey.setPosition(toxic_sprite.getPositionX() + toxic.getRect().size.width
				- 41, toxic_sprite.getPositionY() - 50f / Constant.F_SMALL_SCALE);
		ey.setTag(100023);
		addChild(ey);

		if (CheckBloodRavenCanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None) {
			SpriteFrame cb = ZwoptexManager.getSpriteFrame(zwoptexName,
					"canBuild.png");
			Sprite cbb = Sprite.make(subTexture, cb.getRect());
			cbb.setPosition(
					toxic_sprite.getPositionX() + cb.getOffset().x
							/ Constant.F_SMALL_SCALE,
					toxic_sprite.getPositionY() + cb.getOffset().y
							/ Constant.F_SMALL_SCALE);
			addChild(cbb, 1, 100013);
		}

	}

	/**
	 * Four states. Below main base level 2 the button hides and the warning shows. At air level 0
	 * only the button shows. At level 1 the button shows with AirFactory_1.png. At level 2 or more
	 * the button hides and AirFactory_2.png is drawn from a fresh local texture.
	 */
	public void RefreshAirFacotryUpdate() {
		if (StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 2) {
			_buildSprite.setAlpha(0);
			if (label != null)
				label.setAlpha(0);
			RefreshWarningView(_node.warning);
		} else if (StarbunkerTechnology.ShareInfo().GetAirLV() < 1) {

			_buildSprite.setAlpha(255);
			if (label != null)
				label.setAlpha(255);

		} else if (StarbunkerTechnology.ShareInfo().GetAirLV() < 2) {
			_buildSprite.setAlpha(255);
			if (label != null)
				label.setAlpha(255);

			String chZwoptex = "technologytree_ch";
			if (_texture == null)
				_texture = Tools.makeTexture("technologytree_ch");

			ZwoptexManager.addZwoptex(chZwoptex, R.raw.technologytree_ch);
			Sprite airfactory = ZwoptexManager.makeSprite(chZwoptex,
					"AirFactory_1.png", _texture);
			removeChild(500, true);
			addChild(airfactory, 1, 500);

			airfactory
					.setPosition(
							getTextureRect().size.width / 2,
							getTextureRect().size.height
									- (140f / Constant.F_SMALL_SCALE));
		} else {

			_buildSprite.setAlpha(0);
			if (label != null)
				label.setAlpha(0);

			String chZwoptex = "technologytree_ch";
			Texture2D chTexture = Tools.makeTexture("technologytree_ch");

			ZwoptexManager.addZwoptex(chZwoptex, R.raw.technologytree_ch);
			Sprite airfactory = ZwoptexManager.makeSprite(chZwoptex,
					"AirFactory_2.png", chTexture);
			removeChild(500, true);
			addChild(airfactory, 1, 500);

			airfactory
					.setPosition(
							getTextureRect().size.width / 2,
							getTextureRect().size.height
									- (140f / Constant.F_SMALL_SCALE));
		}
	}

	/**
	 * Below main base level 4 the button hides with the warning, and at core level 0 the button
	 * shows. From level 1 the button hides and removeView clears old icons while keeping the
	 * label. Bismarck and SpiritBomb are then drawn as indices 0 and 1, and MutantCore_1.png fills
	 * tag 500.
	 */
	public void RefreshMutantCoreUpdate() {
		if (StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 4) {
			_buildSprite.setAlpha(0);
			if (label != null)
				label.setAlpha(0);
			RefreshWarningView(_node.warning);
		} else if (StarbunkerTechnology.ShareInfo().GetMutantCoreLV() < 1) {

			_buildSprite.setAlpha(255);
			if (label != null)
				label.setAlpha(255);

		} else {
			_buildSprite.setAlpha(0);
			if (label != null)
				label.setAlpha(0);
			removeView();
			RefreshBismarck();
			RefreshSpiritBomb();

			String chZwoptex = "technologytree_ch";
			if (_texture == null)
				_texture = Tools.makeTexture("technologytree_ch");
			ZwoptexManager.addZwoptex(chZwoptex, R.raw.technologytree_ch);
			Sprite monthershipUp = ZwoptexManager.makeSprite(chZwoptex,
					"MutantCore_1.png", _texture);
			removeChild(500, true);
			addChild(monthershipUp, 1, 500);

			monthershipUp
					.setPosition(
							getTextureRect().size.width / 2,
							getTextureRect().size.height
									- (140f / Constant.F_SMALL_SCALE));
		}
	}

	/**
	 * Icons appear once the air level is 1 or more. removeView comes first, so refreshes after an
	 * upgrade replace the icons instead of stacking them. The Update step then sets the button and
	 * picture.
	 */
	public void RefreshAirFactoryView() {
		// 空军工厂建成后显示其科技
		if (!(StarbunkerTechnology.ShareInfo().GetAirLV() < 1)) {
			removeView();
			RefreshSkyRunner();

			// 毒刺
			RefreshToxic();

			// 血鸦
			RefreshBloodRaven();
		}

		RefreshAirFacotryUpdate();

	}

	public boolean AirMonthershipUpdateTouch(MotionEvent touch) {
		WYPoint pos = _buildSprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {

			// Unlocking needs enough EP, main base level 3 or more and a mothership not yet
			// unlocked. A failed check hands off to delegate.exChange() instead.
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()
					&& StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 3
					&& !StarbunkerTechnology.ShareInfo().GetMonthership()) {
				// 解锁成功
				StarbunkerTechnology.ShareInfo().OpenMonthership();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				// The mothership has no icons, so this refresh only hides the button and sets the
				// picture.
				RefreshAirMothershipView();
				delegate.RefreshView();
			} else {
				if (delegate != null) {
					delegate.exChange();
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Opens the workshop once. It needs enough EP, main base level 3 and a workshop that is not
	 * yet open.
	 */
	public boolean AirWorkshopUpdateTouch(MotionEvent touch) {
		WYPoint pos = _buildSprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {
			// 开启出兵
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()
					&& StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 3
					&& !StarbunkerTechnology.ShareInfo().GetAirWorkshop()) {
				// 解锁成功
				StarbunkerTechnology.ShareInfo().OpenAirWorkshop();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				// Draws the four air attack icons at once.
				RefreshWorkShopUpdate();
				delegate.RefreshView();
			} else {
				if (delegate != null) {
					delegate.exChange();
				}

			}
			return true;
		}
		return false;
	}

	public boolean FootAttackLV1(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}

		// Index 0, foot attack level 1 from RefreshEngineeringUpdate.
		Sprite sprite = sprites.get(0);

		if (sprite == null) {
			return false;
		}

		WYPoint pos = sprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {
			ShowSubMenu(
					WYPoint.make(sprite.getPositionX(), sprite.getPositionY()),
					"footAttackLV1");
			return true;
		}

		return false;
	}

	public boolean FootAttackLV2(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}

		// Index 1, foot attack level 2.
		Sprite sprite = sprites.get(1);

		if (sprite == null) {
			return false;
		}

		WYPoint pos = sprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {
			ShowSubMenu(
					WYPoint.make(sprite.getPositionX(), sprite.getPositionY()),
					"footAttackLV2");
			return true;
		}
		return false;
	}

	public boolean FootAttackLV3(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}

		// Index 2, foot attack level 3.
		Sprite sprite = sprites.get(2);

		if (sprite == null) {
			return false;
		}

		WYPoint pos = sprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {
			ShowSubMenu(
					WYPoint.make(sprite.getPositionX(), sprite.getPositionY()),
					"footAttackLV3");
			return true;
		}
		return false;
	}

	public boolean FootAttackLV4(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}
		// Index 3, foot attack level 4.
		Sprite sprite = sprites.get(3);

		if (sprite == null) {
			return false;
		}

		WYPoint pos = sprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {
			ShowSubMenu(
					WYPoint.make(sprite.getPositionX(), sprite.getPositionY()),
					"footAttackLV4");
			return true;
		}
		return false;
	}

	public boolean AirAttackLV1(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}

		// Index 0, air attack level 1 from RefreshWorkShopUpdate.
		Sprite sprite = sprites.get(0);

		if (sprite == null) {
			return false;
		}

		WYPoint pos = sprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {
			ShowSubMenu(
					WYPoint.make(sprite.getPositionX(), sprite.getPositionY()),
					"AirAttackLV1");
			return true;
		}
		return false;
	}

	public boolean AirAttackLV2(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}

		// Index 1, air attack level 2.
		Sprite sprite = sprites.get(1);

		if (sprite == null) {
			return false;
		}

		WYPoint pos = sprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {
			ShowSubMenu(
					WYPoint.make(sprite.getPositionX(), sprite.getPositionY()),
					"AirAttackLV2");
			return true;
		}
		return false;
	}

	public boolean AirAttackLV3(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}

		// Index 2, air attack level 3.
		Sprite sprite = sprites.get(2);

		if (sprite == null) {
			return false;
		}

		WYPoint pos = sprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {
			ShowSubMenu(
					WYPoint.make(sprite.getPositionX(), sprite.getPositionY()),
					"AirAttackLV3");
			return true;
		}
		return false;
	}

	public boolean AirAttackLV4(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}

		// Index 3, air attack level 4.
		Sprite sprite = sprites.get(3);

		if (sprite == null) {
			return false;
		}

		WYPoint pos = sprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, sprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {
			ShowSubMenu(
					WYPoint.make(sprite.getPositionX(), sprite.getPositionY()),
					"AirAttackLV4");
			return true;
		}
		return false;
	}

	public void AirMonthershipTouch(MotionEvent touch) {
		boolean isTouch = false;

		// 解锁空艇武器
		if (!isTouch) {
			// Only the unlock button is checked, because the mothership has no icons.
			isTouch = AirMonthershipUpdateTouch(touch);
		}
	}

	public void AirWorkShopTouch(MotionEvent touch) {
		boolean isTouch = false;

		// 解锁空艇
		if (!isTouch) {
			// Button first, then air attack levels 1 to 4 at indices 0 to 3.
			isTouch = AirWorkshopUpdateTouch(touch);
		}

		if (!isTouch) {
			isTouch = AirAttackLV1(touch);
		}

		if (!isTouch) {
			isTouch = AirAttackLV2(touch);
		}

		if (!isTouch) {
			isTouch = AirAttackLV3(touch);
		}

		if (!isTouch) {
			isTouch = AirAttackLV4(touch);
		}
	}

	/**
	 * Returns true for every touch, whether handled or not. The sub menu buy button is checked
	 * first, so a press on it never also reaches the building's own handlers. Otherwise the touch
	 * goes to the chain for _node.key, and keys without a chain do nothing.
	 */
	public boolean checkTouch(MotionEvent touch) {
		boolean isTouch = checkSubMenu(touch);

		if (!isTouch) {
			// 未触摸到子菜单,按节点分发
			if ("Barrack".equals(_node.key)) {
				BarrackTouch(touch);
			} else if ("PhantomAcadamy".equals(_node.key)) {
				PhantomAcadamyTouch(touch);
			} else if ("mainBase".equals(_node.key)) {
				MainBaseTouch(touch);
			} else if ("FootInstitute".equals(_node.key)) {
				FootInstituteTouch(touch);
			} else if ("Engineering".equals(_node.key)) {
				EngineeringTouch(touch);
			} else if ("MechanicFactory".equals(_node.key)) {
				MechanicFactoryTouch(touch);
			} else if ("MechanicWorkshop".equals(_node.key)) {
				MechanicWorkshopTouch(touch);
			} else if ("MechanicInstitute".equals(_node.key)) {
				MechanicInstituteTouch(touch);
			} else if ("Magazine".equals(_node.key)) {
				MagazineTouch(touch);
			} else if ("AirFactory".equals(_node.key)) {
				AirFactoryTouch(touch);
			} else if ("AirInstitute".equals(_node.key)) {
				AirInstituteTouch(touch);
			} else if ("AirWorkshop".equals(_node.key)) {
				AirWorkShopTouch(touch);
			} else if ("Mothership".equals(_node.key)) {
				AirMonthershipTouch(touch);
			} else if ("MutantCore".equals(_node.key)) {
				MutantCoreTouch(touch);
			}
		}

		return true;
	}

	/**
	 * 未下载资源包时提示下载新科技资源包
	 */
	public boolean showDonwloadDialog() {
		// Reads downloaded_key from the shared preferences held by StarbunkerClass, with false
		// when the key is absent.
		boolean bDownLoadedTechnology = StarbunkerClass.sp.getBoolean(
				"downloaded_key", false);
		if (!bDownLoadedTechnology) {
			// Sets the static isTechnologyDownload flag on StarbunkerClass before the dialog is
			// shown.
			StarbunkerClass.isTechnologyDownload = true;
			// Dialog creation and display are posted to the Android UI thread with runOnUiThread.
			StarbunkerClass.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The builder is kept in a static field and configured only on the first call;
					// later calls reuse it and show a new dialog. setCancelable(false) keeps the
					// back key from dismissing it.
					if (StarbunkerClass.builder == null) {
						StarbunkerClass.builder = new AlertDialog.Builder(
								StarbunkerClass.getInstance());
						StarbunkerClass.builder.setCancelable(false);
						StarbunkerClass.builder
								.setMessage("继续游戏,建议使用WI-FI下载资源包,下载成功奖励5000晶石!");
						StarbunkerClass.builder.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Confirm pushes the download scene; cancel only closes
										// the dialog.
										Director.getInstance().pushScene(
												DownloadScene.shareScene());
									}
								});
						StarbunkerClass.builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										return;
									}
								});
					}
					StarbunkerClass.builder.show();
				}
			});
			// Returns false here, before the dialog has been answered, so callers skip opening the
			// sub menu.
			return bDownLoadedTechnology;
		} else {// 已经下载了,返回true
			// Returns true once the pack is recorded as downloaded.
			return bDownLoadedTechnology;
		}

	}
	
}
