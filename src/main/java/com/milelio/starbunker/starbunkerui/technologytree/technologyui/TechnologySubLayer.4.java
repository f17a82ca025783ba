package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import com.milelio.starbunker.R;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ZwoptexManager;
import java.util.List;

public class TechnologySubLayer extends Sprite {
  List<Sprite> sprites;
  public TechnologyLayer delegate;

  String zwoptexName;
  TechnologyNode _node;
  Sprite _buildSprite;
  Sprite btnSubBuild;
  Sprite _subSprite;
  Texture2D _texture;
  Texture2D subTexture;
  String _subKey;
	
  public void RefreshAirAttackLV3(){
    SpriteFrame spriteFrame = null;
    if ( StarbunkerTechnology.ShareInfo().AirAttackLV3() )
      spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "AirRttackLV3_1.png");
    else
      spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "AirRttackLV3_2.png");

    Sprite sprite = Sprite.make(this.subTexture, spriteFrame.getRect());
    // x is centred on this layer and shifted 45 left before scaling, so LV3 and LV4 sit mirrored.
    // With F_SMALL_SCALE 1 and a frame offset of (0, 0), this gives width/2 - 45 and y = 95.
    sprite.setPosition( this.getTextureRect().size.width/2 + (spriteFrame.getOffset().x - 45)/Constant.F_SMALL_SCALE, (175 + spriteFrame.getOffset().y - 80)/Constant.F_SMALL_SCALE);
    this.addChild( sprite, 1, 100002 );
    sprites.add(sprite);
    sprite.autoRelease();
	
	// EP cost label next to the entry
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetAirAttackLV3EP() ), purple_number, map1);
	label.scale(0.5f);
	// The label sits 50 in from the entry's right edge and 50/F_SMALL_SCALE below it, at half
	// size.
	label.setPosition(sprite.getPositionX() + spriteFrame.getRect().size.width - 50, sprite.getPositionY() - 50/Constant.F_SMALL_SCALE);
	label.setTag( 100022 );
	addChild(label);
	label.autoRelease();

    // The badge is drawn for any result except openEnabled_None. Entry tags are 10000n, cost
    // labels 10002n and badges 10001n.
    if ( this.CheckAirAttackLV3CanBuild() != StarbunkerTechnology.openEnabledType.openEnabled_None ) {
	    spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "canBuild.png");
	    Sprite spriteCanBuild = Sprite.make(this.subTexture, spriteFrame.getRect());
	    spriteCanBuild.setPosition( sprite.getPositionX() + spriteFrame.getOffset().x/Constant.F_SMALL_SCALE, sprite.getPositionY()+ spriteFrame.getOffset().y/Constant.F_SMALL_SCALE) ;
	    this.addChild(spriteCanBuild, 1, 100012);
    }
  }
	
  public void RefreshAirAttackLV4(){
    SpriteFrame spriteFrame = null;
    if ( StarbunkerTechnology.ShareInfo().AirAttackLV4() )
      spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "AirRttackLV4_1.png");
    else
      spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "AirRttackLV4_2.png");

    Sprite sprite = Sprite.make(this.subTexture, spriteFrame.getRect());
    // Mirror of LV3: shifted 45 right of centre, at the same height.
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
	
  public void RefreshMothershipUpdate(){
	// Below main base level 3 the build button and cost label are hidden and the node's warning is
	// shown instead.
	if ( StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 3) {
		_buildSprite.setAlpha(0);
		// label is null after RefreshView or RefreshViewSelf until some step assigns it again.
		if (label != null)
			label.setAlpha(0);
		RefreshWarningView(_node.warning);
	} else {
  
		// Not built yet: show the build button. Built: hide it and show the building image.
		if ( StarbunkerTechnology.ShareInfo().GetMonthership() == false ) {
		  _buildSprite.setAlpha(255);
		  if (label != null)
			  label.setAlpha(255);
		} else {
		  _buildSprite.setAlpha(0);
		  if (label != null)
		  	label.setAlpha(0);
		  String zwoptexName = "technologytree_ch";
		  // The texture is made once and reused on later refreshes, but the sheet is registered on
		  // every call.
		  if (_texture == null)
			  _texture = Tools.makeTexture(zwoptexName);
		  ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
		  Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, "Mothership.png", _texture);
		  // Tag 500 holds the building image. Removing it first keeps repeated refreshes from
		  // stacking copies.
		  removeChild(500, true);
		  addChild(sprite, 1, 500);
		  sprite.setPosition(this.getTextureRect().size.width/2, this.getTextureRect().size.height - 140.0f / Constant.F_SMALL_SCALE); 
		}
	}
  }
	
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
		  // Old sub-entries are removed before the four air-attack entries are redrawn, so
		  // refreshing again does not duplicate them.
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
		  // Same order as the workshop: clear the old entries, then draw this building's three
		  // entries.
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
  
  public void RefreshBismarck(){
	  	SpriteFrame spriteFrame;
		if ( StarbunkerTechnology.ShareInfo().isBismarckBuild )
			spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "Bismarck_1.png");
		else
			spriteFrame = ZwoptexManager.getSpriteFrame(this.zwoptexName, "Bismarck_2.png");
	
	    Sprite sprite = Sprite.make(this.subTexture, spriteFrame.getRect());
	    // y works out to (205 + offset.y)/F_SMALL_SCALE. Spirit bomb uses 105, so the two entries
	    // stand 100 apart before scaling.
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
		// This label sits 41 in from the right edge instead of 50.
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
   * Rebuilds the whole panel for a newly selected node. _node must be set first because later
   * steps read it.
   */
  public void RefreshView(Sprite icon,TechnologyNode node){
	  _node = node;
		// These are cleared first so that later null checks do not act on the previous node's
		// label or button.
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
 * Same rebuild as RefreshView but keeps the current node and icon, for refreshing after a state
 * change.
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
   * Does nothing when no delegate is set.
   */
  public void btnTech(){
	  if (delegate != null) {
		  delegate.exChange();
	  }
	  
  }
	
  /**
   * _buildSprite may be null, but _subSprite must already exist or this call throws.
   */
  public void CloseSubMenu() {
	  _subKey = null;
	  if (_buildSprite != null)
		  _buildSprite.removeAllChildren(true);
	  _subSprite.removeAllChildren(true);
	  // The sub-menu is hidden by alpha, not removed, so it can be filled and shown again.
	  _subSprite.setAlpha(0);
  }
	
	AtlasLabel label;
	
	private Texture2D purple_number;
	private CharMap	map1;
  
}
