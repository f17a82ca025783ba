/*
 * Popup layer shown where a tower may be built. It holds a rotating range ring, an OK button, a
 * preview of the tower, an attack background and a damage label. initWithBuild loads the
 * "towermenu" pictures, calls the init* helpers in order and adds itself to the layer. If the
 * score already covers the buy price, it places the tower and closes straight away. Otherwise
 * touchWith waits for a tap on the OK sprite and runs the same buy path. Both paths reset the
 * scene layer's UI touch type.
 */
package com.milelio.starbunker.starbunkertower.towerui;

import android.view.MotionEvent;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerclass.TowerAttribute;
import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.List;
import java.util.Map;

public class TowerBuild extends ColorLayer {
	Layer _layer;
	public boolean isShow;
	Map<String, PicNode> _picDict;
	Sprite _bgsprite;
	Sprite _spriteOK;
	Sprite _attackbgSprite;
	Node _towerSprite;
	AtlasLabel _atlasLabel;
	String _key;

	public TowerBuild() {
		// Color (255, 0, 255) with alpha 1 out of 255, so the layer itself is almost invisible.
		super(new WYColor4B(255, 0, 255, 1));

		autoRelease();
	}

	PicNode getPicNode(String key) {
		PicNode node = _picDict.get(key);
		if (node == null) {
			return null;
		} else {
			return node;
		}
	}

	/**
	 * Requires _picDict to contain "tower_bg.png"; the entry is read without a null check.
	 */
	public void initBgSprite(Texture2D texture) {
		PicNode node = getPicNode("tower_bg.png");
		WYRect rect = WYRect.make((float) node.x, (float) node.y, (float) node.w, (float) node.h);
		_bgsprite = Sprite.make(texture, rect);
		_bgsprite.scale(Constant.scaleY);
		addChild(_bgsprite);

		// Turning 5 degrees every 0.15 s and repeating forever gives a steady spin of about 33
		// degrees per second.
		IntervalAction rotateBy = (IntervalAction) RotateBy.make(0.15f, 5.0f).autoRelease();
		Action rep = RepeatForever.make(rotateBy).autoRelease();
		_bgsprite.runAction(rep);
	}

	public void initOKSprite(Texture2D texture, WYPoint position) {
		PicNode pNode = getPicNode("tower_ok.png");
		WYRect pRect = WYRect.make((float) pNode.x, (float) pNode.y, (float) pNode.w, (float) pNode.h);
		_spriteOK = Sprite.make(texture, pRect);
		_spriteOK.scale(Constant.scaleY);
		_spriteOK.setPosition(position);
		_spriteOK.setAnchorPercent(0.5f, 0.5f);
		addChild(_spriteOK);
	}

	/**
	 * A null tower is ignored. Otherwise the preview is drawn at 60% of the screen scale and
	 * shifted by the tower type's configured offsets.
	 */
	public void initTowerSprite(Node tower) {
		if (tower != null) {
			_towerSprite = tower;
			_towerSprite.scale(Constant.scaleY * 0.6f);
			
			TowerAttributeClass att = TowerAttribute.ShareAttribute().getTowerAttri(_key);
			_towerSprite.setPosition(_towerSprite.getPositionX() + att.coffsetx, _towerSprite.getPositionY() + att.coffsety);

			addChild(_towerSprite);
		}
	}

	public void initAttackSprite(Texture2D texture) {
		PicNode node = getPicNode("tower_attack_bg.png");
		if (node != null) {
			WYRect rect = WYRect.make((float) node.x, (float) node.y, (float) node.w, (float) node.h);
			_attackbgSprite = Sprite.make(texture, rect);
			_attackbgSprite.scale(Constant.scaleY);
			_attackbgSprite.setAnchorPercent(0.5f, 0.5f);
			addChild(_attackbgSprite);
		}
	}

