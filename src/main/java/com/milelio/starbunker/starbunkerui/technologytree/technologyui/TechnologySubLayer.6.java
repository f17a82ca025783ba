package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import android.view.MotionEvent;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerclass.TechnologyInfo;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import java.util.List;

/**
 * Tech-tree panel for one building: its upgrade button (_buildSprite), its current node (_node)
 * and the unit or skill items in sprites. Touches are routed to one building's handler, which
 * charges EP through StarbunkerTechnology and asks delegate to refresh.
 */
public class TechnologySubLayer extends Sprite {
	// 建筑升级按钮
	Sprite _buildSprite;
	// 本技术点信息
	TechnologyNode _node;

	// 子菜单技术点
	String _subKey;
	// 子菜单按钮
	Sprite btnSubBuild;
	// 子菜单项目
	List<Sprite> sprites;

	//升级刷新 委托
	public TechnologyLayer delegate;
	
	/**
	 * Set to false after each main base upgrade.
	 */
	boolean _isMainbaseShowWaring;
	
	
	/**
	 * Opens the "reaper" submenu for the third item. Returns true only when the item was hit and
	 * showDonwloadDialog() returned true. A hit that the dialog check refuses still returns false.
	 */
	public boolean ReaperTouch(MotionEvent touch) {
		if (sprites.isEmpty()) {
			return false;
		}
		// The isEmpty check only ensures one entry, so index 2 needs a list of at least three
		// items.
		Sprite sprite = sprites.get(2);
		if (sprite == null) {
			return false;
		}
		sprite.autoRelease();
		WYPoint p = sprite.convertTouchToNodeSpace(touch);
		// The hit area starts at the item's own origin and is the item's texture width by the
		// build button's texture height.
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
		// Handlers are tried in this order and the first one returning true stops the chain.
		// ReaperTouch's result is not used because it is last.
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
		WYPoint p = _buildSprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			// The level must be below 4 before upgrading, so the highest level reachable here is
			// 4.
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()
					&& StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 4) {
				
				// A hit refused by the delegate returns false, not true, so callers see it as
				// unhandled. delegate must be non-null on this path.
				if(!delegate.isMainBaseCanGrade(StarbunkerTechnology.ShareInfo().GetMainBaseLV()+1)){
					return false;
				}
				// The level is raised before the node is reloaded, so the lookups below see the
				// new level.
				StarbunkerTechnology.ShareInfo().UpgradeMainBaseLV();
				StarbunkerTechnology.ShareInfo()
						.ChangeEP(-_node.price);
				
				String key = _node.key;

				// _node now describes the next upgrade. For example, going from level 2 to 3 loads
				// the level-4 node and its price. If no such node exists, the node for the level
				// just reached is used.
				_node = TechnologyInfo.ShareInfo().getNode(key,
						StarbunkerTechnology.ShareInfo().GetMainBaseLV() + 1);
				if (_node == null)
					_node = TechnologyInfo.ShareInfo().getNode(key,
							StarbunkerTechnology.ShareInfo().GetMainBaseLV());
				_isMainbaseShowWaring = false;
				RefreshBarrackUpdate();
				this.ClearSubMenu();
				this.RefreshSubMenu();
				delegate.RefreshView();
				delegate.updateBuildStatus(StarbunkerTechnology.ShareInfo()
						.GetMainBaseLV());
			} else {
				// Taken when EP is short or the level cap is reached. Both cases go to the
				// delegate's exchange action.
				if(delegate != null){
					this.delegate.exChange();
				}
			}
			// Any hit on the button counts as handled, whether or not anything was bought.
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
	 * Opens Phantom once. The purchase happens only while GetPhantom() is false and EP covers
	 * _node.price.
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
		// Before any submenu has been shown there is no button, so the touch is not handled.
		if (btnSubBuild == null)
			return false;
		WYPoint p = btnSubBuild.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, btnSubBuild.getTextureRect().size.width,
				btnSubBuild.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			// Keys are matched case-sensitively and must equal the strings passed to ShowSubMenu,
			// for example "Stinger" versus "reaper". Each branch opens its item and deducts that
			// item's own EP price, not _node.price.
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
				// These two items are flagged through public fields instead of Open… methods.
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
			// Runs for every hit, even when _subKey matches no branch. In that case nothing is
			// bought, but the view is redrawn and true is returned.
			RefreshView(null, _node);
			return true;
		}
		return false;
	}

	/**
	 * Only EP is checked here. Opening is repeated on every affordable hit, and the price is
	 * charged each time.
	 */
	public boolean FootInstituteUpdateTouch(MotionEvent touch) {
		WYPoint p = _buildSprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()) {
				StarbunkerTechnology.ShareInfo().OpenFootInstitute();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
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
		// Upgrade button first, then items 0, 1 and 2. The first handler returning true stops the
		// chain.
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
			// Item indexes for this building: 0 is Stinger, 1 is Gshock, 2 is Firebomb. A list
			// with fewer items than the index used fails on get.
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
		// Same first-match chain: upgrade button, then the four foot attack levels in order. The
		// last result is ignored.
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
	 * Handled whenever the button is hit. EP is charged only when it covers _node.price; otherwise
	 * the delegate's exchange action runs if delegate is set.
	 */
	public boolean EngineeringUpdateTouch(MotionEvent touch) {
		WYPoint p = _buildSprite.convertTouchToNodeSpace(touch);
		WYRect r = WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height);
		if (r.containsPoint(p)) {
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()) {
				StarbunkerTechnology.ShareInfo().OpenEngineering();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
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
		// Item indexes here: 0 is RushMode, 1 is FeedBack, 2 is Immune. The keys must match the
		// strings tested in checkSubMenu.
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

  
}
