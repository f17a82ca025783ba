/*
 * Walks through every wiki page from the main menu and back. The wiki is entered by tapping the
 * centre of the menu's wiki hexagon. Each page is opened with its menu item and left with back:
 * the background text, the enemy carousel of five figures that a drag turns, and the ten tower
 * figures. The surrender layer replaces the main wiki layer while it is shown. A last back must
 * leave the wiki scene and show the same main menu layer again.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.milelio.starbunker.starbunkerui.mainmenu.bg.MainMenuLayer;
import com.milelio.starbunker.starbunkerui.wiki.MainWiKiLayer;
import com.milelio.starbunker.starbunkerui.wiki.WiKIEnemyFigureSprite;
import com.milelio.starbunker.starbunkerui.wiki.WiKIFigureSprite;
import com.milelio.starbunker.starbunkerui.wiki.WiKITowerFigureSprite;
import com.milelio.starbunker.starbunkerui.wiki.WiKiScene;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.MenuItem;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WikiTest {
	@Test
	public void eachWikiPageOpensFromTheMenuAndBackReturns() {
		Game game = Game.start().toMainMenu();
		MainMenuLayer menu = Game.find(MainMenuLayer.class);
		WYPoint[] hexagon = (WYPoint[]) Game.get(menu, MainMenuLayer.class, "_wikiPoints");
		float x = 0, y = 0;
		// The centre is the mean of the corners; each corner adds its share before summing, so
		// with six corners each adds a sixth of its x and y.
		for (WYPoint p : hexagon) {
			x += p.x / hexagon.length;
			y += p.y / hexagon.length;
		}
		game.tapIn((Node) Game.get(menu, MainMenuLayer.class, "_mainMenuSprite"), x, y).run(1);
		WiKiScene wiki = Game.find(WiKiScene.class);
		assertNotNull(wiki);

		press(game, "showWiKiBackgound");
		assertEquals(game.activity.getString(R.string.wiki_background_begin), Game.find(Label.class).getText());
		press(game, "back");
		assertNotNull(Game.find(MainWiKiLayer.class));
		assertNull(Game.find(Label.class));

		press(game, "showEnemy");
		assertEquals(5, Game.all(WiKIEnemyFigureSprite.class).size());
		WiKIFigureSprite front = front();
		// The touch drags downward 45 pixels, from (400,200) to (400,245), in three 15 px moves
		// 0.05 s apart, then gets a second to settle; a different figure must then be at the
		// front.
		game.touch(MotionEvent.ACTION_DOWN, 400, 200);
		for (int i = 1; i <= 3; i++) {
			game.touch(MotionEvent.ACTION_MOVE, 400, 200 + 15 * i);
			game.run(0.05f);
		}
		game.touch(MotionEvent.ACTION_UP, 400, 245);
		game.run(1);
		assertNotEquals(front, front());
		press(game, "back");
		// Back from the enemy page removes every figure sprite.
		assertNull(Game.find(WiKIFigureSprite.class));

		press(game, "showTower");
		assertEquals(10, Game.all(WiKITowerFigureSprite.class).size());
		press(game, "back");
		assertNull(Game.find(WiKIFigureSprite.class));

		press(game, "showSurrender");
		Node surrender = (Node) Game.get(wiki, WiKiScene.class, "_mechanicLayer");
		assertSame(wiki, surrender.getParent());
		assertNull(Game.find(MainWiKiLayer.class));
		press(game, "back");
		// Back detaches the surrender layer from the scene and brings the main wiki layer back.
		assertNull(surrender.getParent());
		assertNotNull(Game.find(MainWiKiLayer.class));

		press(game, "back");
		assertNull(Game.find(WiKiScene.class));
		assertSame(menu, Game.find(MainMenuLayer.class));
	}

	/** Taps the shown item that calls this method, where a player sees it: on the screen. */
	private static void press(Game game, String method) {
		MenuItem item = Game.item(method);
		WYPoint p = item.convertToWorldSpace(item.getWidth() / 2, item.getHeight() / 2);
		// The item's centre must lie inside an 800 by 480 screen; an item placed off screen fails
		// with the method name as the message.
		assertTrue(method, p.x > 0 && p.x < 800 && p.y > 0 && p.y < 480);
		game.tap(item).run(1);
	}

	/** The carousel's figure at the front (90 degrees). */
	private static WiKIFigureSprite front() {
		// Returns the first visible figure whose angle is within one degree of 90, or null if none
		// is there.
		for (WiKIFigureSprite s : Game.all(WiKIFigureSprite.class))
			if (s.isVisible() && Math.abs(s.getAngle() - 90) < 1)
				return s;
		return null;
	}
}
