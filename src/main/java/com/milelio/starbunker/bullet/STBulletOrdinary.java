/*
 * Homing bullet that chases the first monster in its target list, turning toward it, cycling
 * through a frame sheet and leaving a trail of smoke puffs in its own sprite batch. onEnter loads
 * the frames and texture, places the sprite, adds the batch to the game layer and applies the hit
 * at launch. After that, run drives updata once per lifecycle tick until the bullet comes within
 * 10 units of the target or loses its shooter or targets.
 */
package com.milelio.starbunker.bullet;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.Map;

public class STBulletOrdinary extends STBulletNode {
	SpriteBatchNode batchNode;
	Map<String, PicNode> frameCache = null;
	float rotation;
	int stepCount;
	
	/**
	 * Death is sticky: once isDied is true it stays true; otherwise the bullet dies when its
	 * shooter is gone or its target list is null or empty.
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
			// onEnter leaves stepCount at 1 and the reset happens at 5, so the frames cycle 001,
			// 002, 003, 004, 001 and so on.
			if (stepCount >= 5) {
				stepCount = 1;
			}
			WYPoint targetPositon;
			if (data.endtargetArray == null || data.endtargetArray.isEmpty()) {
				targetPositon = data.targetPositon;
			} else {
				// Re-reading the target each step lets the bullet follow a moving monster; the
				// stored position is kept for later reads.
				targetPositon = data.endtargetArray.get(0).position(); // 每一次轨迹都要获取目标点位置;
				data.targetPositon = targetPositon;
			}
			
			// The offset points from the sprite to the target, and the sprite moves by speed along
			// its angle; for example, speed 15 at angle 0 adds (15, 0) per step.
			WYPoint offset = WYPoint.sub(targetPositon, WYPoint.make(img.getPositionX(), img.getPositionY())); // 获得偏移量
			if (WYPoint.length(offset) <= 10) {
				isDied = true;
			} else {
				PicNode pNode = frameCache.get(String.format("BulletOrdinary%03d.png", stepCount));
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
				
				// Each step adds a fresh puff at the new position, then advances every puff in the
				// batch so older ones grow and fade.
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
		data.speed = 15.0f;
		// Moves the frame counter from 0 to 1 so the first updata shows frame 001.
		stepCount++;

		frameCache = ConfigClass.CreatePicNodeArrayByConfigForKey("bulletordinary");

		// 子弹; 
		Texture2D texture = STTextureCache.shareCache().getEffectTextureWithFile("bulletordinary");
		batchNode = SpriteBatchNode.make(texture);
		WYPoint fromPosition = data.startPosition;

		// 子弹; 
		PicNode pNode1 = frameCache.get(String.format("BulletOrdinary001.png", stepCount));
		WYRect frame1 = WYRect.make(pNode1.x, pNode1.y, pNode1.w, pNode1.h);
		img = Sprite.make(texture, frame1);
		// The initial heading is the tower direction's ordinal times 10 degrees, so ordinal 3
		// gives 30; rotation holds the same heading in radians.
		img.setRotation(data.dirction.ordinal() * 10);
		img.setPosition(fromPosition);

		rotation = Tools.AngleToRadian(img.getRotation());
		STGameScene.shareScene().shareLayer().addChild(batchNode);
		addSmoking();

		// 开始攻击;
		attackArms();
	}

	/**
	 * Removes the smoke puffs and the batch from their parent only when the batch is attached,
	 * then drops the reference.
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
