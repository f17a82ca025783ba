/*
 * Shows a lock marker sprite over a tower. initWithLayer builds the sprite and must run before any
 * other call, StartLockTower adds it to the layer fully transparent, each run call makes it opaque
 * and moves and scales it, and StopLockTower removes it.
 */
package com.milelio.starbunker.starbunkertower.towerclass;

import com.milelio.starbunker.maincontrol.STTextureCache;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;

public class TowerLock {

	
	
	int            _z;
	boolean        _isRun;
	Layer          _layer;
	Sprite         _sprite;
	
	public TowerLock()
	{
		
	}
	
	public TowerLock initWithLayer(Layer layer,int z)
	{
		_layer = layer;
		_isRun = false;
		_z = z;
		_sprite = Sprite.make(STTextureCache.shareCache().getTowerTextureWithFile("towerlock"));
		return this;
	}
	
	public  void StartLockTower()
	{
		// The flag stops a repeated start from adding the same sprite to the layer twice.
		if (!_isRun) 
		{
			_isRun = true;
			_sprite.setAlpha(0);
			// Drawn one step above the z given to initWithLayer.
			_layer.addChild(_sprite,_z+1);
		}
	}
	
	public  void StopLockTower()
	{
		_isRun = false;
		_layer.removeChild(_sprite, true);
	}
	/**
	 * 清理工作
	 */
	public void dealloc()
	{
		if (_sprite!=null) {
			_sprite.autoRelease();
			_sprite = null;
		}
		
		if (_layer!=null) {
			_layer = null;
		}
	}
	
	public void run(float x,float y,float scale)
	{
		// While the lock is stopped, calls are ignored, so the sprite is never shown before
		// StartLockTower.
		if (_isRun) 
		{
			_sprite.setAlpha(255);
			_sprite.setPosition(x, y);
			_sprite.setScale(scale);
		}
	}
}
