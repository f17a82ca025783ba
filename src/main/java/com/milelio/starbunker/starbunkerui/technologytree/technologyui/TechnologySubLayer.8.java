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
 * This panel sprite belongs to one technology building. It holds a build button, sub-item sprites
 * with price labels and the touch handlers. The TechnologyLayer delegate redraws the tree and
 * handles exChange when EP is short.
 */
public class TechnologySubLayer extends Sprite{

	public	TechnologyLayer	delegate;

	String	zwoptexName;
	Texture2D	subTexture;
	/**
	 * Sub-item sprites are kept in the order they were added. The touch handlers look them up by
	 * fixed index (0, 1 or 2).
	 */
	List<Sprite>	sprites;
	Sprite			_buildSprite;
	AtlasLabel		label;
	Texture2D		_texture;
	TechnologyNode	_node;

	private Texture2D	purple_number;
	private CharMap	map1;

	public void RefreshMechanicInstituteView()
	{
		this.RefreshMechanicInstituteUpdate();

	}
	/**
	 * There are three states. Below main base level 2 the build button is hidden and a warning
	 * shows. Before purchase the button is visible. After purchase the button is hidden and the
	 * unlocked views are drawn.
	 */
	public void RefreshMechanicInstituteUpdate()
	{
		if (StarbunkerTechnology.ShareInfo().GetMainBaseLV()<2)
		{
			// Hidden by alpha rather than removed, so the node stays in the tree for later
			// refreshes.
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
			// SeigeModeTouch reads sprites index 0 and SeigeCanonTouch reads index 1, so the
			// siege-mode view is refreshed before the canon to keep that order.
			this.removeViews();
			this.RefreshSeigeMode();
			this.RefreshCanon();

			// This local name is separate from the zwoptexName field, which RefreshCanon reads its
			// frames from.
			String zwoptexName = "technologytree_ch";
			if (this._texture==null)
				this._texture = Tools.makeTexture("technologytree_ch");
			ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
			Sprite sprite = ZwoptexManager.makeSprite(zwoptexName, "MechanicInstitute.png", this._texture);
			// Removing tag 500 first keeps a single institute image, however often this refresh
			// runs.
			this.removeChild(500, true);
			this.addChild(sprite,1,500);
			sprite.setPosition(this.getTextureRect().size.width/2.0f,this.getTextureRect().size.height - 140.0f/Constant.F_SMALL_SCALE);
		}
	}
	/**
	 * This shows the same three states as the institute, but a bought magazine only hides the
	 * build button.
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
		// The y value is (155 + offset.y - 60) / F_SMALL_SCALE. For example, an offset.y of 0 and
		// a scale of 2 give 47.5.
		sprite.setPosition(this.getTextureRect().size.width/2.0f + frame.getOffset().x/Constant.F_SMALL_SCALE,(155.0f + frame.getOffset().y- 60.0f)/Constant.F_SMALL_SCALE);
		// Tags are 100001 for sub-item sprites, 100021 for price labels and 100011 for can-build
		// markers. Several children can share one tag.
		addChild(sprite,1,100001);
		sprites.add(sprite);
		sprite.autoRelease();
		
		// price label of the canon; kept local so the build label field is left alone
		AtlasLabel label = AtlasLabel.make(String.format("%d",StarbunkerTechnology.ShareInfo().GetCanonEP()),purple_number,map1);
		label.scale(0.5f);
		// The label sits right of the sprite's x by the frame width less 41, and 50 /
		// F_SMALL_SCALE below it.
		label.setPosition(sprite.getPositionX() + frame.getRect().size.width - 41.0f, sprite.getPositionY() - 50.0f/Constant.F_SMALL_SCALE);
		label.setTag(100021);
		addChild(label);			
		
		// The can-build marker appears for any result other than openEnabled_None.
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
			// A purchase needs both enough EP and a main base level of at least 2. Any other touch
			// inside the button only calls exChange on the delegate.
			if (_node.price<=StarbunkerTechnology.ShareInfo().GetEP()&&StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=2)
			{
				StarbunkerTechnology.ShareInfo().OpenMechanicInstitute();
				// EP is deducted only after the building is opened, and by exactly the node price.
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				this.RefreshMechanicInstituteUpdate();
				delegate.RefreshView();
			}
			else if (delegate!=null)
			{
				delegate.exChange();
			}
			
			// A touch inside the button counts as handled even when nothing is bought, so the
			// touch chain stops here.
			return true;
		}
		return false;
	}
	public boolean MagazineUpdateTouch(MotionEvent event)
	{
		WYPoint p = _buildSprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,_buildSprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			if (_node.price<=StarbunkerTechnology.ShareInfo().GetEP()&&StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=2)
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
		Sprite sprite = sprites.get(0);
		if (sprite==null)
			return false;
		WYPoint p = sprite.convertTouchToNodeSpace(event);
		// The hit box starts at the sprite's local origin. It takes its width from this sprite and
		// its height from _buildSprite.
		if (WYRect.make(0, 0,sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			this.ShowSubMenu(WYPoint.make(sprite.getPositionX(),sprite.getPositionY()),"SeigeMode");
			return true;
		}
		return false;
	}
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
	/**
	 * The handlers are tried in order: build button, siege mode, then canon. The first one that
	 * returns true ends the chain.
	 */
	public void MechanicInstituteTouch(MotionEvent event)
	{
		boolean isTouch = false;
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
		if (!isTouch)
			isTouch = this.MagazineUpdateTouch(event);
	}