	/**
	 * Must run after initTowerSprite with a non-null tower, because the label is centred on the
	 * tower preview.
	 */
	public void initAttackLaber(String value) {
		CharMap startChar = CharMap.make();
		startChar.autoRelease();

		// Twelve 12x24 cells laid left to right in the strip map to consecutive character codes 46
		// to 57, so code c uses the cell at x = 12*(c-46). For example, code 48 uses x = 24.
		startChar.mapChar(WYRect.make(0.0f, 0.0f, 12.0f, 24.0f), 46);
		startChar.mapChar(WYRect.make(12.0f, 0.0f, 12.0f, 24.0f), 47);
		startChar.mapChar(WYRect.make(24.0f, 0.0f, 12.0f, 24.0f), 48);
		startChar.mapChar(WYRect.make(36.0f, 0.0f, 12.0f, 24.0f), 49);
		startChar.mapChar(WYRect.make(48.0f, 0.0f, 12.0f, 24.0f), 50);
		startChar.mapChar(WYRect.make(60.0f, 0.0f, 12.0f, 24.0f), 51);
		startChar.mapChar(WYRect.make(72.0f, 0.0f, 12.0f, 24.0f), 52);
		startChar.mapChar(WYRect.make(84.0f, 0.0f, 12.0f, 24.0f), 53);
		startChar.mapChar(WYRect.make(96.0f, 0.0f, 12.0f, 24.0f), 54);
		startChar.mapChar(WYRect.make(108.0f, 0.0f, 12.0f, 24.0f), 55);
		startChar.mapChar(WYRect.make(120.0f, 0.0f, 12.0f, 24.0f), 56);
		startChar.mapChar(WYRect.make(132.0f, 0.0f, 12.0f, 24.0f), 57);

		Texture2D fntTexture = Texture2D.makePNG(Tools.getResId("blue_number", 0));
		fntTexture.autoRelease();

		AtlasLabel _atlasLabel = AtlasLabel.make(value, fntTexture, startChar);
		_atlasLabel.setAnchorPercent(0.5f, 0.5f);
		_atlasLabel.setPosition(_towerSprite.getPositionX(), _towerSprite.getPositionY());
		_atlasLabel.autoRelease();
		addChild(_atlasLabel);

	}

	/**
	 * Returns the first picture in the list stored under "18-1" from the tower's action CSV, or
	 * null if that list is absent or empty. "tank" and "skyrunner" read the tank_1 and skyrunner_2
	 * files instead.
	 */
	public PicNode GetTowerPicNode(String name) {
		String towername = name;

		if ("tank".equals(towername)) {
			towername = "tank_1";
		} else if ("skyrunner".equals(towername)) {
			towername = "skyrunner_2";
		}

		Map<String, List<PicNode>> dict = ConfigClass.CreateTowerActionPicByCSV(String.format("%s_action", towername));

		PicNode node = null;
		List<PicNode> array = dict.get(String.format("%d-%d", 18, 1));

		if (array == null || array.isEmpty()) {
			node = null;
		}
		else {
			node = array.get(0);
		}

		return node;

	}

	/**
	 * Same lookup as GetTowerPicNode, using the "-99-1" list; returns null when the CSV map or the
	 * list is missing.
	 */
	public PicNode GetTowerDPicNode(String name) {

		String towername = name;


		if ("tank".equals(towername)) {
			towername = "tank_1";
		} else if ("skyrunner".equals(towername)) {
			towername = "skyrunner_2";
		}

		Map<String, List<PicNode>> dict = ConfigClass.CreateTowerActionPicByCSV(String.format("%s_action", towername));
		if (dict == null) {
			return null;
		}
		List<PicNode> array = dict.get(String.format("%d-%d", -99, 1));

		PicNode node = null;

		if (array == null || array.isEmpty()) {
			node = null;
		}
		else {
			node = array.get(0);
		}
		return node;
	}

	/**
	 * Builds a container layer holding an optional base sprite from the "-99-1" picture and the
	 * main tower sprite from the "18-1" picture. Both come from the same tower texture and are
	 * offset by their picture offsets. The "18-1" picture must exist.
	 */
	public Node LoadTowerSprite() {

		// The type key chooses both the texture file, for example "tank.png", and the action CSV.
		String key = TowerAttribute.ShareAttribute().getTowerTypeKey(_key);
		Texture2D _texture = STTextureCache.shareCache().getTowerTextureWithFile(String.format("%s.png", key));

		Node cNode = Layer.make();

		PicNode dNode = GetTowerDPicNode(key);
		if (dNode != null) {
			Sprite dTower = Sprite.make(_texture, WYRect.make((float) dNode.x, (float) dNode.y, (float) dNode.w, (float) dNode.h));
			
			// rapidfire has fixed pixel nudges: the base moves by (-2, -6) and the tower by (0,
			// +10).
			if("rapidfire".equals(key)){
				dTower.setPosition(cNode.getPositionX() + dNode.off_x - 2, cNode.getPositionY() + dNode.off_y - 6);
			}else{
				dTower.setPosition(cNode.getPositionX() + dNode.off_x, cNode.getPositionY() + dNode.off_y );
			}
			
			cNode.addChild(dTower);
		}

		PicNode node = GetTowerPicNode(key);
		Sprite tower = Sprite.make(_texture, WYRect.make((float) node.x, (float) node.y, (float) node.w, (float) node.h));
		
		if("rapidfire".equals(key)){
			tower.setPosition(cNode.getPositionX() + node.off_x, cNode.getPositionY() + node.off_y + 10);
		}else{
			tower.setPosition(cNode.getPositionX() + node.off_x, cNode.getPositionY() + node.off_y );
		}
		
		cNode.addChild(tower);

		return cNode;
	}
	

