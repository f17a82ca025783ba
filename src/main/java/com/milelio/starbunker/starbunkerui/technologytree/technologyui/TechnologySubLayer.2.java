package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import com.milelio.starbunker.R;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ZwoptexManager;
import java.util.List;

/**
 * A panel sprite for one technology tree building. It holds a building picture under tag 500 and
 * up to three unit icons. Each icon has an EP number label and, when allowed, a "can build"
 * marker. Icons use tags 100001-100003, markers 100011-100013 and labels 100021-100023, so
 * removeViews and removeView can clear them all by tag.
 */
public class TechnologySubLayer extends Sprite
{
	Texture2D subTexture;
	/**
	 * Atlas name used to look up the unit icon frames. The building refresh methods declare a
	 * local with the same name, which hides this field inside them.
	 */
	String zwoptexName;
	private Texture2D purple_number;	
	private CharMap map1;
	/**
	 * This field is only read to change alpha. removeViews sets it to null, and the labels built
	 * below are locals of the same name, so they are never stored here.
	 */
	AtlasLabel label;

Sprite _buildSprite;
/**
 * Must be non-null before any icon refresh runs, because those methods call add without a null
 * check. It is cleared together with the tagged children, so it only holds the icons currently
 * shown.
 */
List <Sprite> sprites;
Texture2D _texture;

/**
 * Builds the top centre rush mode icon with its EP label and optional marker. The flag only picks
 * the frame: rushmode_1 when set, rushmode_2 otherwise. Both branches are otherwise the same, so a
 * layout change has to be made in both.
 */
public void RefreshRushMode()
{
if(StarbunkerTechnology.ShareInfo().GetRushMode()==true)
{
SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "rushmode_1.png");	

Sprite _spriteRect = Sprite.make(subTexture, frame.getRect());
// With a 320 wide panel, an offset of (0, 0) and a scale of 1, this gives (160, 225). The 255 row
// is the top slot and the 155 rows below are the lower pair.
_spriteRect.setPosition(getTextureRect().size.width/2+frame.getOffset().x/Constant.F_SMALL_SCALE,(255+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
// Tag 100001 puts this icon in the range that removeViews clears.
addChild(_spriteRect,1,100001);
sprites.add(_spriteRect);
// The icon is added to the node tree before autoRelease, so the panel still holds it after the
// call.
_spriteRect.autoRelease();	

AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetRushModeEP()), purple_number, map1);
label.scale(0.5f);		                			                
// The label goes right of and below the icon. The 41 is not divided by the scale but the 50 is.
// Example: icon x 160, frame width 80 and scale 1 give (199, 175).
label.setPosition(_spriteRect.getPositionX() + frame.getRect().size.width-41, _spriteRect.getPositionY() -50/Constant.F_SMALL_SCALE);
label.setTag(100021);
addChild(label);

// The marker is shown for any result other than openEnabled_None.
if(CheckRushModeCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
{
	SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
	Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
	// The marker is placed relative to the icon, not the panel, so it follows the icon if the slot
	// moves.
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
 * Builds the lower left feedback icon. The frame is feedback_1 when the flag is set and feedback_2
 * otherwise.
 */
public void RefreshFeedBack()
{
if(StarbunkerTechnology.ShareInfo().GetFeedBack()==true)
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "feedback_1.png");	
	
	Sprite _spriteRect = Sprite.make(subTexture, frame.getRect());
	// The extra -45 shifts the icon into the left slot. With the inputs from the rush mode
	// example, it lands at (115, 125).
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
 * Builds the lower right immune icon. The frame is immune_1 when the flag is set and immune_2
 * otherwise.
 */
public void RefreshImmune()
{
if(StarbunkerTechnology.ShareInfo().GetImmune()==true)
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "immune_1.png");	
	
	Sprite _spriteRect = Sprite.make(subTexture, frame.getRect());
	// The +45 puts the icon in the right slot, at (205, 125) with the rush mode inputs.
	_spriteRect.setPosition(getTextureRect().size.width/2+(frame.getOffset().x+45)/Constant.F_SMALL_SCALE,(155+frame.getOffset().y-30)/Constant.F_SMALL_SCALE);
	addChild(_spriteRect,1,100003);
	
	sprites.add(_spriteRect);
	_spriteRect.autoRelease();
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetImmuneEP()), purple_number, map1);
	label.scale(0.5f);		                			                
	// Uses width - 50 rather than the 41 of the other icons, so this label sits 9 units further
	// left.
	label.setPosition(_spriteRect.getPositionX() + frame.getRect().size.width-50, _spriteRect.getPositionY() -50/Constant.F_SMALL_SCALE);
	label.setTag(100023);
	addChild(label);
	
	
	if(CheckImmuneCanBuild()!=StarbunkerTechnology.openEnabledType.openEnabled_None)
	{
		SpriteFrame canBuild = ZwoptexManager.getSpriteFrame(zwoptexName,  "canBuild.png");
		Sprite canSprite = Sprite.make(subTexture, canBuild.getRect());	  				
		// This marker gets an extra -8 on x, which the other icons do not.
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
 * Lower left icon for the foot institute panel. Here gShock_2 is used when the flag is set. Its
 * tags 100002, 100012 and 100022 match the feedback icon, so both are cleared by the same calls.
 */
public void RefreshGshock()
{
if(StarbunkerTechnology.ShareInfo().GetGshock()==true)
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "gShock_2.png");
	
	Sprite spriteSmall=Sprite.make(subTexture, frame.getRect());
	// The y uses -45 instead of -30, so this row sits 15 units lower than the feedback and immune
	// row. With the rush mode inputs the icon is at (115, 110).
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
 * Lower right icon for the foot institute panel. It uses Firebomb_1 when the flag is set.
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
  
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetGshockEP()), purple_number, map1);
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
	