	public boolean SkyRunnerTouch(MotionEvent event)
	{
		if (sprites.isEmpty())
			return false;
		Sprite sprite = sprites.get(0);
		if (sprite==null)
			return false;
		WYPoint p = sprite.convertTouchToNodeSpace(event);
		if (WYRect.make(0, 0,sprite.getTextureRect().size.width, _buildSprite.getTextureRect().size.height).containsPoint(p))
		{
			// The sub menu opens only when showDonwloadDialog returns true. Otherwise the touch is
			// reported as unhandled and the next handler in the chain gets it.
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
		// The y value is (255 + offset.y - 30) / F_SMALL_SCALE, which places this sprite above the
		// canon row.
		sprite.setPosition(this.getTextureRect().size.width/2.0f + frame.getOffset().x/Constant.F_SMALL_SCALE,(255.0f + frame.getOffset().y - 30.0f)/Constant.F_SMALL_SCALE);
		addChild(sprite,1,100001);
		sprites.add(sprite);
		sprite.autoRelease();
		
		AtlasLabel label = AtlasLabel.make(String.format("%d",StarbunkerTechnology.ShareInfo().GetSkyRunnerEP()),purple_number,map1);
		label.scale(0.5f);
		// The offset here is 52 rather than the canon's 41, so the label sits a little further
		// left on the sprite.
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
			// Only EP is checked here, with no main-base level condition.
			if (_node.price<=StarbunkerTechnology.ShareInfo().GetEP())
			{
				StarbunkerTechnology.ShareInfo().OpenAirInstitute();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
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
		if (!isTouch)
			isTouch = this.AirFactoryUpdateTouch(event);
		if (!isTouch)
			isTouch = this.SkyRunnerTouch(event);
		if (!isTouch)
			isTouch = this.ToxicTouch(event);
		if (!isTouch)
			isTouch = this.BloodRavenTouch(event);
	}
	/**
	 * The upgrade button goes first so a touch on it never reaches the unit sprites underneath.
	 */
	public void MutantCoreTouch(MotionEvent event)
	{
		boolean isTouch = false;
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
			// Mutant Core needs a main base level of 4 or more, not 2.
			if (_node.price<=StarbunkerTechnology.ShareInfo().GetEP()&&StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=4)
			{
				// The check comes after the price and base-level test. At level 1 or above it
				// returns false without charging EP, so MutantCoreTouch passes the touch on to the
				// Bismarck and SpiritBomb handlers.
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
			if (_node.price<=StarbunkerTechnology.ShareInfo().GetEP()&&StarbunkerTechnology.ShareInfo().GetMainBaseLV()>=2)
			{
				// Air level stops at 2. At the cap this returns false and charges nothing, so
				// AirFactoryTouch goes on to the unit handlers.
				if (StarbunkerTechnology.ShareInfo().GetAirLV()>=2)
					return false;
				
				StarbunkerTechnology.ShareInfo().UpgradeAirLV();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				
				String key = _node.key;
				// For example, an upgrade from level 1 to 2 looks up the level-3 node. If there is
				// none, _node falls back to the level-2 node.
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

}
