/*
 * Walks the main menu's screens backwards with Back: from tower select to the planet's levels,
 * then to the planets, then to the main menu. The main menu's Start hexagon must still open the
 * planets after that.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.milelio.starbunker.starbunkerui.mainmenu.bg.MainMenuLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STFlowLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STFlowSprite;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STMainMenuEarthSprite;
import com.milelio.starbunker.starbunkerui.mainmenu.towerselect.STMainMenuTowerSelectLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackTest {
	@Test
	public void backWalksFromTowerSelectOrPlanetToTheMainMenu() {
		Game game = Game.start().toMainMenu().toTowerSelect(false);
		game.tap(Game.item("btnBack")).run(1);
		assertNull(Game.find(STMainMenuTowerSelectLayer.class));
		assertNotNull(Game.find(STMainMenuEarthSprite.class));
		game.tap(Game.item("btnBack")).run(1);
		assertNull(Game.find(STMainMenuEarthSprite.class));

		// Planet ID 0 is the first planet; its Start opens its levels (the earth sprite) again.
		for (STFlowSprite planet : Game.all(STFlowSprite.class))
			if (planet.ID == 0)
				game.tap(planet);
		game.run(2).tap(Game.item("start")).run(2);
		assertNotNull(Game.find(STMainMenuEarthSprite.class));
		game.tap(Game.item("btnBack")).run(1);
		assertNotNull(Game.find(STFlowLayer.class));
		game.tap(Game.item("btnBack")).run(2);
		assertNull(Game.find(STFlowLayer.class));
		assertNotNull(Game.find(MainMenuLayer.class));
		// The Start hexagon leading to the planets again shows the main menu still works after the
		// walk back.
		game.hex("_startpoints").run(4);
		assertNotNull(Game.find(STFlowLayer.class));
	}
}
