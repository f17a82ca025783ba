package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import com.milelio.starbunker.R;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology.openEnabledType;
import com.milelio.starbunker.starbunkerclass.TechnologyInfo;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A panel sprite sized to the "tech_bg.png" frame of the sub tree atlas. It shows one technology's
 * name and build button, plus a picture, unit sprites and purple EP numbers depending on which
 * Refresh method runs.
 */
public class TechnologySubLayer extends Sprite {
	
	final int SUN_NODE_TAG = 100000;
	final int HEIGHT = 155;
	AtlasLabel label;
	public TechnologyLayer delegate;

	TechnologyNode _node;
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

	String _subKey;

	Sprite _buildSprite;
	CharMap map = null;
	List<Sprite> sprites = new ArrayList<Sprite>(3);

	//不足的字体
	Label _warningLabel;

	Texture2D subTexture;
	Texture2D _texture;
	
	Sprite btnSubBuild;
	
	String zwoptexName = "subtechnologytree_ch";

	Texture2D blue_number;

	Texture2D grey_number;

	TargetSelector footInstituteSelector = null;

	private Texture2D purple_number = null;

	private CharMap map1 = null;
	
	/**
	 * Only makes the sprite. initWithSubTexture must run before any Refresh method, because those
	 * read subTexture, map1 and purple_number, which are set there.
	 */
	protected TechnologySubLayer(Texture2D tex) {
		super(tex);
	}
	
	
	
	/**
	 * Returns this so it can be chained after construction. If texture2 is null, _texture is
	 * created later by the barrack and main base refreshes.
	 */
	public TechnologySubLayer initWithSubTexture(Texture2D texture,
			Texture2D texture2, Map<String, PicNode> picDic, Map<String, PicNode> picDict2) {
		
		// glyphs of the purple number strip, mapped to the characters '.' through '9'
		 map1 = CharMap.make();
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
    	 
    	 purple_number = Tools.makeTexture("purple_number");
		
		
		_isMainbaseShowWaring = true;
		
		sublayerFrameDict = picDic;
		
		_picDict = picDict2;

		subTexture = texture;

		_texture = texture2;
		subTexture = Tools.makeTexture("subtechnologytree_ch");
		// The atlas must be registered under zwoptexName before any frame lookup or makeSprite
		// call on that name.
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.subtechnologytree_ch);
		WYRect frameRect = ZwoptexManager.getFrameRect(zwoptexName, "tech_bg.png");
		// This makes the layer's size equal to the background frame. Every position below that
		// uses getTextureRect is relative to that frame.
		this.setTextureRect(frameRect);
		
		
		_nameSprite = ZwoptexManager.makeSprite(zwoptexName, "mainBase_name.png", subTexture);
		this.addChild(_nameSprite);
		// Pixel offsets are divided by F_SMALL_SCALE so they shrink with the assets. With a scale
		// of 2, the 45 becomes 22.5.
		_nameSprite.setPosition(this.getTextureRect().size.width / 2, this.getTextureRect().size.height - 45/Constant.F_SMALL_SCALE);
		
		_buildSprite = ZwoptexManager.makeSprite(zwoptexName, "btnBuild_1.png", subTexture);
		_buildSprite.setPosition(180 / Constant.F_SMALL_SCALE, 20/Constant.F_SMALL_SCALE);
		this.addChild(_buildSprite);
		
		_subSprite = ZwoptexManager.makeSprite(zwoptexName, "sub_bg.png", subTexture);
		// Starts invisible, anchored at its bottom right corner, and at z 20 so it sits above the
		// other children.
		_subSprite.setAlpha(0);
		_subSprite.setAnchorPercent(1, 0);
		this.addChild(_subSprite, 20);
		
