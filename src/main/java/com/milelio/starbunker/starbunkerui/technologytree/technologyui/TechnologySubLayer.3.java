package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;
import java.util.List;

public class TechnologySubLayer extends Sprite {
	
	List<Sprite> sprites;
	TechnologyNode _node;
	String zwoptexName;
	Sprite _iconSprite;
	Sprite _nameSprite;
	Label _descLabel;
	Label _warningLabel;
	Sprite _buildSprite;
	
	Texture2D subTexture;
	Texture2D _texture;
	CharMap map;
	AtlasLabel label;
	Texture2D blue_number;
	Texture2D grey_number;
	private Texture2D purple_number;
	private CharMap map1;
	
	/**
	 * Needs _nameSprite, and does nothing when _node is null.
	 */
	public void RefreshNameView() {
		if (_node != null) {
			SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,String.format("%s_name.png", _node.key));
			
			// The name frame is not in the panel atlas. The fallback atlas texture is created once
			// and kept in _texture for later calls.
			if (frame == null) {
				if (_texture == null) 
					_texture = Tools.makeTexture("technologytree_ch");
				frame = ZwoptexManager.getSpriteFrame("technologytree_ch", String.format("%s_name.png", _node.key));
				_nameSprite.setTexture(_texture);
			}
			else {
				// A frame with zero width and height counts as missing, and the name falls back to
				// the "technologytree_ch" atlas.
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
	 * Builds a new icon from the given sprite's texture and rect. A null sprite leaves the current
	 * icon untouched.
	 */
	public void RefreshIconView(Sprite sprite) {
		if (sprite != null) {
			if (_iconSprite != null) {
				_iconSprite.autoRelease();
				_iconSprite = null;
			}
			
			_iconSprite = Sprite.make(sprite.getTexture(), sprite.getTextureRect());
			
			// Tag 500 marks the icon, so removing it first leaves only one icon child.
			removeChild(500, true);
			addChild(_iconSprite, 1, 500);
			
			// The icon is centred horizontally, 140 / F_SMALL_SCALE below this panel's top edge;
			// with a scale of 2 that is 70.
			_iconSprite.setPosition(this.getTextureRect().size.width / 2, this.getTextureRect().size.height - 140 / Constant.F_SMALL_SCALE);
		}
	}
	
	/**
	 * Rebuilds the description label, so _node must be set. The old label is removed first so
	 * repeated calls don't stack labels.
	 */
	public void RefreshDescView() {
		if (_descLabel != null) {
			removeChild(_descLabel, true);
			_descLabel = null;
		}
		
		_descLabel = Label.make(_node.desc, 26 / Constant.F_SMALL_SCALE, 190 / Constant.F_SMALL_SCALE, "minifont.ttf");
		_descLabel.setPosition(45 / Constant.F_SMALL_SCALE, this.getTextureRect().size.height - 230 / Constant.F_SMALL_SCALE);
		// The anchor is the top-left corner, so wrapped lines grow downward from the position
		// within the 190 / F_SMALL_SCALE width.
		_descLabel.setAnchorPercent(0, 1);
		_descLabel.setColor(WYColor3B.make(76, 160, 220));
		_descLabel.autoRelease(true);
		
		addChild(_descLabel);
	}
	
	/**
	 * Uses the same layout as the description, but 450 below the top and in red. The old warning
	 * is removed first.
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
	 * Rebuilds the build button. Removing all children drops the previous price label before the
	 * new one is added.
	 */
	public void RefreshBuildView() {
		_buildSprite.setAlpha(255);
		_buildSprite.removeAllChildren(true);
		
		map = CharMap.make();
		map.autoRelease();
		// Each entry maps a character code to a cell of the number strip. Codes 46 to 57 are '.',
		// '/' and '0' to '9', at x = 13 * (code - 46), so '5' (53) starts at x = 91. Cells are
		// 13.8 wide but only 13 apart, so neighbouring cells overlap by 0.8.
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
		
		// A price equal to the current EP counts as affordable.
		if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()) {
			rect = ZwoptexManager.getFrameRect(zwoptexName, "btnBuild_1.png");
			
			_buildSprite.setTextureRect(rect);
			
			if (blue_number == null)
				blue_number = Tools.makeTexture("blue_number");
			
			label = AtlasLabel.make(String.format("%d", _node.price),blue_number, map);
		
			label.setAnchorPercent(0, 0.5f);
			label.setPosition(105 / Constant.F_SMALL_SCALE, 27 / Constant.F_SMALL_SCALE);
			label.scale(1 / Constant.F_SMALL_SCALE);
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
		
		// These fields are cleared after each call, so the null checks above create the char map
		// and number textures afresh next time, unless other code sets them in between.
		map = null;
		blue_number = null;
		grey_number = null;
	}
	
	/**
	 * Picks the sub-menu by exact, case-sensitive key, and an unknown key draws nothing. Calling
	 * equals on the literal keeps a null key from throwing.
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
	 * Draws foot attack level 1: the level frame, its EP price and, unless the state is
	 * openEnabled_None, a canBuild marker. subTexture, purple_number, map1 and sprites must
	 * already be set. Tags are 100000 + n for the level sprite, 100010 + n for the marker and
	 * 100020 + n for the price label, where n is the level minus one. The air rows reuse the same
	 * tags.
	 */
	public void RefreshFootAttackLV1() {
		SpriteFrame frame = null;
    	
    	if (StarbunkerTechnology.ShareInfo().FootAttackLV1())
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "footRttackLV1_2.png");
    	else
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "footRttackLV1_1.png");
    	
    	Sprite levelSprite = Sprite.make(subTexture, frame.getRect());
    	// The left column is offset by -45 and the right column by +45. For levels 1 and 2, y =
    	// (255 + offset.y - 50) / F_SMALL_SCALE. For levels 3 and 4 it uses 175 and -70 instead.
    	// With a zero offset and a scale of 1 these give 205 and 105.
    	levelSprite.setPosition(this.getTextureRect().size.width / 2 + (frame.getOffset().x - 45) / Constant.F_SMALL_SCALE, (255 + frame.getOffset().y - 50) / Constant.F_SMALL_SCALE);
    	addChild(levelSprite, 1, 100000);
    	// Level sprites are also kept in sprites; the price labels and markers are not.
    	sprites.add(levelSprite);
    	levelSprite.autoRelease();
    	
    	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetFootAttackLV1EP()), purple_number, map1);
    	label.scale(0.5f);
    	label.setPosition(levelSprite.getPositionX() + frame.getRect().size.width - 50, levelSprite.getPositionY() - 50 / Constant.F_SMALL_SCALE);
    	label.setTag(100020);
    	addChild(label);
    	label.autoRelease();
    	
    	// Any state other than openEnabled_None gets the marker.
    	if (CheckFootAttackLV1CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None) {
        	frame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
        	Sprite bottom = Sprite.make(subTexture, frame.getRect());
        	
        	bottom.setPosition(levelSprite.getPositionX() + frame.getOffset().x / Constant.F_SMALL_SCALE, levelSprite.getPositionY() + frame.getOffset().y / Constant.F_SMALL_SCALE);
        	addChild(bottom, 1, 100010);
    	}
	}
	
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
	 * Unlike the foot rows, the air rows show the "_1" frame when the level is owned and "_2" when
	 * it is not.
	 */
	public void RefreshAirAttackLV1() {
		SpriteFrame frame = null;
    	
    	if (StarbunkerTechnology.ShareInfo().AirAttackLV1())
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "AirRttackLV1_1.png");
    	else
    		frame = ZwoptexManager.getSpriteFrame(zwoptexName, "AirRttackLV1_2.png");
    	
    	Sprite levelSprite = Sprite.make(subTexture, frame.getRect());
    	// Both air rows subtract 70. With a zero offset and a scale of 1, y is 185.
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

}
