package com.milelio.starbunker.starbunkerui.technologytree.technologyui;
import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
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
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;
import java.util.List;

/**
 * Pop-up panel of the technology tree. ShowSubMenu rebuilds its contents for one technology key,
 * and the touch handlers decide whether a touch opens the panel or buys a Barrack upgrade.
 */
public class TechnologySubLayer extends Sprite {
	public TechnologyLayer delegate = null;
	TechnologyNode _node;
	String zwoptexName = "";
	List<Sprite> sprites;
	Texture2D subTexture;
	String _subKey = null;
	AtlasLabel label;
	Sprite _buildSprite;
	Sprite _subSprite;
	Sprite btnSubBuild;

	/**
	 * Rebuilds _subSprite for the given key and remembers the key in _subKey. Keys are matched
	 * case-sensitively against the literals below; a key with no branch leaves desc and warning as
	 * empty strings and isBuild false.
	 */
	public void ShowSubMenu(WYPoint subPosition, String key) {
		_subKey = key;
		// Clears the labels and buttons of the previous key so that repeated opens do not stack
		// them.
		_subSprite.removeAllChildren(true);
		// Forces full opacity each time the panel is shown.
		_subSprite.setAlpha(255);
		// Offsets the panel 15 units left and 5 units up from the touched icon, scaled like the
		// other layout constants.
		_subSprite.setPosition(
				subPosition.x - 15 / Constant.F_SMALL_SCALE,
				subPosition.y + 5 / Constant.F_SMALL_SCALE);

		// Only read when isBuild is false. The value picks the extra widget: a red warning, a
		// build button, or a greyed-out button.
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
		// Because of operator precedence the wrap width is the panel width minus 50 /
		// F_SMALL_SCALE, which leaves a 25-unit margin on each side before scaling.
		int startY = 25;
		Label descLabel = Label.make(desc, 26 / Constant.F_SMALL_SCALE, _subSprite.getTextureRect().size.width - startY * 2 / Constant.F_SMALL_SCALE, "minifont.ttf");
		descLabel.setPosition(_subSprite.getTextureRect().size.width / 2,
				_subSprite.getTextureRect().size.height - 26 / Constant.F_SMALL_SCALE);
		// Anchored at its top centre, so long text wraps downward from 26 units below the panel's
		// top edge.
		descLabel.setAnchorPercent(0.5f, 1.0f);
		descLabel.setColor(WYColor3B.make(120, 210, 255));
		_subSprite.addChild(descLabel);
		// The frames must be registered under zwoptexName before getSpriteFrame looks up
		// "btnSubBuild_1.png" in the canBuild case.
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.subtechnologytree_ch);
		// A technology that is already built shows only its description, with no warning and no
		// button.
		if(!isBuild){
			switch(isCanBuild){
				case needPreTechnology:
					Label labelWarning = Label.make(warning, 26/ Constant.F_SMALL_SCALE, _subSprite.getTextureRect().size.width - startY * 2 / Constant.F_SMALL_SCALE, "minifont.ttf");
					// Placed 86 units below the top, 60 below the description, so the two labels
					// do not overlap when the description is short.
					labelWarning.setPosition(_subSprite.getTextureRect().size.width / 2, _subSprite.getTextureRect().size.height - 86 / Constant.F_SMALL_SCALE);
					labelWarning.setAnchorPercent(0.5f, 1.0f);
					labelWarning.setColor(WYColor3B.make(255, 0, 0));
					_subSprite.addChild(labelWarning);
					break;
				case canBuild:
					SpriteFrame spr = ZwoptexManager.getSpriteFrame(zwoptexName,
							"btnSubBuild_1.png");
					btnSubBuild = Sprite.make(subTexture, spr.getRect());
					// The x position is the panel width plus 80, which puts the build button to
					// the right of the panel's own width.
					btnSubBuild.setPosition(80 / Constant.F_SMALL_SCALE + _subSprite
							.getTextureRect().size.width, 40 / Constant.F_SMALL_SCALE);
					// Added at z 2 with tag 10000. The tag identifies this button among the
					// panel's children.
					_subSprite.addChild(btnSubBuild, 2, 10000);
					break;
				case downloadExtension:
					WYSize size=_subSprite.getTextureRect().size;
					// greyed-out build button with a blinking arrow
					Sprite sprDisable = Sprite.make(Tools.getResId("btnbuild_show_black",0));
					MenuItemSprite menuBtnDisbale = MenuItemSprite.make(sprDisable, null, null, new TargetSelector(this, "btnTech", null));
					menuBtnDisbale.scale(0.5f);
					Menu menuDisable = Menu.make(menuBtnDisbale);
					menuDisable.setPosition(size.width/2,size.height/2-40);
					// Tag 10003 keeps this menu apart from the build button's tag 10000.
					_subSprite.addChild(menuDisable, 2, 10003);
					Sprite sp = Sprite.make(Tools.getResId("btnbuild_arrow", 0));
					sp.scale(0.5f);
					sp.setColor(WYColor3B.make(155, 155, 155));
					IntervalAction actionFadeOut = FadeOut.make(1.0f);
					IntervalAction actionFadeIn = FadeIn.make(1.0f);
					// Fades out for 1 s and back in for 1 s, giving a 2-second blink that repeats
					// until the panel's children are removed.
					Action actionRep = RepeatForever.make(Sequence.make(actionFadeOut,
							actionFadeIn));
					sp.runAction(actionRep);
					_subSprite.addChild(sp, 3);
					// Sits 2 units above the menu's centre and at z 3, so the arrow draws over the
					// greyed-out button.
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
		// Returns true for any touch inside _buildSprite, even when no upgrade happens, so the
		// touch counts as handled.
		WYPoint temPoint = _buildSprite.convertTouchToNodeSpace(touch);
		boolean ret = false;
		if (WYRect.make(0, 0,
				_buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(temPoint)) {
			ret = true;
			// An upgrade needs enough EP for _node.price and a Barrack level below 2.
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()
					&& StarbunkerTechnology.ShareInfo().GetBarrackLV() < 2) {
				StarbunkerTechnology.ShareInfo().UpgradeBarrackLV();
				// EP is deducted only after the level has been raised. The price comes from the
				// node that was shown before this upgrade.
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
				// The key is saved before _node is reassigned, so both lookups use the same key.
				String _tempKey = _node.key;
				// Moves _node on to the next level's entry. If that level has no entry, the
				// fallback keeps the current level's node so _node stays non-null when the lookup
				// succeeds.
				_node = TechnologyInfo.ShareInfo().getNode(_tempKey,
						 StarbunkerTechnology.ShareInfo().GetBarrackLV() + 1);
				if (_node == null) {
					_node = TechnologyInfo.ShareInfo().getNode(_tempKey,
							StarbunkerTechnology.ShareInfo().GetBarrackLV());
				}
				// Refreshes run only after level, EP and _node are all updated, so every view
				// reads the new state.
				RefreshViewSelf();
				RefreshBarrackView();
				ClearSubMenu();
				RefreshSubMenu();
				delegate.RefreshView();
			} else {
				// Reached when EP is too low or the level cap is hit; the delegate handles that
				// case.
				if (delegate != null) {
					delegate.exChange();
				}
			}

		}
		return ret;
	}

	public boolean MarineTouch(MotionEvent touch) {
		if (sprites.isEmpty())
			return false;
		// Index 0 of sprites is the marine icon. The hit box is measured from the sprite's own
		// origin in node space.
		Sprite marineSprite = sprites.get(0);
		if (marineSprite == null)
			return false;
		marineSprite.autoRelease();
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

	public boolean ShiningTouch(MotionEvent touch) {
		if (sprites.isEmpty())
			return false;
		// Index 1 of sprites is the shining icon.
		Sprite shiningSprite = sprites.get(1);
		if (shiningSprite == null)
			return false;
		shiningSprite.autoRelease();
		WYPoint temPoint = shiningSprite.convertTouchToNodeSpace(touch);
		boolean ret = false;
		// showDonwloadDialog is called only when the touch falls inside the box. The panel opens
		// and true is returned only if the call also returns true.
		if (WYRect.make(0, 0,
				shiningSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(temPoint)&&showDonwloadDialog()) {
			ShowSubMenu(WYPoint.make(shiningSprite.getPositionX(),
					shiningSprite.getPositionY()), "shining");
			return true;
		}
		return ret;
	}
}
