/*
 * Manages a switchable tank tower: a holder that keeps one placeholder sprite cut from the "tank3"
 * sheet and builds the concrete tank tower that matches its current type and grade. ChangeTower
 * saves its placement arguments in fields, shows the sprite and starts a 12-frame change
 * animation. When that animation ends, doneAnimation uses the saved fields to create the matching
 * TankI to TankIV tower, places it, widens its range on a MAP_HIGHT_ON_TYPE cell and registers
 * this holder on the map. GradeTower swaps the concrete tower at once when the grade changes.
 * ChangeTower and the sprite lookups rely on _sprite and _tankDict, which init creates.
 */
package com.milelio.starbunker.starbunkertower.tower.tank;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.map.STMap;
import com.milelio.starbunker.map.STMapManger;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.tower.tank.tanki.TankI_1Tower;
import com.milelio.starbunker.starbunkertower.tower.tank.tanki.TankI_2Tower;
import com.milelio.starbunker.starbunkertower.tower.tank.tankii.TankII_1Tower;
import com.milelio.starbunker.starbunkertower.tower.tank.tankii.TankII_2Tower;
import com.milelio.starbunker.starbunkertower.tower.tank.tankiii.TankIII_1Tower;
import com.milelio.starbunker.starbunkertower.tower.tank.tankiii.TankIII_2Tower;
import com.milelio.starbunker.starbunkertower.tower.tank.tankiv.TankIV_1Tower;
import com.milelio.starbunker.starbunkertower.tower.tank.tankiv.TankIV_2Tower;
import com.milelio.starbunker.starbunkertower.towerclass.Tower;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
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

public class TankTower extends StarbunkerTower
{
	/**
	 * Copy of the placement point, saved by ChangeTower and read by doneAnimation to place the
	 * rebuilt tower and to look up its map cell.
	 */
	WYPoint _point;
	/**
	 * These fields, together with _tag through _waitTime, hold ChangeTower's arguments, because
	 * the doneAnimation callback takes no parameters and must pass them to the new tower's init.
	 */
	float _coff;
	Layer _layer;
	int _waitIndex;
	boolean _isChangewaitTime;
	Texture2D _texture;
	Sprite _sprite;
	/**
	 * Frame lists from the "tank3" CSV, keyed by the decimal string of the mapped type ("1", "2"
	 * or "3") and indexed by frame number.
	 */
	Map<String, List<PicNode>> _tankDict;
	/**
	 * A value of 1 selects the _1 tower variants and 2 selects the _2 variants; any other value
	 * builds no tower in GradeTower or doneAnimation. init sets it to 1.
	 */
	public int _type;
	
	int _tag;
	int _z;
	Tower.TOWER_DIRECTION _direction;
	Tower.TOWER_STATUS _status;
	int _waitTime;
	
	public TankTower()
	{
	}
	
	/**
	 * Plays the same change sound that ChangeTowerAnimation starts with.
	 */
	public void playChangeEffect()
	{
		SoundPlayer.ShareShound().PlayEffect("change_tank");
	}
	
	/**
	 * Returns the entry at index from the frame list for the current look, or null when the list
	 * is missing or empty or index is past its end; a negative index is not checked before
	 * List.get. For _type 1 or 2 the key follows the grade (1→1, 2→2, 3 and 4→3) and falls back to
	 * _type for any other grade; other types use _type directly. Example: _type 2 with _grade 4
	 * gives key "3", so index 5 returns the sixth node of list "3".
	 */
	public PicNode GetSpriteNode(int index)
	{
		int type = _type;
		switch (_type)
		{
		case 1:
		{
			switch(_grade)
			{
			case 1:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			case 3:
			case 4:
				type = 3;
				break;
			default:
				break;
			}
		}
			break;
		case 2:
		{
			switch(_grade)
			{
			case 1:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			case 3:
				type = 3;
				break;
			case 4:
				type = 3;
				break;
			default:
				break;
			}
		}
			break;
		default:
			break;
		}
		
		List<PicNode> array = _tankDict.get(String.format("%d" , type));
		
		PicNode node = null;
		
		if (array == null || array.isEmpty()) {
			return null;
		}
		else if (index >= array.size()) {
			return null;
		}
		else {
			node = array.get(index);
			return node;
		}
	}
	
