/*
 * Extends TowerEffectClass for the bismarck effect. Alongside the animated frames it shows a tower
 * background sprite whose size follows the attack range. initWithLayer creates both sprites at
 * scale 0, so nothing is visible until ShowEffect. ShowEffect resizes and places the background,
 * then lets the base class draw the next frame. RemoveEffect detaches both sprites.
 */
package com.milelio.starbunker.starbunkertower.towereffect;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectNode;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.List;
import java.util.Map;

public class TowerEffectBlsmarck extends TowerEffectClass {
	Map<String, PicNode> _kPicDict;
	float _attackGround;
	Sprite _kSprite;

	public PicNode getPicNode(String key) {
		PicNode node = _kPicDict.get(key);
		if (node == null) {
			return null;
		} else {
			return node;
		}
	}

	/**
	 * loop is set after the base init because initWithEffect resets it to false.
	 */
	public TowerEffectBlsmarck initWithLayer(Layer layer, float attackGround) {
		String _name = "bulletcruiser_effect";
		List<MonsterEffectNode> array = ConfigClass.CreateMonsterEffectNodeArrayByConfig(_name);
		super.initWithEffect(array, "bismarck", layer);
		loop = true;

		_attackGround = attackGround;


		Texture2D _bgTexture = STTextureCache.shareCache().getTowerTextureWithFile("tower_bg");
		_kSprite = Sprite.make(_bgTexture);
		// Scale 0 keeps the background invisible until ShowEffect sizes it.
		_kSprite.scale(0);
		layer.addChild(_kSprite);

		return this;
	}

	public void dealloc() {
		if (_kPicDict != null) {
			_kPicDict.clear();
			_kPicDict = null;
		}

		if (_kSprite != null) {
			_kSprite = null;
		}

	}

	public void RemoveEffect() {
		super.RemoveEffect();
		layer.removeChild(_kSprite, true);
	}

	public boolean ShowEffect(float x, float y) {
		// The scale grows linearly with the range: with _attackGround = 3.5, (3.5 + 0.5) / 4 =
		// 1.0, which is then multiplied by Constant.scaleY.
		float fscal = (_attackGround + 0.5f) / 4 * Constant.scaleY;
		_kSprite.scale(fscal);
		_kSprite.setPosition(x, y);
		return super.ShowEffect(x, y);
	}
}
