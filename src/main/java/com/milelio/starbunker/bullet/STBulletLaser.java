/*
 * A short laser flash. onEnter registers the "rapidfire" sheet and builds a hidden sprite showing
 * frame A-001. The sprite is rotated by tower direction and anchored at its left middle so it
 * extends out from the start point. Each updata shows the sprite and steps through frames named by
 * BulletLaserGrade and a three-digit number. Only frames 002 and 003 play before the counter
 * reaches 4.
 */
package com.milelio.starbunker.bullet;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

public class STBulletLaser extends STBulletNode{
	int stepCount;
	float rotation;
	Map<String, PicNode> dict;
	String zwoptexName = "rapidfire";
		public boolean isSelfDied() {
			if(isDied ||  data.startTarget==null ||  data.endtargetArray==null  ||data.endtargetArray.isEmpty())
			{
				isDied = true;
			}
			else {
				isDied = false;
			}
			return isDied;
		}
	@Override
	public void updata() 
	{
		img.setVisible(true);
		if(isSelfDied() == false)
		{
				stepCount++;
				// Counter 2 and 3 show frames. The third call reaches 4 and kills the bullet.
				if(stepCount>=4)
				{
					isDied = true;
				}
				else {
					// For example, a grade of A with stepCount 2 gives "A-002.png".
					String texstr = String.format("%s-%03d.png", BulletLaserGrade,stepCount);
					img.setTextureRect(rectDic.get(texstr));
				}
		}
		
	}
	
	@Override
	protected void onEnter() {
		data.lifeCycle = 2;
		if(this.isSelfDied()==false)
		{
			WYPoint c_toPos = data.startPosition;
			
			// Registration comes before the texture and frame-rect lookups that depend on it.
			ZwoptexManager.addZwoptex(zwoptexName, R.raw.rapidfire);
			Texture2D texture = STTextureCache.shareCache().getEffectTextureWithFile(zwoptexName);
			stepCount = 1;
			WYRect c_rect;
			if(texture!=null)
			{
			 c_rect = ZwoptexManager.getFrameRect(zwoptexName, "A-001.png");
			}
			else {
				c_rect = WYRect.make(0, 0, 0,0);
			}
			img = Sprite.make(texture,c_rect); 
			
			img.setVisible(false);
			// Offsetting by 9 makes ordinal 9 horizontal. Ordinal 12 gives 30 degrees.
			int nVerticalDirction = data.dirction.ordinal() - 9;
			img.setRotation(nVerticalDirction*10);
			// The left-middle anchor makes the beam grow out from the start position along its
			// rotation.
			img.setAnchorPercent(0, 0.5f);
			img.setPosition(c_toPos);
			img.scale(Constant.scaleY);
			attackArms();
			
		}
		
		
	}


}