		_subKey = null;
		return this;
	}
	
	public void dealloc(){
		
		this._node = null;
		
		// Clears the map the caller passed as picDic, so the caller sees it empty too.
		if (sublayerFrameDict != null) {
			
			sublayerFrameDict.clear();
			
			sublayerFrameDict = null;
		}
		this._nameSprite = null;
		this._iconSprite = null;
		this._subSprite = null;
		this._subBuildSprite = null;
		// This layer tears down its delegate. The null checks let a second dealloc skip what was
		// already released.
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
	 * These checks forward to the shared StarbunkerTechnology. Any result other than
	 * openEnabled_None draws the canBuild marker.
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
	
	public void RefreshMarine(){
		
		SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName, "marine_2.png");
		Sprite marineSprite = ZwoptexManager.makeSprite(zwoptexName, "marine_2.png", subTexture);
		// The marine always uses its _2 frame. With a frame offset y of 0, y is (255 - 40) = 215
		// before scaling.
		marineSprite.setPosition(this.getTextureRect().size.width / 2,
				                 (255 + frame.getOffset().y - 40)/Constant.F_SMALL_SCALE);
		this.addChild(marineSprite,1,SUN_NODE_TAG);
		sprites.add(marineSprite);
		
		marineSprite.autoRelease();
	}
	public void RefreshShining(){
		
		SpriteFrame frame;
		// Registers the atlas again before the frame lookups below.
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.subtechnologytree_ch);
		// An unlocked shining uses the _2 frame and a locked one uses the _1 frame.
		if(StarbunkerTechnology.ShareInfo().GetShining()){
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "shining_2.png");
		}else{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "shining_1.png");
		}
		
		Sprite shiningSprite = Sprite.make(subTexture,frame.getRect());
		// +45 puts shining right of centre, and the reaper's -45 mirrors it. With offsets of 0, y
		// is 155 - 20 = 135 before scaling.
		shiningSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x + 45)/Constant.F_SMALL_SCALE
				, (frame.getOffset().y + HEIGHT - 20.0f)/Constant.F_SMALL_SCALE);
		this.addChild(shiningSprite,2,SUN_NODE_TAG+1);
		
		sprites.add(shiningSprite);
		shiningSprite.autoRelease();
		
		// The EP value is drawn with purple_number glyphs through map1, at half size.
		AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetShiningEP()),purple_number,map1);
		label.scale(0.5f);
		label.setPosition(shiningSprite.getPositionX()+frame.getRect().size.width-50, shiningSprite.getPositionY()-50/Constant.F_SMALL_SCALE);
		label.setTag(100021);
		this.addChild(label);
		
		if(CheckShiningCanBuild() != openEnabledType.openEnabled_None){
			
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
			Sprite canbuild = Sprite.make(subTexture,frame.getRect());
			// The marker sits at the unit sprite's position, shifted by the marker frame's own
			// offset.
			canbuild.setPosition(shiningSprite.getPositionX()+frame.getOffset().x/Constant.F_SMALL_SCALE,
					             shiningSprite.getPositionY()+frame.getOffset().y/Constant.F_SMALL_SCALE);
			canbuild.autoRelease();
			this.addChild(canbuild,1,SUN_NODE_TAG+11);
		}
	}
	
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
	
	public void RefreshBarrackUpdate(){
		
		
		// Below barrack level 2 the build button shows. From level 2 up it is hidden and
		// Barrack_<level>.png is shown instead, for example "Barrack_3.png" at level 3.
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
			if (_texture == null) {
				_texture = Tools.makeTexture(zwoptexName);
			}
			
			ZwoptexManager.addZwoptex(zwoptexName,R.raw.technologytree_ch);
			Sprite mainBaseSprite = ZwoptexManager.makeSprite(zwoptexName,String.format("Barrack_%d.png", StarbunkerTechnology.ShareInfo().GetBarrackLV()),_texture);
			
			// Removing tag 500 first makes repeated refreshes replace the picture instead of
			// stacking copies.
			this.removeChild(500, true);
			
			this.addChild(mainBaseSprite,1,500);
			mainBaseSprite.setPosition(this.getTextureRect().size.width / 2,
					             (this.getTextureRect().size.height - 140/Constant.F_SMALL_SCALE));
			
			
		}
	}
	
	public void RefreshMainBaseUpdate(){
		
		boolean flag = false;

		// Upgrading stops at main base level 4. The button shows only below that and when the
		// delegate allows the next level. The delegate must be set.
		if (StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 4) {
			flag = true;
		}
		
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
				String key = _node.key;
				
				TechnologyNode nextNode = TechnologyInfo.ShareInfo().getNode(key,StarbunkerTechnology.ShareInfo().GetMainBaseLV());
				RefreshWarningView(nextNode.warning);
				
			} else {
				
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
		// Reset after every refresh, so turning the warning off lasts for one call only.
		_isMainbaseShowWaring = true;
		
	}
	
 /**
  * Clears the view, redraws the marine, shining and reaper sprites, then sets the barrack button
  * or picture.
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
	
	public void RefreshPhantomUpdate(){
		
		
		// The Phantom picture uses _texture without creating it, so _texture must already be set
		// here.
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
    
	public void RefreshStinger(){
		
			
		SpriteFrame frame;
		// Here an unlocked stinger uses the _1 frame and a locked one uses the _2 frame.
		if(StarbunkerTechnology.ShareInfo().GetStinger()){
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "stinger_1.png");
		}else{
			frame = ZwoptexManager.getSpriteFrame(zwoptexName, "stinger_2.png");
		}
		
		Sprite stingerSprite = Sprite.make(subTexture,frame.getRect());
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
	
}
