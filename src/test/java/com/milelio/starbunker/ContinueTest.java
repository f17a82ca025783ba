/*
 * Plays level 1 until wave 2 with one marine, then quits to the main menu through the in-game
 * settings. Checks that the Continue hexagon reopens the game at level 1, wave 2, with the same
 * score and life and the tower on its cell.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STGameScene.STGameLayer;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.towerui.TowerMenu;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContinueTest {
	@Test
	public void continueResumesTheSavedWaveWithItsTowers() {
		Game game = Game.start().toMainMenu().toLevel1(false);
		STGameLayer layer = Game.find(STGameLayer.class);
		WYPoint cell = STMapPoint.getConvertWithXY(5, 4).center;
		// The cell's centre is in map space; subtracting the layer's start_x offset turns it into
		// the layer's own space, as Game.tapCell does.
		game.tapIn(layer, cell.x - layer.start_x, cell.y).run(0.5f);
		game.tap((Node) Game.get(Game.get(layer, STGameLayer.class, "menu"), TowerMenu.class, "_towerSprite1"));
		STLogic logic = STLogic.shareLogic();
		// This allows up to 60 s of game time for wave 2 to begin.
		for (int s = 0; s < 60 && logic.wave < 2; s++)
			game.run(1);
		game.run(4).tap(Game.item("btnSet")).tap(Game.item("btnMenu")).tap(Game.item("menuAction")).run(6);
		int score = logic.score, life = logic.life;

		game.hex("_continuePoits");
		// The game scene may take a while to come up, so this waits up to 10 s in steps of 0.1 s
		// before checking.
		for (int t = 0; t < 100 && !(Game.scene() instanceof STGameScene); t++)
			game.run(0.1f);
		assertTrue(Game.scene() instanceof STGameScene);
		assertEquals(1, STLevelManger.shareManger().getCurrLevelNum());
		assertEquals(2, STLevelManger.shareManger().getCurrWaveNum());
		assertEquals(score, logic.score);
		assertEquals(life, logic.life);
		@SuppressWarnings("unchecked")
		List<StarbunkerTower> towers = (List<StarbunkerTower>) Game.get(Game.find(STGameLayer.class), STGameLayer.class, "towerArray");
		assertEquals(1, towers.size());
		assertEquals("marine-1", towers.get(0).key());
		assertEquals(cell.x, towers.get(0).position().x, 0.1f);
	}
}