	/**
	 * Uses the same type and grade mapping and bounds checks as GetSpriteNode, but returns the
	 * node's picName, which ChangeTowerAnimation uses as the key into its frame map.
	 */
	public String GetSpriteKey(int index)
	{
		int type = _type;
		switch (_type)
		{
		case 1:
		{
			switch(_grade)
			{
			case 1:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			case 3:
				type = 3;
				break;
			case 4:
				type = 3;
				break;
			default:
				break;
			}
		}
			break;
		case 2:
		{
			switch(_grade)
			{
			case 1:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			case 3:
				type = 3;
				break;
			case 4:
				type = 3;
				break;
			default:
				break;
			}
		}
			break;
		default:
			break;
		}
		
		List<PicNode> array = _tankDict.get(String.format("%d" , type));
		
		String str = null;
		
		if (array == null || array.isEmpty()) {
			return null;
		}
		else if (index >= array.size()) {
			return null;
		}
		else {
			PicNode node = array.get(index);
			str = node.picName;
			return str;
		}
	}
	
	/**
	 * Must run before ChangeTower. It starts at type 1 and cuts the first sprite from frame 0 of
	 * the matching list, so the "tank3" data must contain a non-empty list for that key, otherwise
	 * node is null when its fields are read.
	 */
	public TankTower init()
	{
		_type = 1;
		_texture = Texture2D.makeFilePNG(Tools.getResString("tank3", 0));
		_tankDict = ConfigClass.CreateMonsterActionPicByCSV("tank3");
		
		PicNode node = GetSpriteNode(0);
		WYRect frame = WYRect.make(node.x, node.y, node.w, node.h);
		_sprite = Sprite.make(_texture,frame);
		return this;
	}
	
	@Override
	public void dealloc()
	{
		// Drops the references to the sprite, frame lists and layer, emptying the frame dictionary
		// before releasing it.
		if (_sprite != null) {
			_sprite = null;
		}
		
		if (_tankDict != null) {
			_tankDict.clear();
			_tankDict = null;
		}
		
		if (_layer != null) {
			_layer = null;
		}
	}
	
