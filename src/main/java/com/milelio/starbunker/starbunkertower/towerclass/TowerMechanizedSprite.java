/*
 * Draws one tower from frame tables loaded from CSV files. It uses a base sprite, a main sprite
 * that animates standing or attacking per direction, two extra effect sprites for grade 4, an
 * optional effect object and a lock marker. The order of calls is initWithTowerSprite, then
 * SetPosition, which stores _point; AniTower, dAniTower and RunLock all read _point. After that,
 * StandTower or AttackTower is called once per frame. Each frame index walks its list and wraps
 * back to 0 once it runs past the end.
 */
package com.milelio.starbunker.starbunkertower.towerclass;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkertower.towereffect.TowerEffectBlsmarck;
import com.milelio.starbunker.starbunkertower.towereffect.TowerEffectClass;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TowerMechanizedSprite {

	/**
	 * Keys are "direction-grade" strings; direction -99 holds the base frame.
	 */
	Map<String,List<PicNode>>      _actionDict; 	//塔动作列表
	/**
	 * Loaded only for grade 4: key "1" holds the _dSprite frames and key "2" holds the _gSprite
	 * frames.
	 */
	Map<String,List<PicNode>>      _gDict;	  	//强化效果
	Texture2D                      _texture;		//塔图片
	Sprite                         _sprite; 	
	Sprite                         _bSprite;
	Sprite                         _dSprite;
	Sprite                         _gSprite;
	Tower.TOWER_DIRECTION          _direction;		//塔攻击方向
	Tower.TOWER_DIRECTION          _bismarkDirection;
	String                         pName;
	
	int            _dIndex;
	int            _gIndex;
	/**
	 * Index into the current main-sprite frame list; StandTower and AttackTower reset it to 0 when
	 * the list runs out.
	 */
	int            _aniIndex;
	WYPoint        _point;
	/**
	 * Grade 4 reuses the grade-3 frames and adds the two effect sprites.
	 */
	int            _grade;	
	
	Layer _layer;

	//强制技能动作
	TowerEffectClass _effect;
	
	TowerLock                      _towerLock;
	
	/**
	 * A null result, either past the end of the list or with no list at all, is how dAniTower
	 * detects the end of a loop.
	 */
	public PicNode GetTowerDPicNode(){
		PicNode pNode = null;
		List<PicNode> array = _gDict.get(String.format("%d", 1));
		if (array!=null && !array.isEmpty()) {
			if (_dIndex>=array.size()) {
				return null;
			}
			pNode = array.get(_dIndex);
		}
		
		return pNode;
	}
	public PicNode GetTowerGPicNode(){
		PicNode pNode = null;
		List<PicNode> array = _gDict.get(String.format("%d", 2));
		if (array!=null && !array.isEmpty()) {
			if (_gIndex>=array.size()) {
				return null;
			}
			pNode = array.get(_gIndex);
		}
		
		return pNode;
	}
	/**
	 * The direction ordinal selects the list, so ordinal 5 at grade 4 reads key "5-3". Attack
	 * frames sit at the ordinal plus the TOWER_DIRECTION_MAX ordinal.
	 */
	public PicNode GetTowerPicNode(int idx){
		PicNode pNode = null;
		int _tGrade = _grade;
		if (_grade==4) {
			_tGrade = 3;
		}
		
		List<PicNode> array = _actionDict.get(String.format("%d-%d", idx, _tGrade));
		if (array!=null && !array.isEmpty()) {
			if (_aniIndex>=array.size()) {
				return null;
			}
			pNode = array.get(_aniIndex);
		}

		return pNode;
	}
	
	/**
	 * Always the first frame; the base sprite is never animated.
	 */
	public PicNode GetTowerBottomPicNode(){
		PicNode pNode = null;
		
		int _tGrade = _grade;
		if (_grade==4) {
			_tGrade = 3;
		}
		
		List<PicNode> array = _actionDict.get(String.format("%d-%d", -99, _tGrade));
		if (array!=null && !array.isEmpty()) {
			pNode = array.get(0);
		}
		
		
		return pNode;
	}

	/**
	 * Directions 190 through 350 are drawn mirrored through a negative x scale. The returned sign
	 * lets AniTower mirror the x offset too, so an off_x of 8 at direction 200 places the sprite
	 * 8*scaleX left of _point.
	 */
	public int RefreshTowerDirection()
	{
		int flipX = 1;
		if (_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_190 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_200 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_210 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_220 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_230 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_240 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_250 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_260 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_270 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_280 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_290 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_300 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_310 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_320 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_330 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_340 || 
				_direction == Tower.TOWER_DIRECTION.TOWER_DIRECTION_350)
		{
			flipX = -1;
			_sprite.setScale(-Constant.scaleY,Constant.scaleY);
		}
		else {
			_sprite.setScale(Constant.scaleY, Constant.scaleY);
		}

		return flipX;
	}
	

	public TowerMechanizedSprite initWithTowerSprite(Layer layer,String filepath, String picName, int z,Tower.TOWER_DIRECTION direction,int grade,String gradeEffectName) {
		pName = picName;
		_direction = direction;
		_aniIndex = 0;
		_grade    = grade;
		_layer    = layer;
		
		Map<String,List<PicNode>> dict = ConfigClass.CreateTowerActionPicByCSV(filepath);
		if (dict!=null) {
			_actionDict = dict;
		}
		
		// The "marine" texture is looked up by id; every other name is looked up by file.
		if (picName.equals("marine")) {
			_texture = STTextureCache.shareCache().getTowerTextureWithId(picName);
		}else {
			_texture = STTextureCache.shareCache().getTowerTextureWithFile(picName);
		}
		
		
		// The base sprite exists only when the table has a -99 entry, so later calls check it for
		// null.
		PicNode pNode = GetTowerBottomPicNode();
		if (pNode!=null) {
			WYRect frame = WYRect.make(pNode.x, pNode.y, pNode.w, pNode.h);
			_bSprite = Sprite.make(_texture, frame);
			_layer.addChild(_bSprite, Constant.ZORDER_TOWER_ENRITY+z);
			_bSprite.setAnchorPercent(0.5f, 0.5f);
			_bSprite.scale(Constant.scaleY);
		}
	
		// The main sprite starts on the first stand frame for the initial direction.
		pNode = GetTowerPicNode(_direction.ordinal());
		WYRect frame = WYRect.make(pNode.x, pNode.y, pNode.w, pNode.h);
		_sprite = Sprite.make(_texture, frame);
		_layer.addChild(_sprite, Constant.ZORDER_TOWER_ENRITY+z);
		_sprite.setAnchorPercent(0.5f, 0.5f);
	
		// Both effect sprites share one texture: _dSprite sits at the base z below the tower and
		// _gSprite sits one step above it.
		if (_grade == 4) {
			
			_gDict = ConfigClass.CreateMonsterActionPicByCSV(gradeEffectName);
			
			Texture2D gSheetTexture =  STTextureCache.shareCache().getTowerTextureWithId(gradeEffectName);
	
			_dSprite = Sprite.make(gSheetTexture);
			_layer.addChild(_dSprite, Constant.ZORDER_TOWER_ENRITY);
			_dSprite.setAnchorPercent(0.5f, 0.5f);
	
			_gSprite = Sprite.make(gSheetTexture);
			_layer.addChild(_gSprite, Constant.ZORDER_TOWER_ENRITY + z+1);
			_gSprite.setAnchorPercent(0.5f, 0.5f);
		}
		
		// TowerLock adds one more step, so the lock sits above every other sprite of this tower.
		_towerLock = new TowerLock().initWithLayer(layer, Constant.ZORDER_TOWER_ENRITY + z + 2);

		return this;
	}

	/**
	 * Replaces any effect that is still running.
	 */
	public void StartBlsmarckEffect(float attackGround)
	{
		if (_effect!=null) {
			_effect.dealloc();
			_effect = null;
		}
		
		_effect = new TowerEffectBlsmarck().initWithLayer(_layer, attackGround);
		_effect.Effectdirection(_direction);
		// The direction is recorded at start, so bismarkDirection keeps it even after
		// ChangeDirection.
		_bismarkDirection = _direction;
	}
	public void StopBlsmarckEffect()
	{
		if (_effect!=null) {
			_effect.StopEffect();
			_effect.RemoveEffect();
			_effect.dealloc();
			_effect = null;
		}
	}
	public void effectRun(float x,float y)
	{
		boolean isok = false;
		if (_effect!=null) {
			isok = _effect.ShowEffect(x, y);
		}
		
		// A true result from ShowEffect ends one pass. A non-looping effect is torn down, while a
		// looping one rewinds to index 0 and draws again within the same call.
		if (isok) {
			if (!_effect.loop) {
				_effect.RemoveEffect();
				_effect.dealloc();
				_effect = null;
			}else {
				_effect.index = 0;
				_effect.ShowEffect(x, y);
			}
		}
	}
	
	public void StartLockTower()
	{
		_towerLock.StartLockTower();
	}
	public void StopLockTower()
	{
		_towerLock.StopLockTower();
	}
	public void RunLock(int ix,int iy,float z)
	{
		// Offsets are relative to _point; z is passed to the lock as its scale.
		_towerLock.run(_point.x+ix, _point.y+iy, z);
	}
	
	public Tower.TOWER_DIRECTION direction() {
		return _direction;
	}
	
	
	public void ChangeDirection(Tower.TOWER_DIRECTION d) {
		// Only stored here; frames and mirroring change on the next AniTower.
		_direction = d;
	}
	
	public void SetPosition(WYPoint ploc)
	{
		_point = ploc;
	
		PicNode pNode = GetTowerBottomPicNode();
		if (pNode!=null) {
			// rapidfire.png at grades 1 and 2 gets fixed extra offsets for its base.
			if ("rapidfire.png".equals(pName) && _grade == 1) {
				_bSprite.setPosition(ploc.x+(pNode.off_x - 2)*Constant.scaleX, ploc.y+(pNode.off_y-6)*Constant.scaleY);
			}else if ("rapidfire.png".equals(pName) && _grade == 2) {
				_bSprite.setPosition(ploc.x+(pNode.off_x - 4)*Constant.scaleX, ploc.y+(pNode.off_y+2)*Constant.scaleY);
			}else{
				_bSprite.setPosition(ploc.x+(pNode.off_x)*Constant.scaleX, ploc.y+(pNode.off_y)*Constant.scaleY);
			}
			
		}
		
		// Placed here without the mirror sign; the next AniTower applies it.
		pNode = GetTowerPicNode(_direction.ordinal());
		_sprite.setPosition(_point.x+(pNode.off_x)*Constant.scaleX, _point.y+(pNode.off_y)*Constant.scaleY);
	
		// Places the grade-4 effect sprites at once rather than waiting for the next frame.
		dAniTower();
	}
	

	
	/**
	 * 从层上移除塔的所有精灵并停止锁定效果
	 */
	public void removeTower(){
		if(_layer != null){
			if(_sprite != null){
				_layer.removeChild(_sprite, true);
			}
			if(_bSprite != null){
				_layer.removeChild(_bSprite, true);
			}
			if(_dSprite != null){
				_layer.removeChild(_dSprite, true);
			}
			if(_gSprite != null){
				_layer.removeChild(_gSprite, true);
			}
			if (_towerLock!=null) {
				_towerLock.StopLockTower();
			}
		}
		
	}
	
	
	
	/**
	 * Returns true, leaving the sprite unchanged, when the list is missing or the index has passed
	 * its end; the caller then resets _aniIndex.
	 */
	public boolean AniTower(int idx)
	{
		boolean isfull = false;

		PicNode pNode = GetTowerPicNode(idx);
		
		if (pNode == null) {
			isfull = true;
		}
		else 
		{
			WYRect frame = WYRect.make(pNode.x, pNode.y, pNode.w, pNode.h);

			_sprite.setTextureRect(frame);
		
			int flipX = RefreshTowerDirection();	
			// rapidfire.png at grade 1 is drawn 10 units higher.
			if ("rapidfire.png".equals(pName) && _grade == 1){
				_sprite.setPosition(_point.x+(pNode.off_x  * flipX)*Constant.scaleX, _point.y+(pNode.off_y+10)*Constant.scaleY);
			}else {
				_sprite.setPosition(_point.x+(pNode.off_x  * flipX)*Constant.scaleX, _point.y+(pNode.off_y)*Constant.scaleY);
			}
			
			_aniIndex++;
		}
		return isfull;
	}

	public void dAniTower()
	{
		if (_grade == 4)
		{
			// On null the index wraps to 0 and the lookup is retried once. A second null means
			// there is no usable list, and the sprite is taken off the layer.
			PicNode pDNode = GetTowerDPicNode();
			if (pDNode==null) {
				_dIndex = 0;
				pDNode = GetTowerDPicNode();
			}
			
			if (pDNode!=null) {
				WYRect frame = WYRect.make(pDNode.x, pDNode.y, pDNode.w, pDNode.h);
				// Drawn 10 units below the frame's own offset.
				_dSprite.setPosition(WYPoint.add(WYPoint.make(_point.x+(pDNode.off_x)*Constant.scaleX, _point.y+(pDNode.off_y)*Constant.scaleY), WYPoint.make(0.0f, -10.0f*Constant.scaleY)));
				_dSprite.scale(Constant.scaleY);
				_dSprite.setTextureRect(frame);
				_dIndex++;
			}else {
				_layer.removeChild(_dSprite, true);
			}
			
			PicNode pGNode = GetTowerGPicNode();
			if (pGNode == null) {
				_gIndex = 0;
				pGNode = GetTowerGPicNode();
			}
			
			if (pGNode!=null) {
				WYRect frame = WYRect.make(pGNode.x, pGNode.y, pGNode.w, pGNode.h);
				_gSprite.setTextureRect(frame);
				_gSprite.setPosition(WYPoint.make(_point.x+(pGNode.off_x)*Constant.scaleX, _point.y+(pGNode.off_y-10)*Constant.scaleY));
				_gSprite.scale(Constant.scaleY);
				_gIndex++;
			}else {
				_layer.removeChild(_gSprite, true);
			}
		}
	}

	public void StandTower()
	{
		dAniTower();
		
		// The stand animation loops without end: the call that runs out only rewinds, and the next
		// call draws frame 0.
		if (AniTower(_direction.ordinal())) {
			_aniIndex = 0;
		}
	}

	public boolean  AttackTower()
	{
		dAniTower();

		// With 4 attack frames, calls 1 to 4 draw frames 0 to 3, and call 5 draws nothing, returns
		// true and rewinds.
		boolean isfin = AniTower(_direction.ordinal() + Tower.TOWER_DIRECTION.TOWER_DIRECTION_MAX.ordinal());
		if (isfin) 
		{
			_aniIndex = 0;
		}
		return isfin;
	}

	/**
	 * Only drops references; sprites stay on the layer unless removeTower has already taken them
	 * off.
	 */
	public void dealloc()
	{
		if (_actionDict!=null) {
			_actionDict.clear();
			_actionDict = null;
		}
		if (_gDict!=null) {
			_gDict.clear();
			_gDict = null;
		}
		_sprite = null;
		_bSprite = null;
		_texture = null;
		
		_dSprite = null;
		_gSprite = null;

	}

	//数据存储
	public Map<String,Object> SaveData()
	{
		// Index, direction and grade are stored as strings, while the point is stored as the
		// object itself.
		Map<String,Object> dict = new HashMap<String, Object>();
		dict.put("_aniIndex", ""+_aniIndex);
		dict.put("_direction", ""+_direction);

		dict.put("point", _point);
		dict.put("_grade", ""+_grade);

		return dict;
	}
	public Tower.TOWER_DIRECTION bismarkDirection() {
		return _bismarkDirection;
	}
	
}
