/*
 * A homing missile that uses two batch nodes: one for the missile sprite and one for its smoke
 * puffs. onEnter builds both nodes, places the missile and drops the first puff. Each updata
 * steers the missile 15 units toward the first target monster and cycles its frame. It also adds a
 * puff at the missile's new spot and advances every puff. The missile dies within 10 units of the
 * target, or when the tower or targets disappear. dealloc detaches the smoke batch.
 */
package com.milelio.starbunker.bullet;

import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.Map;

public class STBulletMissile extends STBulletNode{
	Map<String, PicNode> frameCache = null;
	int stepCount;
	float rotation;
	/**
	 * Index 0 is the frame used at creation. updata cycles indices 1 to 3.
	 */
	WYRect [] bulletMissileRect = {
			WYRect.make(WYPoint.make(19, 0), WYSize.make(13, 78)),
			WYRect.make(WYPoint.make(17, 164), WYSize.make(15, 78)),
			WYRect.make(WYPoint.make(0, 0), WYSize.make(17, 80)),
			WYRect.make(WYPoint.make(0, 82), WYSize.make(17, 80)),
			WYRect.make(WYPoint.make(0,164), WYSize.make(15, 80))
	};
	SpriteBatchNode batchNode;
	SpriteBatchNode bulletbatchNode;
	Sprite thorSp;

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
	public void addSmoking()
	{
		// Each puff is a 60x60 region of the smoke texture, placed at the missile's current
		// position.
		STBulltSmoking  sp = new STBulltSmoking(batchNode.getTexture(),WYRect.make(0, 0, 60, 60));
		batchNode.addChild(sp);
		sp.setPosition(WYPoint.make(thorSp.getPositionX(),thorSp.getPositionY ()));
	}
	@Override
	public void updata() {
		if(isSelfDied()==false)
		{
			// onEnter leaves stepCount at 1, so frames run 1, 2, 3, 1, and so on. This reset keeps
			// the index below 4.
			if(stepCount>=4)
			{
				stepCount = 1;
			}
			WYPoint c_hitPos;
			if(data.endtargetArray!=null && data.endtargetArray.isEmpty()==false)
			{
				MonsterClass monster = data.endtargetArray.get(0);
				c_hitPos = monster.position();
				data.targetPositon = c_hitPos;
			}
			else {
				c_hitPos = data.targetPositon;
			}
			WYPoint d_p = WYPoint.sub(c_hitPos, WYPoint.make(thorSp.getPositionX(), thorSp.getPositionY()));
			// A 15-unit step can overshoot. A distance of 12 lands 3 units past the target, which
			// is still inside 10, so any distance from 11 to 25 finishes on the next call.
			if(WYPoint.length(d_p)<=10)
			{
				isDied = true;
			}
			else {
				thorSp.setTextureRect(bulletMissileRect[stepCount]);
				float shootAngle = WYPoint.toRadian(d_p);
				thorSp.setRotation(90 - Tools.RadianToAngle(shootAngle));
				thorSp.setPosition(WYPoint.add(WYPoint.make(thorSp.getPositionX(), thorSp.getPositionY()), WYPoint.make((float) (data.speed*Math.cos(shootAngle)), (float) (data.speed*Math.sin(shootAngle)))));
				// leave a smoke trail and advance the existing puffs
				addSmoking();
				// Every smoke child is advanced, including the puff just added.
				ArrayList<Node> m_smokes = batchNode.getChildren();
				if(m_smokes!=null)
				{
					for (Node node : m_smokes) {
						if(node instanceof STBulltSmoking)
						{
							STBulltSmoking sp = (STBulltSmoking)node;
							sp.updata();
							
						}
						
					}
				}
				
				stepCount++; 
				
				
			}
		}
		
	}

	@Override
	public void onEnter() {
		isDied = false;
		data.lifeCycle = 1;
		data.speed = 15;
		stepCount++;
		frameCache = ConfigClass.CreatePicNodeArrayByConfigForKey("bulletmissile");
		
		Texture2D texture = STTextureCache.shareCache().getEffectTextureWithFile("bulletmissilesmoking");
		batchNode = SpriteBatchNode.make(texture);
		Texture2D texture1   = STTextureCache.shareCache().getEffectTextureWithFile("bulletmissile");
		bulletbatchNode = SpriteBatchNode.make(texture1);
		WYPoint c_toPos = data.startPosition;
		
		thorSp = Sprite.make(texture1,bulletMissileRect[0]);
		thorSp.setRotation(data.dirction.ordinal()*10);
		thorSp.setPosition(c_toPos);
		rotation = Tools.AngleToRadian(thorSp.getRotation());
		// The missile sprite lives in bulletbatchNode, separate from the smoke in batchNode.
		bulletbatchNode.addChild(thorSp);
		addSmoking();
		
		attackArms();
		
	}
	
	@Override
	public void dealloc() {
		
		// The smoke children are removed and the batch is detached only when it has a parent. The
		// reference is cleared either way.
		if(this.batchNode!=null)
		{
			if(this.batchNode.getParent()!=null)
			{
				batchNode.removeAllChildren(true);
				batchNode.getParent().removeChild(batchNode, true);
			}
			this.batchNode = null;
		}
		
	}

	
}
