/*
 * Plays a frame-by-frame effect on a single sprite whose texture rectangle, position and rotation
 * come from a list of TowerEffectNode frames. initWithEffect must run first, because it builds the
 * sprite from frame 0. SetDirection then picks each frame's per-direction placement, and
 * StartEffect attaches the sprite to a layer and rewinds to the first frame. After that, run is
 * called repeatedly: it waits _HZ calls between frames and calls StopEffect once the index passes
 * the last frame. _index, _flag and _isRun are the playback state shared by these methods.
 */
package com.milelio.starbunker.starbunkertower.towereffect;

import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.List;

public class TowerEffect {

	List<TowerEffectNode> _nodeArray;
	Sprite _sprite;
	Sprite _layer;
	int _index;
	int _tag;
	int _z;
	Tower.TOWER_DIRECTION _direction;
	int _HZ;
	boolean _isRun;
	int _flag;

	int _minIndex;
	int _maxIndex;

	public TowerEffect() {

	}

	/**
	 * Returns null instead of throwing when the list is missing or empty, or when _index has gone
	 * past the end; run treats that null as the end of the effect.
	 */
	public TowerEffectNode GetEffectNode() {
		TowerEffectNode node = null;
		if (_nodeArray == null || _nodeArray.isEmpty()) {
			node = null;
		} else if (_index >= _nodeArray.size()) {
			node = null;
		} else if (_index > _maxIndex) {
			node = null;
		} else {
			node = _nodeArray.get(_index);
		}
		return node;
	}

	public TowerEffectInfoNode GetEffectInfoNode(TowerEffectNode Enode) {
		TowerEffectInfoNode infonode = null;
		// The per-frame map is keyed by the direction's ordinal as a decimal string, so the third
		// constant looks up "2". _direction must be set before this is called.
		String string = String.format("%d", _direction.ordinal());
		infonode = Enode.infoDict.get(string);
		return infonode;
	}

	/**
	 * Does nothing while the effect is already running. Otherwise it moves the sprite from any
	 * previous layer to the new one, one z-level above the bullet land shadow with tag 1, and
	 * resets the frame counter and index so playback restarts at _minIndex.
	 */
	public void StartEffect(Sprite layer) {
		if (!_isRun) {
			if (_layer != null) {
				_layer.removeChild(_sprite, true);
				_layer = null;
			}
			_layer = layer;
			_layer.addChild(_sprite, Constant.ZORDER_BULLET_LAND_SHADOW + 1, 1);
			_isRun = true;

			_flag = 0;
			_index = _minIndex;
			_sprite.setAlpha(255);
		}
	}

	public void StopEffect() {
		if (_layer != null) {

			_layer.removeChild(_sprite, true);
			_layer = null;
		}
		_isRun = false;
		_sprite.setAlpha(0);
	}

	public TowerEffect initWithEffect(List<TowerEffectNode> array, String picName) {
		_nodeArray = array;

		_minIndex = 0;
		// _maxIndex is set to the frame count, so _index can run one past the last frame before
		// GetEffectNode returns null.
		_maxIndex = _nodeArray.size();
		_isRun = false;
		_index = _minIndex;

		// The array must hold at least one frame, because frame 0's picture rectangle sizes the
		// initial sprite.
		Texture2D texture = STTextureCache.shareCache().getEffectTextureWithFile(picName);
		TowerEffectNode node = GetEffectNode();
		WYRect rect = WYRect.make((float) node.picNode.x, (float) node.picNode.y, (float) node.picNode.w, (float) node.picNode.h);
		_sprite = Sprite.make(texture, rect);
		_sprite.setAnchorPercent(0.0f, 0.5f);

		return this;
	}

	public void SetDirection(Tower.TOWER_DIRECTION direction) {
		_direction = direction;
		TowerEffectNode node = GetEffectNode();
		TowerEffectInfoNode infonode = GetEffectInfoNode(node);
		_sprite.setRotation(infonode.rotation);
	}

	public void dealloc() {
		if (_nodeArray != null) {
			_nodeArray.clear();
			_nodeArray = null;
		}
		if (_sprite != null) {
			_sprite = null;
		}

	}

	/**
	 * Each call while running raises _flag until it reaches _HZ, and the next call shows a frame.
	 * With _HZ = 2, _flag goes 0→1, then 1→2, and the third call draws a frame and resets _flag to
	 * 0, so frames advance every third call. Position is the direction offset plus the picture's
	 * own offset.
	 */
	public void run() {
		if (_isRun) {
			if (_flag < _HZ) {
				_flag++;
			} else {
				TowerEffectNode node = GetEffectNode();
				if (node == null) {
					StopEffect();
				} else {
					TowerEffectInfoNode infoNode = GetEffectInfoNode(node);
					PicNode pNode = node.picNode;
					_sprite.setPosition((float) infoNode.x + pNode.off_x, (float) infoNode.y + pNode.off_y);
					WYRect rect = WYRect.make((float) node.picNode.x, (float) node.picNode.y, (float) node.picNode.w,
							(float) node.picNode.h);
					_sprite.setTextureRect(rect);

					_index++;
					_flag = 0;
				}

			}
		}
	}

}
