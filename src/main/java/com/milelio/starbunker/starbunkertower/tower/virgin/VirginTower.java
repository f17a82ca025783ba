/*
 * Owns a switchable tower in two variants (type 1 or 2) and four grades, and keeps exactly one
 * concrete VirginI–IV _1/_2 tower for the current pair. init loads the "changeskyrunner" texture
 * and frame lists and makes a transition sprite. ChangeTower saves the placement arguments in
 * fields, removes the current tower and plays a ten-frame animation on that sprite. The
 * animation's end callback, doneAnimation, reads those fields to build the tower for the new type,
 * adds a high-ground range bonus and marks the map cell. GradeTower instead rebuilds at once for a
 * new grade from its own arguments.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.map.STMap;
import com.milelio.starbunker.map.STMapManger;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.tower.virgin.virgini.VirginI_1Tower;
import com.milelio.starbunker.starbunkertower.tower.virgin.virgini.VirginI_2Tower;
import com.milelio.starbunker.starbunkertower.tower.virgin.virginii.VirginII_1Tower;
import com.milelio.starbunker.starbunkertower.tower.virgin.virginii.VirginII_2Tower;
import com.milelio.starbunker.starbunkertower.tower.virgin.virginiii.VirginIII_1Tower;
import com.milelio.starbunker.starbunkertower.tower.virgin.virginiii.VirginIII_2Tower;
import com.milelio.starbunker.starbunkertower.tower.virgin.virginiv.VirginIV_1Tower;
import com.milelio.starbunker.starbunkertower.tower.virgin.virginiv.VirginIV_2Tower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.List;
import java.util.Map;

public class VirginTower extends StarbunkerTower 
{
	/**
	 * Selects the _1 (value 1) or _2 (value 2) tower classes; any other value makes doneAnimation
	 * and GradeTower build nothing.
	 */
	public int _type;
	
	/**
	 * Transition sprite made in init, added to the layer by ChangeTower and removed again by
	 * doneAnimation.
	 */
	Sprite _sprite;
	Texture2D _texture;
	/**
	 * Frame lists keyed by the decimal strings "1", "2" and "3", which GetSpriteNode and
	 * GetSpriteKey choose from the type and grade.
	 */
	Map<String, List<PicNode>> _tankDict;
	WYPoint _point;
	Layer _layer;
	int _tag;
	float _coff;
	int _z;
	/**
	 * Stored as an ordinal so doneAnimation can rebuild the enum with
	 * TOWER_DIRECTION.values()[_direction].
	 */
	int _direction;
	boolean _isChangewaitTime;
	int _waitTime;
	int _waitIndex;
	Tower.TOWER_STATUS _status;
	
	public void playChangeEffect()
	{
		SoundPlayer.ShareShound().PlayEffect("change_virgin");
	}
	
	/**
	 * Maps (_type, _grade) to a frame-list key and returns the PicNode at index, or null when that
	 * list is missing, empty, or shorter than index + 1.
	 */
	public PicNode GetSpriteNode(int index)
	{
		int type = this._type;
		switch (this._type) 
		{
		case 1:
		{
			switch (this._grade) 
			{
			case 1:
			{
				type = 1;
			}break;
			case 2:
			{
				type = 2;
			}break;
			case 3:
			{
				type = 3;
			}break;
			// Grades 3 and 4 share list "3"; a grade outside 1–4, or a type other than 1 or 2,
			// leaves the key equal to _type.
			case 4:
			{
				type = 3;
			}break;

			default:
				break;
			}
		}break;
		case 2:
		{
			switch (this._grade) 
			{
			case 1:
			{
				type = 1;
			}break;
			case 2:
			{
				type = 2;
			}break;
			case 3:
			{
				type = 3;
			}break;
			case 4:
			{
				type = 3;
			}break;

			default:
				break;
			}
		}break;
			
		default:
			break;
		}
		// For example, type 2 at grade 4 gives key "3", and type 1 at grade 0 gives "1".
		String key = String.format("%d",type);
		List<PicNode> framesArray = _tankDict.get(key);
		
		
		PicNode frame = null;
		if (framesArray != null && !framesArray.isEmpty())
		{
			if (index >= framesArray.size()) 
			{
				frame = null;
			}
			else
			{
				frame = framesArray.get(index);
			}

		}
		else
		{
			frame = null;	
		}
		
		return frame;
	}
	
	/**
	 * Uses the same key mapping as GetSpriteNode but returns the frame's picName, which
	 * ChangeTowerAnimation uses to look up frames in the config map.
	 */
	public String GetSpriteKey(int index)
	{
		int type = this._type;
		switch (this._type) 
		{
		case 1:
		{
			switch (this._grade) 
			{
			case 1:
			{
				type = 1;
			}break;
			case 2:
			{
				type = 2;
			}break;
			case 3:
			{
				type = 3;
			}break;
			case 4:
			{
				type = 3;
			}break;

			default:
				break;
			}
		}break;
		case 2:
		{
			switch (this._grade) 
			{
			case 1:
			{
				type = 1;
			}break;
			case 2:
			{
				type = 2;
			}break;
			case 3:
			{
				type = 3;
			}break;
			case 4:
			{
				type = 3;
			}break;

			default:
				break;
			}
		}break;
			
		default:
			break;
		}
		String key = String.format("%d",type);
		List<PicNode> framesArray = _tankDict.get(key);
		
		String frameKey = null;
		if (framesArray != null && !framesArray.isEmpty())
		{
			if (index >= framesArray.size()) 
			{
				frameKey = null;
			}
			else
			{
				PicNode frame = framesArray.get(index);
				frameKey = frame.picName;
			}
		}
		else
		{
			frameKey = null;
		}
		
		return frameKey;
	}
	
	/**
	 * Must run before ChangeTower, because it creates _sprite and _tankDict.
	 */
	public VirginTower init()
	{
		_type = 1;
		_texture = STTextureCache.shareCache().getTowerTextureWithFile("changeskyrunner");
		_tankDict = ConfigClass.CreateMonsterActionPicByCSV("changeskyrunner");
		// Needs a non-empty list for the chosen key, or node is null and the next line fails;
		// _type is 1 here, so the key is "1", "2" or "3" depending on the current grade.
		PicNode node = GetSpriteNode(0);
		WYRect frame = WYRect.make(node.x, node.y, node.w, node.h);
		_sprite = Sprite.make(_texture, frame);
		
		return this;
	}
	
	/**
	 * After this, GetSpriteNode, GetSpriteKey and ChangeTower can no longer be used, because
	 * _tankDict and _sprite are null.
	 */
	public void dealloc()
	{
		_sprite = null;
		
		if(_tankDict != null)
		{
			_tankDict.clear();
			_tankDict = null;
		}
		
		_layer = null;
	}
	
	/**
	 * Builds ten frame rects from the picNames of indices 0–9 in the current key's list, animates
	 * _sprite through them and then calls doneAnimation.
	 */
	public void ChangeTowerAnimation()
	{
		Map<String, PicNode> allFrames = ConfigClass.CreatePicNodeArrayByConfigForKey("changeskyrunner");
		WYRect[] framesArray = new WYRect[10]; 
		for (int i = 0; i < 10; i++) 
		{
			// The list must hold at least ten entries and each name must exist in allFrames;
			// otherwise key or node is null and the next line throws.
			String key = GetSpriteKey(i);
			PicNode node = allFrames.get(key);
			WYRect frame = WYRect.make(node.x, node.y, node.w, node.h);
			
			framesArray[i] = frame;
		}
		// Each frame shows for 0.1 s, so the ten frames take about 1.0 s before doneAnimation
		// runs.
		Animation anim = new Animation(0);
		// type 1 plays the frames forwards, type 2 plays them backwards
		if (_type == 1) 
		{
			anim.addFrame(0.1f, framesArray[0],framesArray[1],framesArray[2],framesArray[3],framesArray[4],framesArray[5],framesArray[6],framesArray[7],framesArray[8],framesArray[9]);
		}
		else
		{
			anim.addFrame(0.1f, framesArray[9],framesArray[8],framesArray[7],framesArray[6],framesArray[5],framesArray[4],framesArray[3],framesArray[2],framesArray[1],framesArray[0]);
		}
		Animate animate = (Animate)Animate.make(anim).autoRelease();
		// doneAnimation is bound by its name string, so renaming that method breaks the callback.
		CallFunc callFunc = (CallFunc)CallFunc.make(this,"doneAnimation").autoRelease();
	    IntervalAction action = (IntervalAction)Sequence.make(animate,callFunc).autoRelease();
		_sprite.runAction(action);
		// The rects have already been built from this map, so clearing it does not affect the
		// running animation.
		allFrames.clear();
		allFrames = null;
		framesArray = null;
	}
	
	/**
	 * Runs when the transition ends and reads the fields that ChangeTower stored, so it depends on
	 * ChangeTower having run first.
	 */
	public void doneAnimation()
	{
		_layer.removeChild(_sprite,true);
		
		STMapPoint _p = STMapPoint.convertWithPoint(_point);
		// The terrain type at _point is read here, before the map cell is marked as holding a
		// tower at the end.
		STMap.MapType maptype = STMapManger.shareManger().getCurrMap().getMapTypeAtMapPoint(_p);
			
		switch (this._type) 
		{
		case 1:
		{
			switch (this._grade) 
			{
			case 1:
			{
				VirginI_1Tower towerI = new VirginI_1Tower();
				// The direction is rebuilt from its ordinal, and the new tower is always created
				// visible (isHidden false).
				_towerI = towerI.initWithVirginI(_layer ,_tag ,_coff ,_z ,Tower.TOWER_DIRECTION.values()[_direction],false,_waitIndex,_status,_isChangewaitTime,_waitTime);
				_towerI.SetPosition(_point);	
				// On high ground each non-zero range gains 1, while a zero range stays 0; for
				// example air 3 and ground 0 become 4 and 0.
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) 
				{
					if (_towerI.attribute.maxRangeAir != 0) 
					{
						_towerI.attribute.maxRangeAir += 1;
					}
					if (_towerI.attribute.maxRangeGround != 0) 
					{
						_towerI.attribute.maxRangeGround += 1;
					}
				}
			}break;
			case 2:
			{
				VirginII_1Tower towerII = new VirginII_1Tower();
				_towerII = towerII.initWithVirginII(_layer ,_tag ,_coff ,_z ,Tower.TOWER_DIRECTION.values()[_direction],false,_waitIndex,_status,_isChangewaitTime,_waitTime);
				_towerII.SetPosition(_point);	
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) 
				{
					if (_towerII.attribute.maxRangeAir != 0) 
					{
						_towerII.attribute.maxRangeAir += 1;
					}
					if (_towerII.attribute.maxRangeGround != 0) 
					{
						_towerII.attribute.maxRangeGround += 1;
					}
				}
			}break;
			case 3:
			{
				VirginIII_1Tower towerIII = new VirginIII_1Tower();
				_towerIII = towerIII.initWithVirginIII(_layer ,_tag ,_coff ,_z ,Tower.TOWER_DIRECTION.values()[_direction],false,_waitIndex,_status,_isChangewaitTime,_waitTime);
				_towerIII.SetPosition(_point);	
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) 
				{
					if (_towerIII.attribute.maxRangeAir != 0) 
					{
						_towerIII.attribute.maxRangeAir += 1;
					}
					if (_towerIII.attribute.maxRangeGround != 0) 
					{
						_towerIII.attribute.maxRangeGround += 1;
					}
				}
			}break;
			case 4:
			{
				VirginIV_1Tower towerIV = new VirginIV_1Tower();
				_towerIV = towerIV.initWithVirginIV(_layer ,_tag ,_coff ,_z ,Tower.TOWER_DIRECTION.values()[_direction],false,_waitIndex,_status,_isChangewaitTime,_waitTime);
				_towerIV.SetPosition(_point);	
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) 
				{
					if (_towerIV.attribute.maxRangeAir != 0) 
					{
						_towerIV.attribute.maxRangeAir += 1;
					}
					if (_towerIV.attribute.maxRangeGround != 0) 
					{
						_towerIV.attribute.maxRangeGround += 1;
					}
				}
			}break;

			// For a grade outside 1–4 no tower is built, yet the map cell below is still marked.
			default:
				break;
			}
		}break;
		case 2:
		{
			switch (this._grade) 
			{
			case 1:
			{
				VirginI_2Tower towerIG = new VirginI_2Tower();
				_towerI = towerIG.initWithVirginI(_layer ,_tag ,_coff ,_z ,Tower.TOWER_DIRECTION.values()[_direction],false,_waitIndex,_status,_isChangewaitTime,_waitTime);
				_towerI.SetPosition(_point);	
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) 
				{
					if (_towerI.attribute.maxRangeAir != 0) 
					{
						_towerI.attribute.maxRangeAir += 1;
					}
					if (_towerI.attribute.maxRangeGround != 0) 
					{
						_towerI.attribute.maxRangeGround += 1;
					}
				}
			}break;
			case 2:
			{
				VirginII_2Tower towerIIG = new VirginII_2Tower();
				_towerII = towerIIG.initWithVirginII(_layer ,_tag ,_coff ,_z ,Tower.TOWER_DIRECTION.values()[_direction],false,_waitIndex,_status,_isChangewaitTime,_waitTime);
				_towerII.SetPosition(_point);	
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) 
				{
					if (_towerII.attribute.maxRangeAir != 0) 
					{
						_towerII.attribute.maxRangeAir += 1;
					}
					if (_towerII.attribute.maxRangeGround != 0) 
					{
						_towerII.attribute.maxRangeGround += 1;
					}
				}
			}break;
			case 3:
			{
				VirginIII_2Tower towerIIIG = new VirginIII_2Tower();
				_towerIII = towerIIIG.initWithVirginIII(_layer ,_tag ,_coff ,_z ,Tower.TOWER_DIRECTION.values()[_direction],false,_waitIndex,_status,_isChangewaitTime,_waitTime);
				_towerIII.SetPosition(_point);	
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) 
				{
					if (_towerIII.attribute.maxRangeAir != 0) 
					{
						_towerIII.attribute.maxRangeAir += 1;
					}
					if (_towerIII.attribute.maxRangeGround != 0) 
					{
						_towerIII.attribute.maxRangeGround += 1;
					}
				}
			}break;
			case 4:
			{
				VirginIV_2Tower towerIVG = new VirginIV_2Tower();
				_towerIV = towerIVG.initWithVirginIV(_layer ,_tag ,_coff ,_z ,Tower.TOWER_DIRECTION.values()[_direction],false,_waitIndex,_status,_isChangewaitTime,_waitTime);
				_towerIV.SetPosition(_point);	
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) 
				{
					if (_towerIV.attribute.maxRangeAir != 0) 
					{
						_towerIV.attribute.maxRangeAir += 1;
					}
					if (_towerIV.attribute.maxRangeGround != 0) 
					{
						_towerIV.attribute.maxRangeGround += 1;
					}
				}
			}break;

			default:
				break;
			}
		}break;

		default:
			break;
		}
		
		// Marks the cell at this object's own position(), not _point, as occupied by a tower, with
		// this as its owner.
		WYPoint point = position();
		STMapPoint p = STMapPoint.convertWithPoint(point);
		STMap.MapType type = STMap.MapType.MAP_TOWER_ON_TYPE;
		STMapManger.shareManger().getCurrMap().updataMapTypeAtMapPoint(p,type,this);	
	}
	
	/**
	 * Switches to a different type by storing the arguments, showing the transition sprite and
	 * starting the animation; the new tower is only created later, in doneAnimation.
	 */
	public void ChangeTower(Layer layer ,int tag ,float coff ,int z ,Tower.TOWER_DIRECTION direction ,int type,WYPoint point,int waitIndex,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		// Asking for the type already held does nothing, so no animation plays and no tower is
		// removed.
		if (_type != type) 
		{
			_type = type;
			_coff = coff;
			_waitIndex = waitIndex;
			_isChangewaitTime = isChangewaitTime;
			_status = status;
			_waitTime = waitTime;
			
			_layer = layer;
			
			// The old tower is taken away at once, so for about one second only the transition
			// sprite is on the layer.
			removeTower();
			clear();
			_tag = tag;
			_z = z;
			_direction = direction.ordinal();
			_type = type;
			_point = point;
			
			// The sprite is offset from the map point; for example (100, 50) becomes (104, 49).
			WYPoint position = WYPoint.make(point.x + (4.0f), point.y - (1.0f));
			_sprite.setPosition(position);
			_sprite.scale(Constant.scaleY);
			layer.addChild(_sprite);
			ChangeTowerAnimation();
		}
	}
	
	/**
	 * Replaces the current tower with one of a new grade for the current _type, with no animation,
	 * and only when the grade changes.
	 */
	public void GradeTower(Layer layer ,int tag ,float coff ,int z ,Tower.TOWER_DIRECTION direction ,int grade ,boolean isHidden ,int waitIndex ,Tower.TOWER_STATUS status,boolean isChangewaitTime,int waitTime)
	{
		if (_grade != grade) 
		{
			// removeTower runs while _grade still holds the old grade, and the new value is
			// assigned only after it.
			removeTower();
			_grade = grade;
			
			clear();
			
			// The tower is built from the caller's arguments alone: it is not positioned, gets no
			// high-ground bonus, does not touch the map, and leaves the stored placement fields as
			// they were.
			switch (this._type) 
			{
			case 1:
			{
				switch (this._grade) 
				{
				case 1:
				{
					VirginI_1Tower towerI = new VirginI_1Tower();
					_towerI = towerI.initWithVirginI(layer ,tag ,coff ,z ,direction ,isHidden,waitIndex,status,isChangewaitTime,waitTime);
				}break;
				case 2:
				{
					VirginII_1Tower towerII = new VirginII_1Tower();
					 _towerII = towerII.initWithVirginII(layer ,tag ,coff ,z ,direction,isHidden,waitIndex,status,isChangewaitTime,waitTime);
				}break;
				case 3:
				{
					VirginIII_1Tower towerIII = new VirginIII_1Tower();
					_towerIII = towerIII.initWithVirginIII(layer ,tag ,coff ,z ,direction,isHidden,waitIndex,status,isChangewaitTime,waitTime);
				}break;
				case 4:
				{
					VirginIV_1Tower towerIV = new VirginIV_1Tower();
					_towerIV = towerIV.initWithVirginIV(layer ,tag ,coff ,z ,direction,isHidden,waitIndex,status,isChangewaitTime,waitTime);
				}break;

				default:
					break;
				}
			}break;
			case 2:
			{
				switch (this._grade) 
				{
				case 1:
				{
					VirginI_2Tower towerIG = new VirginI_2Tower();
					_towerI = towerIG.initWithVirginI(layer ,tag ,coff ,z ,direction ,isHidden,waitIndex,status,isChangewaitTime,waitTime);
				}break;
				case 2:
				{
					VirginII_2Tower towerIIG = new VirginII_2Tower();
					 _towerII = towerIIG.initWithVirginII(layer ,tag ,coff ,z ,direction,isHidden,waitIndex,status,isChangewaitTime,waitTime);
				}break;
				case 3:
				{
					VirginIII_2Tower towerIIIG = new VirginIII_2Tower();
					_towerIII = towerIIIG.initWithVirginIII(layer ,tag ,coff ,z ,direction,isHidden,waitIndex,status,isChangewaitTime,waitTime);
				}break;
				case 4:
				{
					VirginIV_2Tower towerIVG = new VirginIV_2Tower();
					_towerIV = towerIVG.initWithVirginIV(layer ,tag ,coff ,z ,direction,isHidden,waitIndex,status,isChangewaitTime,waitTime);
				}break;

				default:
					break;
				}
			}break;
			
			default:
				break;
			}
		}
	}
}
