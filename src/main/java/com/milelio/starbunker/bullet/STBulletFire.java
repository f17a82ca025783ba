/*
 * A stationary flame animation. onEnter builds a hidden sprite showing frame BulletFire1, anchored
 * at its corner and turned to the tower direction. Each updata shows the sprite and advances one
 * frame, and the bullet dies when the counter reaches 10. The flame also dies as soon as the tower
 * or the targets disappear.
 */
package com.milelio.starbunker.bullet;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.Map;

public class STBulletFire extends STBulletNode{
	int stepCount;
	float rotation;
	Map<String, PicNode> dict;
	
		public boolean isSelfDied() {
			if(isDied || data.startTarget==null || data.endtargetArray==null ||  data.endtargetArray.isEmpty())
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
		// This runs before the liveness check, so the sprite hidden in onEnter appears on the
		// first update, even on the call that kills it.
		img.setVisible(true);
		if(this.isSelfDied()==false)
		{
			stepCount++;
				// stepCount starts at 1. The first call shows BulletFire2.png, the eighth shows
				// BulletFire9.png, and the ninth reaches 10 and ends the flame.
				if(stepCount>=10)
				{
					isDied = true;
		
				}
				else {
				String texstr = String.format("BulletFire%d.png", stepCount);
				// Each frame name must exist in rectDic.
				img.setTextureRect(rectDic.get(texstr));
			}
		}
		
	}
	
	@Override
	protected void onEnter() {
		data.lifeCycle = 1;
		// If the tower or the targets are missing, no sprite is built and attackArms is not
		// called.
		if(!this.isSelfDied())
		{
			WYPoint c_toPos = data.startPosition;
			String  zwoptexName = "firebat";
			Texture2D texture = STTextureCache.shareCache().getEffectTextureWithFile(zwoptexName);
			stepCount = 1;
	
			WYRect c_rect;
			if(texture!=null)
			{
			 c_rect = ConfigClass.getRectDicWithFile("bulletfire").get("BulletFire1.png");
			}
			else {
				// Without a texture, the sprite starts with an empty rect.
				c_rect = WYRect.make(0, 0, 0,0);
			}
			img = Sprite.make(texture,c_rect);
			img.setVisible(false);
			// Rotation is the ordinal times 10, minus 90, so ordinal 9 gives rotation 0.
			img.setRotation(data.dirction.ordinal()*10-90);
			img.setScaleX(1);
			img.setPosition(c_toPos);
			// The corner anchor puts the flame's origin at the muzzle point.
			img.setAnchorPercent(0, 0);
			rotation = Tools.AngleToRadian(img.getRotation());
			attackArms();
		}
	
		
		
	}

}
