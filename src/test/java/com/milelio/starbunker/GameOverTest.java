/*
 * Plays level 1 in Hard at double speed with no tower built until every life is gone, then checks
 * that the game-over layer stops the game and that Restart removes it, refills the 10 lives, goes
 * back to wave 1 and lets the game tick again.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerui.gameui.STGameOverLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
	@Test
	public void losingAllLivesShowsGameOverAndRestartPlaysAgain() {
		// Hard: 10 lives, more monsters than that, and no tower built
		Game game = Game.start().toMainMenu().toLevel1(true);
		STGameScene.STGameLayer layer = STGameScene.shareScene().shareLayer();
		game.tap(Game.item("btnSpeed"));
		// Runs at most 60 one-second steps and stops at the first step that shows the game-over
		// layer, so a level that never ends fails the assertion below instead of hanging.
		for (int i = 0; i < 60 && Game.find(STGameOverLayer.class) == null; i++)
			game.run(1);
		assertNotNull(Game.find(STGameOverLayer.class));
		assertEquals(0, STLogic.shareLogic().getLife());
		// layer.step is the test's sign of the game ticking: the same value a second later means
		// the game is stopped.
		int step = layer.step;
		game.run(1);
		assertEquals(step, layer.step);

		game.tap(Game.item("btRestart"));
		game.run(1);
		assertNull(Game.find(STGameOverLayer.class));
		assertEquals(10, STLogic.shareLogic().getLife());
		assertEquals(1, STLevelManger.shareManger().getCurrWaveNum());
		step = layer.step;
		game.run(1);
		assertTrue(layer.step > step);
	}
}