	AtlasLabel label = AtlasLabel.make(String.format("%d", StarbunkerTechnology.ShareInfo().GetGshockEP()), purple_number, map1);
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
 * While the institute is not built, this only shows the build panel and its label. Once it is
 * built, it hides them, rebuilds the unit icons and swaps in the building picture.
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
		
		
		// Old icons have to go first, or each call would stack another set under the same tags.
		removeViews();

    RefreshStinger();
    RefreshGshock();
    RefreshFirebomb();

	String zwoptexName="technologytree_ch";
	  if(_texture==null)
		 _texture = Tools.makeTexture("technologytree_ch");  

	// The atlas must be registered before makeSprite can find a frame in it.
	ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
	Sprite _spriteMechanic = ZwoptexManager.makeSprite(zwoptexName, "FootInstitute.png",_texture);
	// Removing tag 500 first keeps only one building picture on the panel.
	removeChild( 500, true);
    addChild(_spriteMechanic, 1,500);
    
    // Centred, and 140 scaled units below the top edge of the panel.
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
 * Level below 1 shows only the build panel. Level 1 keeps the panel and shows MechanicFactory_1.
 * Level 2 or more hides the panel and shows MechanicFactory_2.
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
	  // This branch makes a new texture on each call and does not store it in _texture.
	  Texture2D texture = Tools.makeTexture("technologytree_ch");  
	
	 ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
	 Sprite _spriteMechanic = ZwoptexManager.makeSprite(zwoptexName, "MechanicFactory_2.png",texture);
     
     removeChild( 500, true);
     addChild(_spriteMechanic, 1,500);
     
     _spriteMechanic.setPosition(getTextureRect().size.width/2,getTextureRect().size.height-140/Constant.F_SMALL_SCALE);	
	}
}

/**
 * Works like the foot institute update, but rebuilds the four foot attack entries and shows
 * Engineering.png.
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
 * Lower left icon for the mechanic factory panel, driven by the spit fire flag. It uses firebat_2
 * when the flag is set.
 */
public void RefreshFirebat()
{

if(StarbunkerTechnology.ShareInfo().GetSpitFire()==true)
{
	SpriteFrame frame = ZwoptexManager.getSpriteFrame(zwoptexName,  "firebat_2.png");
	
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
 * Lower right icon for the mechanic factory panel. It uses Thor_1 when the flag is set.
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
 * Top centre icon for the mechanic factory panel, placed like the rush mode icon. It uses tank_2
 * when the flag is set.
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
 * Icons are only cleared and rebuilt at level 1 or above. Below that, any icons already on the
 * panel stay. removeView is used here instead of removeViews, so the label field survives for the
 * alpha change in the update.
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
	
    // Always runs, so the build panel and building picture match the level even when no icons are
    // built.
    RefreshMechanicFactoryeUpdate();
}

/**
 * Loops because several children can carry the same tag, for example after repeated refreshes or
 * from icons that share a tag. It stops once getChild finds none left.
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
 * 100000, 100010 and 100020 are cleared as well, though nothing in this file adds them.
 */
public void removeViews()
{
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
 * Same tag clearing as removeViews, but the label field is kept.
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
 * Runs CloseSubMenu first, then removes the tagged children and forgets the label.
 */
public void ClearSubMenu()
{
	CloseSubMenu();
	removeViews();
}
}
