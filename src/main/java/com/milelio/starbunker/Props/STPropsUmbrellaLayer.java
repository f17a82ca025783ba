/*
 * Air-support prop: a plane sprite flies diagonally in from a screen edge, then the same sprite
 * becomes a 19-frame umbrella animation at _attackPoint. onInit loads the atlas, builds the plane
 * and places it at the start point from attackStartPostion. Each updata call moves it until isBomb
 * is set, then hands over to step, which calls attack on frame 10 and removes the prop after frame
 * 19.
 */
package com.milelio.starbunker.Props;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STGameSceneUILayer;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ZwoptexManager;

public class STPropsUmbrellaLayer extends STPropsLayer {
	
	boolean isBomb;
	int currCount;
	float rate;
	int currAirCount;
	
	
	
	/**
	 * The left half uses slope 1 and the right half slope -1, tracing back from the attack point
	 * to x=0 or the right edge, with y clamped to 0. With scaleX 1, the point (800,100) gives
	 * y=-124, so the start becomes (900,0).
	 */
	void attackStartPostion(){
		if(_attackPoint.x<=512*Constant.scaleX){
			rate=1;
			if(_startapoint.x==0){
				_startapoint.y=_attackPoint.y-rate*_attackPoint.x;
				if(_startapoint.y<0){
					_startapoint.y=0;
					_startapoint.x=-_attackPoint.y/rate+_attackPoint.x;
				}
			}
		}
		else{
			rate=-1;
			_sprite.setRotation(_sprite.getRotation()-90);
			if(_startapoint.x==0){
				_startapoint.x=1024*Constant.scaleX;
				_startapoint.y=_attackPoint.y+rate*(_startapoint.x-_attackPoint.x);
				if(_startapoint.y<0){
					_startapoint.y=0;
					_startapoint.x=-_attackPoint.y/rate+_attackPoint.x;
				}
			}
		}

	}
	
	void removeSelf(){
		deleteProps();
		STGameScene.shareScene().shareLayer().removeProps(delegate);
	}
	
	void step(){
		if(stepCount==0)SoundPlayer.ShareShound().PlayEffect("air_support");
		stepCount++;
		if(stepCount>19){
			removeSelf();
		}
		else{
			if(stepCount==10) attack();
				
			_sprite.setTextureRect(ZwoptexManager.getFrameRect("airumbrella", String.format("umbrella%d.png",stepCount)));
			_sprite.scale(2*Constant.scaleY*Constant.F_SMALL_SCALE);
			// Rotation is reset to 0 on every frame, which undoes the -90 turn given on a
			// right-side start.
			_sprite.setRotation(0);
			_sprite.setAnchorPercent(0.8f, 0.8f);
			_sprite.setPosition(_attackPoint);
		}

	}
	
	
	@Override
	protected void updata() {
		// currAirCount is tested before it is incremented, so counts 0 to 19 each move the plane:
		// 20 moves of 50 scaled units, then step takes over.
		if(!isBomb){
			if(currAirCount>18){
				isBomb=true;
			}
			
			currAirCount++;
			
			_sprite.setPosition(WYPoint.add(WYPoint.make(_sprite.getPositionX(), _sprite.getPositionY()), WYPoint.make((50*rate*Constant.scaleX), 50*Constant.scaleY)));

		}
		else{
			step();
		}
	}
	@Override
	public void onInit() {
		ZwoptexManager.addZwoptex("airumbrella",R.raw.airumbrella );
		_sprite=ZwoptexManager.makeSprite("airumbrella", "plane.png",STGameSceneUILayer.texture2);
		_sprite.scale(Constant.F_SMALL_SCALE);
		attackStartPostion();
		addChild(_sprite, 2);
		_sprite.setPosition(_startapoint);
	}	
	
	@Override
	public void dealloc() {

	}

}
