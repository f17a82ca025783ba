/*
 * Slow homing bullet, moving 5 units per step, that follows the first monster in its target list,
 * cycles five sprite frames and trails smoke puffs drawn from a separate smoke texture batch.
 * onEnter builds the scaled bullet sprite from a tower texture, adds the smoke batch to the game
 * layer and drops the first puff. Unlike the ordinary bullet it does not hit at launch; the hit
 * comes from run once isDied turns true. updata steers, animates and moves the bullet until it is
 * within 10 units of the target.
 */
package com.milelio.starbunker.bullet;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.Map;

public class STBulletVirgin extends STBulletNode {
	
	SpriteBatchNode batchNode;
	Map<String, PicNode> frameCache = null;
	float rotation;
	int stepCount;
	
	/**
	 * Once true, death stays true; otherwise a missing shooter or a null or empty target list ends
	 * the bullet.
	 */
	public boolean isSelfDied() {
		if (!isDied) {
			if (data.startTarget == null || data.endtargetArray == null || data.endtargetArray.isEmpty()) {
				isDied = true;
			} else { 
				isDied = false;
			}
		} else {
			isDied = true;
		}
		return isDied;
	}

	public void addSmoking() {
		STBulltSmoking sp = new STBulltSmoking(batchNode.getTexture(), WYRect.make(0, 0, 60, 60));
		batchNode.addChild(sp);
		sp.setPosition(WYPoint.make(img.getPositionX(), img.getPositionY()));
	}
	
	// 更新子弹，让子弹跟着本体的旋转角度旋转；
	
	@Override
	public void updata() {
		if (!isSelfDied()) {
			// The reset happens only past 5, so frames BulletVirgin1 through BulletVirgin5 all
			// appear before the count wraps to 1.
			if (stepCount > 5) {
				stepCount = 1;
			}
			WYPoint targetPositon;
			if (data.endtargetArray == null || data.endtargetArray.isEmpty()) {
				targetPositon = data.targetPositon;
			} else {
				// Tracks the monster's current position each step so the bullet curves after a
				// moving target.
				targetPositon = data.endtargetArray.get(0).position(); // 每一次轨迹都要获取目标点位置;
				data.targetPositon = targetPositon;
			}
			
			// Example: a target 50 units away at angle 0 with speed 5 moves the sprite by (5, 0)
			// per step, so after 8 steps the offset is 10 and the next call ends the flight.
			WYPoint offset = WYPoint.sub(targetPositon, WYPoint.make(img.getPositionX(), img.getPositionY())); // 获得偏移量
			if (WYPoint.length(offset) <= 10) {
				isDied = true;
			} else {
				PicNode pNode = frameCache.get(String.format("BulletVirgin%d.png", stepCount));
				WYRect frame = WYRect.make(pNode.x, pNode.y, pNode.w, pNode.h);
				
				// 子弹换帧; 
				img.setTextureRect(frame);
				
				// 子弹运动;
				float shootAngle = WYPoint.toRadian(offset); // 子弹从开始到结束之间轨迹的角度;
				
				// 子弹对准目标旋转; 
				img.setRotation(90 - Tools.RadianToAngle(shootAngle));

				// 子弹运动; 
				img.setPosition(WYPoint.add(
						WYPoint.make(img.getPositionX(), img.getPositionY()),
						WYPoint.make((float) (data.speed * Math.cos(shootAngle)), (float) (data.speed * Math.sin(shootAngle)))));
				// Each step adds a puff at the new position and advances every puff in the batch.
				addSmoking();
				ArrayList<Node> bulltSmokings = batchNode.getChildren();
				if (bulltSmokings != null) {
					for (Node node : bulltSmokings) {
						if (node instanceof STBulltSmoking){
							STBulltSmoking smoking = (STBulltSmoking)node;
							smoking.updata();
						}
					}
				}
				stepCount++;
			}
		}
	}

	@Override
	public void onEnter() {
		this.isDied = false;
		data.lifeCycle = 1;
		data.speed = 5.0f;
		stepCount++;

		frameCache = ConfigClass.CreatePicNodeArrayByConfigForKey("bulletvirgin");
		
		// 子弹烟; 
		Texture2D texture = STTextureCache.shareCache().getEffectTextureWithFile("BulletMissileSmoking");
		batchNode = SpriteBatchNode.make(texture);
		WYPoint fromPosition = data.startPosition;
		
		// 子弹; 
		PicNode pNode1 = frameCache.get(String.format("BulletVirgin1.png", stepCount));
		WYRect frame1 = WYRect.make(pNode1.x, pNode1.y, pNode1.w, pNode1.h);
		// The bullet image comes from a tower texture, while the batch holds the smoke texture.
		img = Sprite.make(STTextureCache.shareCache().getTowerTextureWithFile("bulletvirgin"), frame1);
		img.setRotation(data.dirction.ordinal() * 10);
		img.setPosition(fromPosition);
		img.scale(Constant.scaleY);
		
		// Keeps the launch heading in radians; it is the direction ordinal times 10 degrees, so
		// ordinal 2 gives 20 degrees.
		rotation = Tools.AngleToRadian(img.getRotation());
		STGameScene.shareScene().shareLayer().addChild(batchNode);
		addSmoking();
	}

	/**
	 * Detaches the smoke batch and its puffs only when the batch has a parent, then drops the
	 * reference.
	 */
	@Override
	public void dealloc() {
		if (batchNode != null) {
			if (batchNode.getParent() != null) {
				batchNode.removeAllChildren(true);
				batchNode.getParent().removeChild(batchNode, true);
			}
			batchNode = null;
		}
		
	}

}
