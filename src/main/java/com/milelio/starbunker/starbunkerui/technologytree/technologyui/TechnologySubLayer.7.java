package com.milelio.starbunker.starbunkerui.technologytree.technologyui;
import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TechnologyInfo;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;
import java.util.List;

/**
 * Panel for one building in the technology tree. Icons go into sprites in the order they are
 * added, and the touch handlers read them back by fixed index. The tag scheme is: icons 100000+n,
 * can-build markers 100010+n, EP labels 100020+n.
 */
public class TechnologySubLayer extends Sprite {
	Texture2D					_texture;
	String						zwoptexName;
	Texture2D					subTexture;
	
	AtlasLabel					label;
	
	List<Sprite> 				sprites;
	
	Sprite 						_buildSprite;
	
	TechnologyNode				_node;
	
	public TechnologyLayer		delegate;
	
	
	/**
	 * Handlers run in order and the chain stops at the first one that returns true, so a touch is
	 * handled at most once.
	 */
	public void AirInstituteTouch(MotionEvent touch) {
		boolean result = false;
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
		
		// Index 1 must be the tank icon, index 0 the firebat and index 2 the thor. The icons must
		// therefore be added to sprites in that order.
		Sprite sprite = sprites.get( 1 );
		if ( sprite == null ) {
			return false;
		}
		
		WYPoint point = sprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			// The submenu opens only when showDonwloadDialog() returns true. Otherwise this
			// returns false and the touch passes to the next handler.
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
	
	
	public boolean MechanicFactoryUpdateTouch(MotionEvent touch) {
		WYPoint point = _buildSprite.convertTouchToNodeSpace(touch);
		
		WYRect rect = WYRect.make( 0, 0, _buildSprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height);
		boolean result = rect.containsPoint( point );		
		if ( result ) {
			// A purchase needs enough EP, main base level 1 or higher, and a mechanic level below
			// 2. So this button can raise the factory to level 2 at most.
			if ( _node.price <= StarbunkerTechnology.ShareInfo().GetEP() && StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 1 && StarbunkerTechnology.ShareInfo().GetMechanicLV() < 2 ) {
				StarbunkerTechnology.ShareInfo().UpgradeMechanicLV();
				StarbunkerTechnology.ShareInfo().ChangeEP( 0 - _node.price );
				
				// The key is kept before _node is replaced, because both lookups below need it.
				String key = _node.key;
				
				// Shows the next level's node. For example, after an upgrade to level 2 this asks
				// for level 3. If that lookup returns null, it falls back to the level 2 node.
				_node = TechnologyInfo.ShareInfo().getNode(key, StarbunkerTechnology.ShareInfo().GetMechanicLV()+1);
				
				if ( _node == null ) {
					_node = TechnologyInfo.ShareInfo().getNode(key, StarbunkerTechnology.ShareInfo().GetMechanicLV());
				}
				
				RefreshViewSelf();
				RefreshMechanicFactoryView();
				delegate.RefreshView();
			} else {
				if ( delegate != null )
					delegate.exChange();
			}
			
			// The touch counts as consumed whether or not the purchase happened, so the icon
			// handlers never see a touch on the build button.
			return true;
		}
		
		return false;
	}
	
	public void MechanicFactoryTouch(MotionEvent touch) {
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
	 * Shows the "_2" frame once researched and the "_1" frame otherwise. Adds the icon (tag
	 * 100000), its EP label (100020) and, when a build is possible, a can-build marker (100010).
	 */
	public void RefreshmechanAttackLV1() {
		SpriteFrame spriteFrame = null;
		if ( StarbunkerTechnology.ShareInfo().MechanicAttackLV1()) {
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "mechanicRttackLV1_2.png");
		} else 
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "mechanicRttackLV1_1.png");
		
		Sprite iconSprite = Sprite.make(subTexture, spriteFrame.getRect());
		// Icons form a two-by-two grid around the horizontal centre: ±45 on x, and rows at 255 and
		// 155 on y, all divided by F_SMALL_SCALE. For example, with a zero frame offset, LV1 sits
		// at x = width/2 − 45/scale and y = 195/scale.
		iconSprite.setPosition(getTextureRect().size.width/2.0f + (spriteFrame.getOffset().x - 45)/Constant.F_SMALL_SCALE, (255.0f + spriteFrame.getOffset().y - 60)/Constant.F_SMALL_SCALE);
		addChild(iconSprite,1,100000);
		sprites.add( iconSprite );
		iconSprite.autoRelease();
		
		AtlasLabel atlasLabel = AtlasLabel.make( String.format("%d", StarbunkerTechnology.ShareInfo().GetMechanicAttackLV1EP()), purple_number, map1 );
		atlasLabel.scale( 0.5f );
		// The label sits at the icon's x plus the frame width minus 50, and 50/scale below the
		// icon.
		atlasLabel.setPosition(iconSprite.getPositionX() + spriteFrame.getRect().size.width - 50, iconSprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
		atlasLabel.setTag(100020);
		addChild( atlasLabel );
		
		// Any result other than openEnabled_None shows the marker.
		if ( CheckMechanicAttackLV1CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None )
		{
			// spriteFrame is reused here, so the offsets below belong to the canBuild frame and
			// not to the icon's frame.
			spriteFrame = ZwoptexManager.getSpriteFrame(zwoptexName, "canBuild.png");
			Sprite canbuildSprite = Sprite.make(subTexture, spriteFrame.getRect());
			canbuildSprite.setPosition(iconSprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, iconSprite.getPositionY() + spriteFrame.getOffset().y/Constant.F_SMALL_SCALE);
			addChild(canbuildSprite,1,100010);
		}
	}
	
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
	 * There are three states. With main base below level 2, the build button is hidden and the
	 * warning is shown. With the workshop not yet opened, the build button is shown. Once the
	 * workshop is open, the button is hidden and the four research icons and the workshop sprite
	 * are rebuilt.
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
			
			// This runs before the icons are rebuilt. Each Refresh call appends to sprites and
			// adds tagged children, and the touch handlers rely on indices 0 to 3.
			removeViews();
			
			// The call order fixes the list order: LV1 at index 0 through LV4 at index 3, matching
			// MechanicAttackLV1..LV4.
			RefreshmechanAttackLV1();
			RefreshmechanAttackLV2();
			RefreshmechanAttackLV3();
			RefreshmechanAttackLV4();
			
			String zwoptexName = "technologytree_ch";
			
			// The texture is made once and reused on later refreshes.
			if ( _texture == null ) {
				_texture = Tools.makeTexture("technologytree_ch");
			}

			ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
			
			Sprite sprite = ZwoptexManager.makeSprite( zwoptexName, "MechanicWorkshop.png", _texture );
			// The old tag 500 child is removed first, so repeated refreshes keep a single workshop
			// sprite.
			removeChild(500, true);
			addChild(sprite,1,500);
			// Centred horizontally, 140/scale below the top edge.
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
			// The workshop opens when EP covers the price and main base is level 2 or higher. On
			// success the view refreshes at once, and the build button is hidden from then on.
			if ( _node.price <= StarbunkerTechnology.ShareInfo().GetEP() && StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 2 ) {
				StarbunkerTechnology.ShareInfo().OpenMechanicWorkshop();
				StarbunkerTechnology.ShareInfo().ChangeEP( 0 - _node.price );				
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
	
	/**
	 * Unlike the unit icons, this always opens the submenu on a hit and does not depend on
	 * showDonwloadDialog(). Index 0 is the LV1 icon.
	 */
	public boolean MechanicAttackLV1(MotionEvent touch) {
		if ( sprites.isEmpty() ) {
			return false;
		}
		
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
	
	/**
	 * The build button is tested first, then the four research icons in list order.
	 */
	public void MechanicWorkshopTouch(MotionEvent touch) {
		boolean result = false;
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
	 * Uses the same tags as the LV1 mechanic-attack icon (100000, 100010, 100020). It is centred
	 * horizontally without the ±45 shift, and its label offset uses 41 instead of 50.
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
	

	/**
	 * The glyph texture and character map for every EP AtlasLabel. They must be set before any
	 * Refresh method runs.
	 */
	private Texture2D purple_number;
	private CharMap map1;
}