	/**
	 * Acts only when grade differs from _grade, so repeating the current grade leaves the existing
	 * tower alone. It builds the new grade's tower straight away, with no change animation, into
	 * _towerI to _towerIV for grades 1 to 4. A type other than 1 or 2, or a grade outside 1 to 4,
	 * leaves no tower built.
	 */
	public void GradeTower(Layer layer, int tag, float coff, int z, Tower.TOWER_DIRECTION direction, int grade,  boolean isHidden, int waitIndex, Tower.TOWER_STATUS status, boolean isChangewaitTime, int waitTime)
	{
		if (_grade != grade) {
			
			// removeTower runs while _grade still holds the old grade; clear runs after the new
			// grade is stored.
			removeTower();
			
			_grade = grade;
			
			clear();
			
			switch (_type) {
			case 1:
			{
				switch(_grade)
				{
				case 1:
					_towerI = new TankI_1Tower().initWithTankI(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;
				case 2:
					_towerII = new TankII_1Tower().initWithTankII(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;
				case 3:
					_towerIII = new TankIII_1Tower().initWithTankIII(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;
				case 4:
					_towerIV = new TankIV_1Tower().initWithTankIV(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;	
				default:
					break;
				}
					
			}
				break;
			case 2:
			{
				switch(_grade)
				{
				case 1:
					_towerI = new TankI_2Tower().initWithTankI(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;
				case 2:
					_towerII = new TankII_2Tower().initWithTankII(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;
				case 3:
					_towerIII = new TankIII_2Tower().initWithTankIII(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;
				case 4:
					_towerIV = new TankIV_2Tower().initWithTankIV(layer, tag, coff, z, direction, isHidden, waitIndex, status, isChangewaitTime, waitTime);
					break;	
				default:
					break;
				}
			}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Name-to-frame map that is loaded for a single ChangeTowerAnimation call and released at its
	 * end, so it is null between calls.
	 */
	Map<String, PicNode> frameCache = null;
	
	/**
	 * The mapped frame list must hold at least 12 frames, and each of their picNames must be
	 * present in the loaded map, or pNode is null before WYRect.make. After the frames play, the
	 * Sequence calls doneAnimation, which builds the real tower.
	 */
	public void ChangeTowerAnimation()
	{
		SoundPlayer.ShareShound().PlayEffect("change_tank");
		
		frameCache = ConfigClass.CreatePicNodeArrayByConfigForKey("tank3");
		
		WYRect[] frame = new WYRect[12];
		
		for (int i = 0; i < 12; i++) {

			PicNode pNode= frameCache.get(GetSpriteKey(i));
			
			frame[i] = WYRect.make(pNode.x, pNode.y, pNode.w, pNode.h);
		}

		Animation anim = new Animation(0);

		// type 1 plays the frames in reverse order
		if (_type == 1) {
			anim.addFrame(0.1f, frame[11],
					frame[10],
					frame[9],
					frame[8],
					frame[7],
					frame[6],
					frame[5],
					frame[4],
					frame[3],
					frame[2],
					frame[1],
					frame[0]);
		}
		else {
			anim.addFrame(0.1f, frame[0],
					frame[1],
					frame[2],
					frame[3],
					frame[4],
					frame[5],
					frame[6],
					frame[7],
					frame[8],
					frame[9],
					frame[10],
					frame[11]);
		}

		IntervalAction action = (IntervalAction) Animate.make(anim, false).autoRelease();

		// doneAnimation is found by its name string, so renaming it or changing its signature
		// breaks this callback without any compile error.
		CallFunc func = (CallFunc)CallFunc.make(this, "doneAnimation").autoRelease();  
          
	    action = (IntervalAction)Sequence.make(action, func).autoRelease();  

		_sprite.runAction(action);
		
		// The rectangles were already copied into frame, so emptying the map leaves the running
		// animation unchanged.
		frameCache.clear();
		frameCache =null;
		frame = null;
	}
	
	/**
	 * Runs when the change animation ends. All of its input comes from fields set by ChangeTower.
	 * It removes the placeholder sprite, then builds the tower for _type and _grade, always
	 * visible (isHidden false), at _point.
	 */
	public void doneAnimation() {
		
		_layer.removeChild(_sprite, true);
		
		STMapPoint mapPoint = STMapPoint.convertWithPoint(_point);
		
		// Map type of the cell under the saved point, read before this holder is registered at the
		// end of the method.
		STMap.MapType maptype	= STMapManger.shareManger().getCurrMap().getMapTypeAtMapPoint(mapPoint);
		
		switch (_type) {
		case 1:
		{
			switch(_grade)
			{
			case 1:
				_towerI = new TankI_1Tower().initWithTankI(_layer, _tag, _coff, _z, _direction, false, _waitIndex, _status, _isChangewaitTime, _waitTime);
				_towerI.SetPosition(_point);
				// Type 1 towers always start facing the first direction value, whatever _direction
				// holds.
				_towerI.ChangeDirection(Tower.TOWER_DIRECTION.values()[0]);
				// On a MAP_HIGHT_ON_TYPE cell each non-zero range grows by 1 while a zero range
				// stays zero, so a tower with no air range gains none. Example: ground 3 and air 0
				// become 4 and 0.
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) {
					if (_towerI.attribute.maxRangeAir != 0) {
						_towerI.attribute.maxRangeAir += 1;
					}
					if (_towerI.attribute.maxRangeGround != 0) {
						_towerI.attribute.maxRangeGround += 1;
					}
				}
				break;
			case 2:
				_towerII = new TankII_1Tower().initWithTankII(_layer, _tag, _coff, _z, _direction, false, _waitIndex, _status, _isChangewaitTime, _waitTime);
				_towerII.SetPosition(_point);
				_towerII.ChangeDirection(Tower.TOWER_DIRECTION.values()[0]);
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) {
					if (_towerII.attribute.maxRangeAir != 0) {
						_towerII.attribute.maxRangeAir += 1;
					}
					if (_towerII.attribute.maxRangeGround != 0) {
						_towerII.attribute.maxRangeGround += 1;
					}
				}
				break;
			case 3:
				_towerIII = new TankIII_1Tower().initWithTankIII(_layer, _tag, _coff, _z, _direction, false, _waitIndex, _status, _isChangewaitTime, _waitTime);
				_towerIII.SetPosition(_point);
				_towerIII.ChangeDirection(Tower.TOWER_DIRECTION.values()[0]);
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) {
					if (_towerIII.attribute.maxRangeAir != 0) {
						_towerIII.attribute.maxRangeAir += 1;
					}
					if (_towerIII.attribute.maxRangeGround != 0) {
						_towerIII.attribute.maxRangeGround += 1;
					}
				}
				break;
			case 4:
				_towerIV = new TankIV_1Tower().initWithTankIV(_layer, _tag, _coff, _z, _direction, false, _waitIndex, _status, _isChangewaitTime, _waitTime);
				_towerIV.SetPosition(_point);
				_towerIV.ChangeDirection(Tower.TOWER_DIRECTION.values()[0]);
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) {
					if (_towerIV.attribute.maxRangeAir != 0) {
						_towerIV.attribute.maxRangeAir += 1;
					}
					if (_towerIV.attribute.maxRangeGround != 0) {
						_towerIV.attribute.maxRangeGround += 1;
					}
				}
				break;	
			default:
				break;
			}
		}
			break;
		case 2:
		{
			switch(_grade)
			{
			case 1:
				// Type 2 grades 1 and 2 keep _direction as passed to their init, while grades 3
				// and 4 below turn to direction index 15.
				_towerI = new TankI_2Tower().initWithTankI(_layer, _tag, _coff, _z, _direction, false, _waitIndex, _status, _isChangewaitTime, _waitTime);
				_towerI.SetPosition(_point);
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) {
					if (_towerI.attribute.maxRangeAir != 0) {
						_towerI.attribute.maxRangeAir += 1;
					}
					if (_towerI.attribute.maxRangeGround != 0) {
						_towerI.attribute.maxRangeGround += 1;
					}
				}
				break;
			case 2:
				_towerII = new TankII_2Tower().initWithTankII(_layer, _tag, _coff, _z, _direction, false, _waitIndex, _status, _isChangewaitTime, _waitTime);
				_towerII.SetPosition(_point);
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) {
					if (_towerII.attribute.maxRangeAir != 0) {
						_towerII.attribute.maxRangeAir += 1;
					}
					if (_towerII.attribute.maxRangeGround != 0) {
						_towerII.attribute.maxRangeGround += 1;
					}
				}
				break;
			case 3:
				_towerIII = new TankIII_2Tower().initWithTankIII(_layer, _tag, _coff, _z, _direction, false, _waitIndex, _status, _isChangewaitTime, _waitTime);
				_towerIII.SetPosition(_point);
				_towerIII.ChangeDirection(Tower.TOWER_DIRECTION.values()[15]);
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) {
					if (_towerIII.attribute.maxRangeAir != 0) {
						_towerIII.attribute.maxRangeAir += 1;
					}
					if (_towerIII.attribute.maxRangeGround != 0) {
						_towerIII.attribute.maxRangeGround += 1;
					}
				}
				break;
			case 4:
				_towerIV = new TankIV_2Tower().initWithTankIV(_layer, _tag, _coff, _z, _direction, false, _waitIndex, _status, _isChangewaitTime, _waitTime);
				_towerIV.SetPosition(_point);
				_towerIV.ChangeDirection(Tower.TOWER_DIRECTION.values()[15]);
				if (maptype == STMap.MapType.MAP_HIGHT_ON_TYPE) {
					if (_towerIV.attribute.maxRangeAir != 0) {
						_towerIV.attribute.maxRangeAir += 1;
					}
					if (_towerIV.attribute.maxRangeGround != 0) {
						_towerIV.attribute.maxRangeGround += 1;
					}
				}
				break;	
			default:
				break;
			}
		}
			break;
		default:
			break;
		}

		// Registers this holder, not the inner tower, as the occupant of the cell at position(),
		// marking that cell MAP_TOWER_ON_TYPE.
		STMapManger.shareManger().getCurrMap().updataMapTypeAtMapPoint(STMapPoint.convertWithPoint(position()), STMap.MapType.MAP_TOWER_ON_TYPE, this);
	}
	
	/**
	 * A change happens only for a different type; the same type returns without touching the
	 * sprite or the tower. The arguments are stored before removeTower and clear drop the current
	 * tower, and the new tower is built later in doneAnimation rather than here.
	 */
	public void ChangeTower(Layer layer, int tag, float coff, int z, Tower.TOWER_DIRECTION direction, int type, WYPoint point, int waitIndex, Tower.TOWER_STATUS status, boolean isChangewaitTime, int waitTime)
	{
		if (_type != type) {
			_type = type;
			_coff = coff;
			_layer = layer;
			_waitIndex = waitIndex;
			_isChangewaitTime = isChangewaitTime;
			
			_status = status;
			_waitTime = waitTime;
			removeTower();
			clear();
			_tag = tag;
			_z = z;
			_direction = direction;
			_type = type;
			_point = point;
			// A fresh WYPoint, so later changes to the caller's point object do not move the saved
			// position.
			_point = WYPoint.make(point.x, point.y); 
			_sprite.setPosition(point);
			_sprite.scale(Constant.scaleY);
			
			// The sprite has to be on the layer before the animation runs, because doneAnimation
			// later removes it from _layer.
			layer.addChild(_sprite);
			_sprite.scale(Constant.scaleY);
			
			ChangeTowerAnimation();
		}
	}
}
