/*
 * Lets level 1 on easy run to its end with no tower built, after tapping the speed button. The
 * logic data file must appear once wave 1 is over. Winning must then show the win panel and add
 * 100 EP, both in STLogic and in the saved "ep" array.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerui.gameui.STGameWinLayer;
import com.milelio.starbunker.tools.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WinTest {
	@Test
	public void clearingTheLastWaveShowsTheWinPanelAndSavesTheReward() {
		// Easy: 20 lives, fewer monsters than that, so the level is won even with no tower built
		Game game = Game.start().toMainMenu().toLevel1(false);
		File save = game.activity.getFileStreamPath(Constant.LOGIC_DATA_ARRAY);
		assertFalse(save.exists());
		int ep = STLogic.shareLogic().getResourceNum();
		game.tap(Game.item("btnSpeed"));
		// Each wait is capped at 60 one-second steps, so a stalled level fails the next assertion
		// rather than hanging.
		for (int i = 0; i < 60 && STLevelManger.shareManger().getCurrWaveNum() == 1; i++)
			game.run(1);
		assertTrue(save.exists());

		for (int i = 0; i < 60 && Game.find(STGameWinLayer.class) == null; i++)
			game.run(1);
		assertNotNull(Game.find(STGameWinLayer.class));
		// The win adds 100 EP to what was held when the level began.
		assertEquals(ep + 100, STLogic.shareLogic().getResourceNum());
		assertEquals("" + (ep + 100), STConfig.readMutableArrayWithName("ep").get(0));
	}
}
