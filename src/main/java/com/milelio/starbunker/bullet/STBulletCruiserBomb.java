/*
 * A bomb that flies to a fixed point, data.targetPositon, which nothing here refreshes from a
 * monster. onEnter cuts the bomb image out of the "bismarck" tower texture. Each updata moves it
 * speed units toward the point. On arrival it shows the scene's blast animation and plays the fire
 * sound, and because isDied then blocks later updates, this happens once.
 */
package com.milelio.starbunker.bullet;

import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class STBulletCruiserBomb extends STBulletNode{
	private int stepCount;
	private float rotation;
	
	/**
	 * Only reflects isDied. Unlike the homing bullets, the bomb ignores the tower and the target
	 * list, so it keeps flying after they are gone.
	 */
	public boolean isSelfDied() {
		if(isDied)
		{
			isDied = true;
		}
		else {
			isDied = false;
		}
		return isDied;
			
	}

	@Override
	public void updata() {
	
		if(isSelfDied()==false)
		{
			WYPoint c_hitPos =data.targetPositon;
			WYPoint d_p = WYPoint.sub(c_hitPos, WYPoint.make(img.getPositionX(), img.getPositionY()));
			// With 30-unit steps and a 30-unit radius, the bomb lands inside the radius rather
			// than stepping past it.
			if(WYPoint.length(d_p)<=30)
			{
				isDied = true;
				STGameScene.shareScene().shareLayer().showBismarckBoringAnimationAt(c_hitPos);
				SoundPlayer.ShareShound().PlayEffect("bismarckfire");
			}
			else {
				// Restores full size on each step, undoing the zero scale applied in onEnter while
				// the game is paused.
				img.scale(1.0f);
				float shootAngle = WYPoint.toRadian(d_p);
				img.setRotation(90 - Tools.RadianToAngle(shootAngle));
				img.setPosition(WYPoint.add(WYPoint.make(img.getPositionX(), img.getPositionY()), WYPoint.make(data.speed*(float)Math.cos(shootAngle), data.speed*(float)Math.sin(shootAngle))));
			}
		}
		
	}

	@Override
	public void onEnter()
	{
		
		isDied = false;
		data.lifeCycle = 1;
		data.speed = 30;
		stepCount++;
		
		WYPoint c_toPos = data.startPosition;
		
		Texture2D texture = STTextureCache.shareCache().getTowerTextureWithFile("bismarck");
		
		// The bomb frame is the 36x128 region at (626,130) of the tower texture.
		img = Sprite.make(texture,WYRect.make(626, 130, 36, 128));
		img.setRotation(data.dirction.ordinal()*10);
		img.setPosition(c_toPos);
		rotation = Tools.AngleToRadian(img.getRotation());
		
		// hidden while the game is paused
		if(STLogic.shareLogic().isPaused)
		{
			img.scale(0);
		}
	}
	
	@Override
	public void dealloc() {
		
		// Lets the base class run its own cleanup.
		super.dealloc();
	}
	
}
