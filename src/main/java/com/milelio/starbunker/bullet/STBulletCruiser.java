/*
 * A homing cruiser shot. onEnter builds a sprite from the "bulletcruiser" frame sheet at the start
 * position. Each updata call then steers the sprite toward the first monster in the target list,
 * moving data.speed units per call, and marks the bullet dead once it is within 30 units. Liveness
 * also needs the source tower and a non-empty target list, so clearing either stops all movement.
 */
package com.milelio.starbunker.bullet;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

public class STBulletCruiser  extends STBulletNode{
	
	Map<String, PicNode> frameCache = null;
	String zwoptexName="bulletcruiser";
	int stepCount;
	float rotation;

	/**
	 * Recomputes isDied on each call. A dead bullet stays dead, and a live one dies when the tower
	 * is null or the target list is null or empty.
	 */
	public boolean isSelfDied() {
		if(isDied || data.startTarget==null || data.endtargetArray==null || data.endtargetArray.isEmpty())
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
			WYPoint c_hitPos;
			if(data.endtargetArray!=null && data.endtargetArray.isEmpty()==false)
			{
				// Tracks the monster's current position and stores it in targetPositon as the last
				// known aim point.
				MonsterClass monster = data.endtargetArray.get(0);
				c_hitPos = monster.position();
				data.targetPositon = c_hitPos;
			}
			else {
				c_hitPos = data.targetPositon;
			}
			WYPoint d_p = WYPoint.sub(c_hitPos, WYPoint.make(img.getPositionX(), img.getPositionY()));
			// Because each step is exactly speed (30) units long, it can never skip past this
			// 30-unit radius. For example, a distance of 45 becomes 15 after one step.
			if(WYPoint.length(d_p)<=30)
			{
				isDied = true;
			}
			else {
				float shootAngle = WYPoint.toRadian(d_p);
				// Turns the math angle into sprite rotation. A target straight above (90 degrees)
				// gives rotation 0.
				img.setRotation(90 - Tools.RadianToAngle(shootAngle));
				img.setPosition(WYPoint.add(WYPoint.make(img.getPositionX(), img.getPositionY()), WYPoint.make((float) (data.speed*Math.cos(shootAngle)), (float) (data.speed*Math.sin(shootAngle)))));
			}
		}
		
	}

	@Override
	public void onEnter() {
		isDied = false;
		data.lifeCycle = 1;
		data.speed = 30;
		stepCount++;
		
		WYPoint c_toPos = data.startPosition;
		
		Texture2D texture = STTextureCache.shareCache().getEffectTextureWithFile(zwoptexName);
		// The sheet must be registered under zwoptexName before makeSprite looks up the frame
		// "BulletCruiser23.png" in it.
		ZwoptexManager.addZwoptex(zwoptexName,  R.raw.bulletcruiser);
		
		img = ZwoptexManager.makeSprite(zwoptexName,"BulletCruiser23.png", texture);
		img.scale(Constant.F_SMALL_SCALE);
		// The starting facing is the direction ordinal times 10 degrees, and the first updata
		// replaces it.
		img.setRotation(data.dirction.ordinal()*10);
		img.setPosition(c_toPos);
		rotation = Tools.AngleToRadian(img.getRotation());
		attackArms();
	}
	
	@Override
	public void dealloc() {
		
	}
	
}
