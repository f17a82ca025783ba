/*
 * Starts level 1 in Easy and checks its starting money, lives and tower list, leaves through the
 * options menu so that a save is written, then starts level 1 in Hard over it. The save file must
 * be gone once Hard starts, and Hard's own money and lives apply. STLogic is one shared instance,
 * so the same logic reference serves both games.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.maincontrol.STLogic.Modetype;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.MainMenuLayer;
import com.milelio.starbunker.tools.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
	@Test
	public void level1InEasyThenInHardOverTheSave() {
		Game game = Game.start().toMainMenu().toLevel1(false);
		STLogic logic = STLogic.shareLogic();
		assertTrue(Game.scene() instanceof STGameScene);
		assertEquals(1, STLevelManger.shareManger().getCurrLevelNum());
		assertEquals(Modetype.Mode_EasyType, logic.modeType);
		assertEquals(400, logic.score);
		assertEquals(20, logic.life);
		assertEquals(Arrays.asList(1), logic.getCurrSelectTowerArray());

		// Options, Menu and its confirmation lead back to the main menu; six seconds are run
		// before the next tap.
		game.tap(Game.item("btnSet")).tap(Game.item("btnMenu")).tap(Game.item("menuAction")).run(6);
		// Start followed by Cancel returns to the main menu without starting a level, so the save
		// stays in place.
		game.hex("_startpoints").tap(Game.item("chooseCancel")).run(1);
		assertNotNull(Game.find(MainMenuLayer.class));
		// LOGIC_DATA_ARRAY is the file the game left behind; it must exist before Hard starts and
		// be gone after.
		assertTrue(game.activity.getFileStreamPath(Constant.LOGIC_DATA_ARRAY).exists());
		game.toLevel1(true);
		assertTrue(Game.scene() instanceof STGameScene);
		assertFalse(game.activity.getFileStreamPath(Constant.LOGIC_DATA_ARRAY).exists());
		assertEquals(Modetype.Mode_HardType, logic.modeType);
		assertEquals(350, logic.score);
		assertEquals(10, logic.life);
	}
}
