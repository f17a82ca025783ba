/*
 * Places bubble or halo effects on map cells and animates them together. Each effect adds its
 * sprite to one batch node loaded from the "bubble" texture. onEnters creates that node, builds
 * the effects for the chosen type, then schedules updata every 0.05 seconds to advance every
 * effect by one frame. initWithArray runs onEnters at once, whereas initWithID only records the
 * type and the points.
 */
package com.milelio.starbunker.mapeffect;

import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class STBubbleLayer extends Layer {
	SpriteBatchNode branch;
	int type;

	/**
	 * Holds STBubble or STHalo objects, depending on type; it is created on the first add, so it
	 * stays null when nothing is added.
	 */
	List<Object> mapArray;
	List<List<String>> mapPointArray;

	public STBubbleLayer initWithArray(List<List<String>> array) {
		mapPointArray = array;
		onEnters();
		return this;
	}

	public STBubbleLayer initWithID(int id, int bubbleType) {
		type = bubbleType;
		mapPointArray = STConfig.getMapBubbleAt(id);
		return this;
	}

	public void addBubble() {
		// Type 0 builds bubbles and type 1 builds halos. Any other type adds nothing, and updata
		// then returns early.
		switch (type) {
		case 0:
			for (List<String> array : mapPointArray) {
				STMapPoint p = STMapPoint.convertWithArray(array);
				STBubble bubble = new STBubble().initWithBatchNode(branch);
				bubble.setPosition(p.center);

				if (mapArray == null) {
					mapArray = new ArrayList<Object>();
				}

				mapArray.add(bubble);
			}
			
			break;

		case 1:
			for (List<String> array : mapPointArray) {
				STMapPoint p = STMapPoint.convertWithArray(array);
				STHalo bubble = new STHalo().initWithBatchNode(branch);
				bubble.setPosition(p.center);

				if (mapArray == null) {
					mapArray = new ArrayList<Object>();
				}

				mapArray.add(bubble);
			}

			
			break;

		default:
			break;
		}

	}

	public void updata(float delta)

	{
		if (mapArray == null) {
			return;
		}

		for (Object obj : mapArray) {
			if (obj instanceof STBubble) {
				STBubble bubble = (STBubble) obj;
				bubble.updata();
			} else if (obj instanceof STHalo) {
				STHalo bubble = (STHalo) obj;
				bubble.updata();
			}

		}
	}

	public void onEnters()

	{
		branch = SpriteBatchNode.make(Texture2D.makeFilePNG(Tools.getResString(
				"bubble", 0)));
		// branch must exist before addBubble, because each effect adds its sprite to it.
		addChild(branch);

		addBubble();

		// The engine calls updata(float) by name with the boxed 0.0f argument, so that method's
		// name and parameter must stay in step with this selector.
		schedule(new TargetSelector(this, "updata", new Object[] { 0.0f }),
				0.05f);
	}

	public void dealloc() {

		if (branch != null) {
			branch.removeAllChildren(true);
		}

		if (mapArray != null) {
			mapArray.clear();
			mapArray = null;
		}

		// When the list came from initWithArray, it is the caller's own list object, so clearing
		// it empties the caller's list too.
		if (mapPointArray != null) {
			mapPointArray.clear();
			mapPointArray = null;
		}
	}

}
