package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.scene.DownloadScene;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.technologytree.technologynode.TechnologyNode;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;
import java.util.List;

/**
 * Technology tree panel for one node (_node). It draws the node's sub-technology sprites and
 * routes touches to the handler chosen by _node.key.
 */
public class TechnologySubLayer extends Sprite {

	List<Sprite> sprites;
	AtlasLabel label;
	public TechnologyLayer delegate;
	Sprite _buildSprite;
	Texture2D _texture;
	TechnologyNode _node;

	Texture2D subTexture;
	String zwoptexName;
	private Texture2D purple_number;// 紫色字体
	private CharMap map1;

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
		// x = centre + (offset.x - 45) / F_SMALL_SCALE. With offset 0 and scale 1 this sits 45
		// left of centre, mirroring blood raven's +45.
		toxic_sprite.setPosition(getTextureRect().size.width / 2
				+ (toxic.getOffset().x - 45f) / Constant.F_SMALL_SCALE,
				(toxic.getOffset().y + 155f - 30f) / Constant.F_SMALL_SCALE);
		// Tags pair up by suffix: 100002 sprite, 100012 build badge and 100022 energy label belong
		// to toxic. Blood raven uses 100003, 100013 and 100023.
		addChild(toxic_sprite, 1, 100002);
		sprites.add(toxic_sprite);
		toxic_sprite.autoRelease();

		// 添加能源显示
		AtlasLabel ey = AtlasLabel.make(String.format("%d",
				StarbunkerTechnology.ShareInfo().GetToxicEP()), purple_number,
				map1);
		ey.scale(0.5f);
		// The label sits under the icon's right part, 50 / F_SMALL_SCALE below the icon's
		// position.
		ey.setPosition(toxic_sprite.getPositionX() + toxic.getRect().size.width
				- 52, toxic_sprite.getPositionY() - 50f / Constant.F_SMALL_SCALE);
		ey.setTag(100022);
		addChild(ey);

		// The build badge shows for any result other than openEnabled_None.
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
		// Same layout as toxic but 45 right of centre, so the two icons sit symmetrically.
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

	public void RefreshAirFacotryUpdate() {
		// Four states: main base below 2 hides the build button and shows a warning, air level 0
		// shows the button, air level 1 shows AirFactory_1, and level 2 or more shows AirFactory_2
		// and hides the button.
		if (StarbunkerTechnology.ShareInfo().GetMainBaseLV() < 2) {
			// Alpha 0 hides the build button without removing it from the node tree.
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
			// Removing tag 500 first keeps a single status sprite in place across repeated
			// refreshes.
			removeChild(500, true);
			addChild(airfactory, 1, 500);

			// Centred horizontally, 140 / F_SMALL_SCALE below the top edge. With scale 1 and
			// height 400 that gives y = 260.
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

	public void RefreshMutantCoreUpdate() {
		// Mutant core needs main base level 4. Once built, the view is rebuilt with the Bismarck
		// and spirit bomb technologies.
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

	public void RefreshAirFactoryView() {
		// 空军工厂建成后显示其科技
		if (!(StarbunkerTechnology.ShareInfo().GetAirLV() < 1)) {
			// The call order fixes where each technology sits in sprites: sky runner first, then
			// toxic, then blood raven.
			removeView();
			RefreshSkyRunner();

			// 毒刺
			RefreshToxic();

			// 血鸦
			RefreshBloodRaven();
		}

		// Runs even when the factory is unbuilt, because it sets the build button's alpha and the
		// warning view.
		RefreshAirFacotryUpdate();

	}

	public boolean AirMonthershipUpdateTouch(MotionEvent touch) {
		WYPoint pos = _buildSprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {

			// Unlocking needs both enough EP and main base level 3 or more. A failed check hands
			// off to delegate.exChange() instead.
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()
					&& StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 3) {
				// 解锁成功
				StarbunkerTechnology.ShareInfo().OpenMonthership();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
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

	public boolean AirWorkshopUpdateTouch(MotionEvent touch) {
		WYPoint pos = _buildSprite.convertTouchToNodeSpace(touch);
		if (WYRect.make(0, 0, _buildSprite.getTextureRect().size.width,
				_buildSprite.getTextureRect().size.height).containsPoint(pos)) {
			// 开启出兵
			if (_node.price <= StarbunkerTechnology.ShareInfo().GetEP()
					&& StarbunkerTechnology.ShareInfo().GetMainBaseLV() >= 3) {
				// 解锁成功
				StarbunkerTechnology.ShareInfo().OpenAirWorkshop();
				StarbunkerTechnology.ShareInfo().ChangeEP(-_node.price);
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

		Sprite sprite = sprites.get(0);

		if (sprite == null) {
			return false;
		}

		WYPoint pos = sprite.convertTouchToNodeSpace(touch);
		// The hit box takes its width from the level sprite but its height from _buildSprite.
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

		// Only emptiness is checked before reading index 1, so callers rely on sprites holding at
		// least two entries here.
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
			isTouch = AirMonthershipUpdateTouch(touch);
		}
	}

	/**
	 * Handlers run in order and the first one returning true stops the chain, so the unlock button
	 * wins over any level sprite it overlaps.
	 */
	public void AirWorkShopTouch(MotionEvent touch) {
		boolean isTouch = false;

		// 解锁空艇
		if (!isTouch) {
			isTouch = AirWorkshopUpdateTouch(touch);
		}

		// AirAttackLV1 to LV4 read sprites indexes 0 to 3, so sprites must already hold the level
		// sprites in display order.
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
	 * Always returns true, whether or not a sub-menu or node handler took the touch, so the caller
	 * treats every touch as consumed.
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
		// A missing "downloaded_key" preference counts as not downloaded.
		boolean bDownLoadedTechnology = StarbunkerClass.sp.getBoolean(
				"downloaded_key", false);
		if (!bDownLoadedTechnology) {
			StarbunkerClass.isTechnologyDownload = true;
			// AlertDialog must be built and shown on Android's UI thread, so this is posted there.
			// The method returns before the dialog appears.
			StarbunkerClass.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The builder is created once and reused, so its message and buttons are fixed
					// on the first call.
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
										// Confirm opens the download scene. Cancel only closes the
										// dialog.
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
			// Returns false while the pack is missing and true once it is downloaded.
			return bDownLoadedTechnology;
		} else {// 已经下载了,返回true
			return bDownLoadedTechnology;
		}

	}
}
