/*
 * Steps a sprite through a list of MonsterEffectNode frames on a given layer, one frame per
 * ShowEffect call. initWithEffect builds the sprite from frame 0 at scale 0 and adds it to the
 * layer. Each ShowEffect then makes the sprite visible, applies the current frame's rectangle and
 * offset, and advances index. Once index reaches the list size, ShowEffect returns true to signal
 * completion, and StopEffect forces that state immediately.
 */
package com.milelio.starbunker.starbunkertower.towereffect;

import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.starbunkermonster.monstereffect.MonsterEffectNode;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.List;

public class TowerEffectClass {
	public Sprite sprite;
	public Layer layer;

	public List<MonsterEffectNode> nodeArray;
	public int index;
	public boolean isRun;
	public boolean loop;
	private Tower.TOWER_DIRECTION _direction;

	/**
	 * Returns null when the list is missing or empty, or once index has reached the end;
	 * ShowEffect reports that as completion.
	 */
	public MonsterEffectNode GetEffectNode() {
		MonsterEffectNode node = null;

		if (nodeArray == null || nodeArray.isEmpty()) {
			node = null;
		} else if (index >= nodeArray.size()) {
			node = null;
		} else {
			node = nodeArray.get(index);
		}

		return node;
	}

	public TowerEffectClass initWithEffect(List<MonsterEffectNode> array, String picName, Layer _layer) {
		nodeArray = array;
		layer = _layer;
		loop = false;
		isRun = false;
		index = 0;

		Texture2D texture = STTextureCache.shareCache().getTowerTextureWithFile(picName);

		// The list must contain at least one frame, because frame 0's rectangle sizes the sprite.
		MonsterEffectNode node = GetEffectNode();
		WYRect rect = WYRect.make((float) node.px, (float) node.py, (float) node.pw, (float) node.ph);
		sprite = Sprite.make(texture, rect);
		sprite.setAnchorPercent(0.5f, 0.5f);
		// Created at scale 0 so the sprite stays hidden on the layer until ShowEffect sets scale
		// 1.
		sprite.scale(0);
		layer.addChild(sprite, Constant.ZORDER_MONSTER_EFFECT);

		return this;
	}

	public void dealloc() {
		if (nodeArray != null) {
			nodeArray.clear();
			nodeArray = null;
		}

		if (layer != null) {
			layer = null;
		}
		if (sprite != null) {
			// This requires the sprite to still have a parent; it is detached before its children
			// are removed and the reference is dropped.
			sprite.getParent().removeChild(sprite, true);
			sprite.removeAllChildren(true);
			sprite = null;
		}
	}

	public void RemoveEffect() {
		layer.removeChild(sprite, true);
	}

	/**
	 * Returns true when there are no frames left to show, and false after drawing one. For
	 * example, with 3 frames the first three calls return false and the fourth returns true.
	 * Position is the caller's point plus the frame's offset.
	 */
	public boolean ShowEffect(float x, float y) {
		sprite.scale(1.0f);

		MonsterEffectNode node = GetEffectNode();
		if (node == null) {
			return true;
		} else {
			WYRect rect = WYRect.make((float) node.px, (float) node.py, (float) node.pw, (float) node.ph);
			sprite.setTextureRect(rect);
			sprite.setPosition(node.off_x + x, node.off_y + y);
			sprite.setAnchorPercent(0.5f, 0.5f);
			index++;

			return false;
		}
	}

	public void StopEffect() {
		// Moving index to the list size makes the next ShowEffect return true without drawing.
		index = nodeArray.size();
	}

	public void Effectdirection(Tower.TOWER_DIRECTION direction) {
		_direction = direction;
	}

}
