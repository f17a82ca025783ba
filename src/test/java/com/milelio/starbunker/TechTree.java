package com.milelio.starbunker;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologyBaseLayer;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologyLayer;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologySubLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;

import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.io.IOException;

/** What the tech-tree tests share: EP saved by earlier play, the way in, taps on the tree. */
class TechTree {
	/** Leaves the EP a player has saved, in the file STLogic.writeSaveEpData writes. */
	static void saveEp(int ep) throws IOException {
		DataOutputStream out = new DataOutputStream(RuntimeEnvironment.getApplication().openFileOutput("ep", Context.MODE_PRIVATE));
		out.writeInt(ep);
		out.close();
	}

	/** Taps the main menu's Techtree hexagon. */
	static TechnologyLayer open(Game game) {
		game.hex("_techtreePoints").run(1);
		return Game.find(TechnologyLayer.class);
	}

	/** Taps a building of the tree; its panel slides in. */
	static TechnologySubLayer select(Game game, TechnologyLayer tree, int tag) {
		game.tap((Node) Game.get(tree.getChild(tag), TechnologyBaseLayer.class, "_bottomSprite")).run(0.5f);
		return Game.find(TechnologySubLayer.class);
	}

	/**
	 * Taps a node of the building's panel. The panel's frames have the stand-in's nominal size, so
	 * its buttons lie outside the panel rect TechnologyLayer.wyTouchesBegan tests first: the tap goes
	 * to TechnologySubLayer.checkTouch as TechnologyLayer hands on a tap inside the panel.
	 */
	static void panelTap(Game game, Node node) {
		WYPoint p = node.convertToWorldSpace(node.getWidth() / 2, node.getHeight() / 2);
		long now = SystemClock.uptimeMillis();
		float y = Director.getInstance().getWindowSize().height - p.y;
		Game.find(TechnologySubLayer.class).checkTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, y, 0));
		game.run(0.5f);
	}

	static Object panel(String field) {
		return Game.get(Game.find(TechnologySubLayer.class), TechnologySubLayer.class, field);
	}
}
