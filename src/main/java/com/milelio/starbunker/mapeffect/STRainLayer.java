/*
 * Spawns raindrops and ticks them on a 0.01-second schedule. Every fifth tick adds one STRain to a
 * shared batch node loaded from the "rain" texture, and each tick advances every drop in the list.
 * A finished drop calls removeObject to leave the list. onEnters must run first, because addRain
 * passes branch to each drop.
 */
package com.milelio.starbunker.mapeffect;

import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.SpriteBatchNode;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class STRainLayer extends Layer {

	SpriteBatchNode branch;
	List<Object> array;
	int stepCount;

	public void addRain() {
		int ID = (int) (Math.random() * 3);

		STRain rain = new STRain().initWithID(ID, branch);
		// Every drop gets the same velocity and a life of 3 with variance 2, so each moves 3 to 5
		// times before it splashes.
		rain.speedPoint = WYPoint.make(20, -120);
		rain.life = 3;
		rain.lifeVar = 2;
		rain.delegate = this;
		rain.setData();

		if (array == null) {
			array = new ArrayList<Object>();
		}
		array.add(rain);
	}

	public void removeObject(Object sender)

	{
		if (array.contains(sender)) {
			array.remove(sender);
		}
	}

	public void updata(float delta)

	{
		stepCount++;
		// Counts ticks up to 5, then spawns a drop and resets; at 0.01 seconds per tick that is
		// about one drop every 0.05 seconds.
		if (stepCount == 5) {
			stepCount = 0;
			addRain();
		}

		if (array == null) {
			return;
		}

		// A copy is walked, since a finished drop removes itself through removeObject.
		for (Object obj : new ArrayList<Object>(array)) {
			if (obj instanceof STBubble) {
				STBubble bubble = (STBubble) obj;
				bubble.updata();
			} else if (obj instanceof STHalo) {
				STHalo bubble = (STHalo) obj;
				bubble.updata();
			} else if (obj instanceof STRain) {
				STRain rain = (STRain) obj;
				rain.updata();
			}
		}
	}

	void onEnters()

	{
		branch = SpriteBatchNode.make(Texture2D.makeFilePNG(Tools
				.getResString("rain", 0)));
		addChild(branch);
		schedule(new TargetSelector(this, "updata", new Object[] { 0.0f }),
				0.01f);
	}

	public void dealloc()

	{
		// Empties the list only; sprites still in branch stay attached to it.
		if (array != null) {
			array.clear();
			array = null;
		}

		branch = null;
	}

}
