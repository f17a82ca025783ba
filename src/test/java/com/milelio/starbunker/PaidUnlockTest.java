/*
 * Starts with the resource pack installed but unpaid, wins level 1 and taps Next, which under the
 * PaidBilling shadow reports the purchase as paid: level 2 unlocks and the game returns to the
 * launch scene. It then plays level 2 and compares the build overlay shown with the pack's
 * bmapview2.tmx, tile by tile. Finally it wins level 2 and checks the level info STConfig keeps.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.config.STConfig;
import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STGameScene.STGameLayer;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.maincontrol.STMapTmx;
import com.milelio.starbunker.starbunkerui.gameui.STGameWinLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.tmx.TMXLayer;
import com.wiyun.engine.tmx.TMXTileMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidBilling.class)
public class PaidUnlockTest {
	@Test
	public void paidNextUnlocksLevel2WhichPlaysFromThePackAndWinsItsBestScoreAndLevel3() throws Exception {
		Game game = Game.start();
		Saved.pack();
		game.toMainMenu().toLevel1(false).toWin();
		STLogic logic = STLogic.shareLogic();
		assertTrue(logic.isLockedAtLevel(2));
		game.tap(Game.item("btnNext")).run(3);
		// The paid purchase stores const_key as true in the shared preferences.
		assertTrue(StarbunkerClass.sp.getBoolean("const_key", false));
		assertFalse(logic.isLockedAtLevel(2));
		assertTrue(Game.scene() instanceof LaunchScene);

		// Level 2 from the planet's level select; its build overlay is the pack's bmapview2.tmx.
		game.toTowerSelect(2, false).play();
		assertEquals(2, STLevelManger.shareManger().getCurrLevelNum());
		// Tapping a cell and running half a second brings up the build overlay held in mapTmx.
		game.tapCell(5, 5).run(0.5f);
		STMapTmx overlay = (STMapTmx) Game.get(Game.find(STGameLayer.class), STGameLayer.class, "mapTmx");
		TMXLayer shown = overlay.getTMXLayer("1");
		TMXLayer pack = TMXTileMap.make(Tools.getResString("bmapview2.tmx", 1), true).getTMXLayer("1");
		// All 16 by 12 cells of layer "1" must carry the same tile GID as the pack's map.
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 12; y++)
				assertEquals(pack.tileGIDAt(x, y), shown.tileGIDAt(x, y));

		game.toWin();
		assertNotNull(Game.find(STGameWinLayer.class));
		assertTrue(logic.getAScore() > 0);
		// Row 1 of the earth level info is level 2, and column 2 is its best score, which must
		// equal the score just earned.
		assertEquals(logic.getAScore(), STConfig.getEarthLevelInfoArray().get(1).get(2));
		assertFalse(logic.isLockedAtLevel(3));
		// Column 1 is the locked flag, the same layout Saved.paidWithLevelsWon writes, so false
		// here means level 3 is open.
		assertEquals(false, STConfig.getEarthLevelInfoArray().get(2).get(1));
	}
}
