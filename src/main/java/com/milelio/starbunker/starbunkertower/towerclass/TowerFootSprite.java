/*
 * Draws one tower on a layer: a main sprite cut from a texture using frame lists read from CSV,
 * plus a lock indicator and, at grade 4, a base sprite and a pattern sprite animated from a second
 * frame table. initWithTowerSprite must run first to build the sprites. SetPosition stores the
 * pixel point and steps the grade-4 frames, and StandTower and AttackTower each advance one frame
 * chosen by direction ordinal and grade. When created hidden, no texture, sprites or lock are
 * made.
 */
package com.milelio.starbunker.starbunkertower.towerclass;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TowerFootSprite {
	Layer _layer;

	Sprite _sprite;// 塔精灵

	Sprite _dSprite;// 塔底座

	Sprite _gSprite;// 塔花纹效果

	Texture2D _texture;// 塔图素

	TowerLock _towerLock;// 锁定资源

	WYPoint _point;// 塔中心点的像素位置

	Tower.TOWER_DIRECTION _direction;// 塔主体方向

	int _aniIndex;// 塔主体动作帧索引

	int _dIndex;// 塔底座动作帧索引

	int _gIndex;// 塔花纹动作帧索引

	int _grade;// 塔等级

	/**
	 * Keyed "key-grade", e.g. "5-3"; each list holds the frames of one animation.
	 */
	Map<String, List<PicNode>> _actionDict;// 塔主体结点,精灵动作图片数组

	/**
	 * Key "1" holds the base frames and "2" the pattern frames.
	 */
	Map<String, List<PicNode>> _gDict;// 塔结点,精灵，器官图片数组

	boolean isHidden;// 建造界面，隐藏塔

	public TowerFootSprite() {

	}

	/**
	 * Returns the base frame at _dIndex; returns null when the list is absent or empty, or when
	 * the index has passed its end, which callers treat as the cue to wrap.
	 */
	public PicNode GetTowerDPicNode() {

		if (_grade == 4) {
			_grade = 4;

		}

		List<PicNode> array = _gDict.get(String.format("%d", 1));
		if (array != null && !array.isEmpty()) {
			if (_dIndex >= array.size()) {
				return null;
			} else {
				return array.get(_dIndex);
			}
		}
		return null;
	}

	public PicNode GetTowerGPicNode() {
		List<PicNode> array = _gDict.get(String.format("%d", 2));
		if (array != null && !array.isEmpty()) {
			if (_gIndex >= array.size()) {
				return null;
			} else {
				return array.get(_gIndex);
			}
		}

		return null;
	}

	/**
	 * Grade 4 reuses the grade 3 frames, so key 5 at grade 4 reads "5-3"; a null result past the
	 * last frame marks the animation as finished.
	 */
	public PicNode GetTowerPicNode(int key) {
		int grade = _grade;
		if (grade == 4) {
			grade = 3;
		}

		List<PicNode> array = _actionDict.get(String.format("%d-%d",
				key, grade));
		if (array != null && !array.isEmpty()) {
			if (_aniIndex >= array.size()) {
				return null;
			} else {
				return array.get(_aniIndex);
			}
		}
		return null;
	}

	public TowerFootSprite initWithTowerSprite(Layer layer,
			String filePath, String texturePath, int pathZorder,
			Tower.TOWER_DIRECTION direction, int grade, boolean isHidden,
			String gradeEffect) {
		_direction = direction;
		_aniIndex = 0;
		_grade = grade;
		_dIndex = 0;
		_gIndex = 0;
		this.isHidden = isHidden;

		_layer = layer;

		_actionDict = ConfigClass.CreateTowerActionPicByCSV(filePath);

		// A hidden tower only gets its frame table, so StopLockTower, RunLock and removeTower
		// null-check before touching sprites or the lock.
		if (!this.isHidden) {
			// The "marine" texture is looked up by id, and any other texture by file path.
			if (texturePath.equals("marine")) {
				_texture = STTextureCache.shareCache().getTowerTextureWithId(
						texturePath);
			} else {
				_texture = STTextureCache.shareCache().getTowerTextureWithFile(
						texturePath);
			}

			// Shows the first frame for the starting direction; if there is no frame, _sprite
			// stays null and AniTower only advances the index.
			PicNode node = GetTowerPicNode(direction.ordinal());
			if (node != null) {
				WYRect frame = WYRect.make(node.x, node.y, node.w, node.h);
				_sprite = Sprite.make(_texture, frame);
				_sprite.scale(Constant.scaleY);
				_layer.addChild(_sprite, Constant.ZORDER_TOWER_ENRITY
						+ pathZorder);
				
				_sprite.setAnchorPercent(0.5f, 0.5f);
			}

			if (_grade == 4)// 金塔，底座特别显示
			{
				// The base and pattern sprites share the gradeEffect texture; the base sits at the
				// plain tower z-order, below the main sprite at +pathZorder, and the lock at +2
				// draws above both.
				_gDict = ConfigClass.CreateMonsterActionPicByCSV(gradeEffect);

				Texture2D texture = STTextureCache.shareCache()
						.getTowerTextureWithId(gradeEffect);

				_dSprite = Sprite.make(texture);
				_layer.addChild(_dSprite, Constant.ZORDER_TOWER_ENRITY);
				_dSprite.setAnchorPercent(0.5f, 0.5f);

				_gSprite = Sprite.make(texture);
				_layer.addChild(_gSprite, Constant.ZORDER_TOWER_ENRITY
						+ pathZorder);
				_gSprite.setAnchorPercent(0.5f, 0.5f);
			}

			_towerLock = new TowerLock().initWithLayer(_layer,
					Constant.ZORDER_TOWER_ENRITY + pathZorder + 2);
		}

		return this;
	}

	// 锁定动作
	public void StartLockTower() {
		// The lock only exists when the tower is not hidden, hence the guard.
		if (!isHidden) {
			_towerLock.StartLockTower();
		}
	}

	public void StopLockTower() {
		if (_towerLock != null) {
			_towerLock.StopLockTower();
		}
	}

	// 锁定动作循环
	public void RunLock(float x, float y, float scale) {
		if (_towerLock != null) {
			// Draws the lock at the tower point plus the given offset, so SetPosition must have
			// run first.
			_towerLock.run(_point.x + x, _point.y + y, scale);
		}
	}

	public Tower.TOWER_DIRECTION direction() {
		return _direction;
	}

	// 改变方向
	public void ChangeDirection(Tower.TOWER_DIRECTION direction) {
		_direction = direction;
	}

	// 刷新塔的位置
	public void SetPosition(WYPoint point) {
		_point = point;

		dAniTower();
	}

	// 塔移除
	public void removeTower() {
		if (_layer != null) {
			if (_sprite != null) {
				_layer.removeChild(_sprite, true);
			}

			if (_dSprite != null) {
				_layer.removeChild(_dSprite, true);
			}

			if (_gSprite != null) {
				_layer.removeChild(_gSprite, true);
			}

			if (_towerLock != null) {
				_towerLock.StopLockTower();
			}
		}
	}

	// 刷新塔方向，190到350度时水平翻转
	public int RefreshTowerDirection() {
		// Returns -1 for mirrored directions so AniTower can mirror the frame's x offset as well.
		int f = 1;

		if (_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_190
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_200
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_210
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_220
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_230
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_240
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_250
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_260
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_270
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_280
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_290
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_300
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_310
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_320
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_330
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_340
				|| _direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_350) {
			f = -1;
			_sprite.setScale(-Constant.scaleY, Constant.scaleY);
		} else {
			_sprite.setScale(Constant.scaleY, Constant.scaleY);
		}

		return f;
	}

	// 塔动画，播放完返回true
	public boolean AniTower(int key) {
		// Returns true once _aniIndex has passed the last frame, leaving the reset to the caller;
		// with 4 frames, calls at indices 0 to 3 draw and the fifth call returns true.
		PicNode node = GetTowerPicNode(key);

		if (node == null) {
			return true;
		}
		if (_sprite != null) {
			WYRect frame = WYRect.make(node.x, node.y, node.w, node.h);
			_sprite.setTextureRect(frame);
			int f = RefreshTowerDirection();
			_sprite.setPosition(_point.x + node.off_x * f * Constant.scaleX,
					_point.y + node.off_y * Constant.scaleY);
		}
		_aniIndex++;
		return false;
	}

	public void dAniTower() {
		// Each index wraps to 0 when it runs past its list, so the base and pattern loop forever;
		// both _gDict lists must be non-empty.
		if (_grade == 4 && _sprite != null)// 塔等级为4
		{
			PicNode node = GetTowerDPicNode();
			if (node == null) {
				_dIndex = 0;
				node = GetTowerDPicNode();
			}
			WYRect frame = WYRect.make(node.x, node.y, node.w, node.h);

			_dSprite.setPosition(WYPoint.add(
					WYPoint.make(
							_point.x + node.off_x * Constant.scaleX,
							_point.y + node.off_y * Constant.scaleY),
					WYPoint.make(0,
							-20.0f * Constant.scaleY)));// 向下偏移20像素
			
			_dSprite.scale(Constant.scaleY);
			_dSprite.setTextureRect(frame);
			++_dIndex;

			node = GetTowerGPicNode();

			if (node == null) {
				_gIndex = 0;
				node = GetTowerGPicNode();
			}
			frame = WYRect.make(node.x, node.y, node.w, node.h);
			_gSprite.setTextureRect(frame);
			_gSprite.setPosition(WYPoint.make(
					_point.x + node.off_x * Constant.scaleX, _point.y
							+ (node.off_y - 20.0f) * Constant.scaleY));// 向下偏移20像素
			_gSprite.scale(Constant.scaleY);
			++_gIndex;
		}
	}

	// 塔站立方法
	public void StandTower() {
		dAniTower();
		if (AniTower(_direction.ordinal())) {
			_aniIndex = 0;
		}
	}

	// 塔攻击方法
	public boolean AttackTower() {
		dAniTower();

		// Attack frames are keyed after all standing keys; e.g. if TOWER_DIRECTION_MAX.ordinal()
		// were 36, direction 9 would read attack key 45.
		boolean f = AniTower(_direction.ordinal()
				+ Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal());
		if (f)// 攻击完成
			_aniIndex = 0;

		return f;
	}

	/**
	 * Only drops references; sprites are taken off the layer by removeTower, not here.
	 */
	public void dealloc() {
		if (_towerLock != null) {
			_towerLock.dealloc();
			_towerLock = null;
		}

		if (_actionDict != null) {
			_actionDict.clear();
			_actionDict = null;
		}

		if (_gDict != null) {
			_gDict.clear();
			_gDict = null;
		}

		_sprite = null;
		_texture = null;
		_dSprite = null;
		_gSprite = null;
	}

	public Map<String, Object> SaveData() {
		Map<String, Object> dict = new HashMap<String, Object>();
		// Numbers and the direction are stored as strings; the point is stored as the WYPoint
		// object itself.
		dict.put("_aniIndex", _aniIndex + "");
		dict.put("_direction", _direction + "");
		dict.put("point", _point);

		dict.put("_grade", _grade + "");

		return dict;
	}

}
