/*
 * Builds six fog strips from the "fog" texture in one batch node. Three strips sit 350 units above
 * the screen center and three sit 350 below. Each updata call nudges every strip by (0.05, 0.01);
 * nothing in this class schedules updata, and it depends on the six children that onEnters adds to
 * the batch node.
 */
package com.milelio.starbunker.mapeffect;

import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class STFogLayer extends Layer {

	SpriteBatchNode batchNode;
	WYRect[] fogRect = { WYRect.make(0, 0, 196, 64),
			WYRect.make(0, 0, 352, 64), WYRect.make(0, 0, 354, 212) };

	public STFogLayer init()

	{
		batchNode = SpriteBatchNode.make(Texture2D.makeFilePNG(Tools
				.getResString("fog", 0)));
		addChild(batchNode);

		onEnters();

		return this;
	}

	public void updata()

	{
		for (int i = 0; i < 6; i++) {
			Sprite sp = (Sprite) batchNode.getChild(i);
			sp.setPosition(WYPoint.add(
					WYPoint.make(sp.getPositionX(), sp.getPositionY()),
					WYPoint.make(0.05f, 0.01f)));
		}
	}

	void onEnters()

	{
		float centerY = Constant.screenHeight * 0.5f;

		for (int i = 0; i < 6; i++) {
			// index picks the strip size and the column, and upDown picks the row. i 4 gives index
			// 1 and upDown 1: a 352-by-64 strip at x 400, y centerY - 350.
			int index = i % 3;
			int upDown = i / 3;
			Sprite sp = Sprite.make(batchNode.getTexture(), fogRect[index]);
			// Added at z 0 with tag i.
			batchNode.addChild(sp, 0, i);

			switch (upDown) {
			case 0:
				sp.setPosition(WYPoint.make((index + 1) * 200, centerY + 350));
				break;

			case 1:
				sp.setPosition(WYPoint.make((index + 1) * 200, centerY - 350));
				break;

			default:
				break;
			}
		}
	}
}