    float position_x = 0;

	public TowerBuild initWithBuild(Sprite Tower, Layer layer, WYPoint postion, WYPoint point, String key) {
		_layer = layer;
		_key = key;
		
		 // The scene layer's start_x is added to x for the first placement.
		 position_x = STGameScene.shareScene().shareLayer().start_x;

		setPosition(postion.x + position_x, postion.y);

		_picDict = ConfigClass.CreatePicNodeArrayByConfigForKey("towermenu");

		Texture2D texture = STTextureCache.shareCache().getTowerTextureWithId("towermenu");
		initBgSprite(texture);

		TowerAttributeClass att = TowerAttribute.ShareAttribute().getTowerAttri(key.toLowerCase());
		// This replaces the screen scale set in initBgSprite, so the ring follows the ground
		// range: maxRangeGround 7 gives scale 2.
		_bgsprite.scale(att.maxRangeGround / 3.5f);

		// Order matters: the tower preview has to exist before initAttackLaber positions the label
		// on it.
		initOKSprite(texture, point);
		initTowerSprite(LoadTowerSprite());
		initAttackSprite(texture);
		initAttackLaber(String.format("%d", att.damageGround));
		isShow = true;
		setAnchorPercent(0.5f, 0.5f);
		setPosition(postion);

		_layer.addChild(this, Constant.ZORDER_TOWER_UI);

		
		TowerAttributeClass att1 = TowerAttribute.ShareAttribute().getTowerAttri(key.toLowerCase());
		// Automatic buy: with score 150 and price 100, the tower is added at this layer's
		// position, the popup is removed and addTowerScore(-100) lowers the score. When the score
		// is too low, the popup stays open for touchWith.
		if(att1.buyPrice<=STLogic.shareLogic().score){
			STGameScene.shareScene().shareLayer().addTowerWithPoint(WYPoint.make(this.getPositionX(), this.getPositionY()), _key);
			this.closeBuild();
			STLogic.shareLogic().addTowerScore(-att1.buyPrice);
		}
		STGameScene.shareScene().shareLayer().resetUITouchType();

		return this;

	}

	/**
	 * Removes this layer from the layer it was added to in initWithBuild, with cleanup.
	 */
	public void closeBuild() {
		isShow = false;
		_layer.removeChild(this, true);
	}

	public void dealloc() {
		_atlasLabel = null;
		_towerSprite = null;
		_attackbgSprite = null;
		_spriteOK = null;
		_bgsprite = null;

		if (_picDict != null) {
			_picDict.clear();
			_picDict = null;
		}
	}

	public boolean touchWith(MotionEvent touch) {
		WYPoint point = _spriteOK.convertTouchToNodeSpace(touch);
		// The touch is converted into the OK sprite's own space and tested against a rectangle
		// from (0, 0) to the sprite's size. For a 40x40 sprite, (10, 35) hits and (41, 5) misses.
		boolean ret = WYRect.make(0.0f, 0.0f, _spriteOK.getTextureRect().size.width, _spriteOK.getTextureRect().size.height).containsPoint(point);
		if (ret) {
			TowerAttributeClass att = TowerAttribute.ShareAttribute().getTowerAttri(_key);
			// A hit the player cannot afford still returns true and resets the touch type, but it
			// places nothing.
			if(att.buyPrice <= STLogic.shareLogic().score)
			{
			STGameScene.shareScene().shareLayer().addTowerWithPoint(WYPoint.make(this.getPositionX(), this.getPositionY()), _key);
			this.closeBuild();
			STLogic.shareLogic().addTowerScore(-att.buyPrice);
			}
			STGameScene.shareScene().shareLayer().resetUITouchType();
		}
		return ret;
	}

}
