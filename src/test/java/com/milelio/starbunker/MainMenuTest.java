package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerui.Rank.STHelpDialog;
import com.milelio.starbunker.starbunkerui.Rank.STRankDialog;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.MainMenuLayer;
import com.wiyun.engine.sound.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void cornerButtonsOfTheMainMenu() {
		Game game = Game.start().toMainMenu();
		assertNotNull(Game.find(MainMenuLayer.class));

		game.tap(Game.item("help"));
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help instanceof STHelpDialog && help.isShowing());
		help.findViewById(R.id.btn_back).performClick();
		assertFalse(help.isShowing());

		game.tap(Game.item("showAbout"));
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof STRankDialog && about.isShowing());
		about.findViewById(R.id.btn_back).performClick();

		game.tap(Game.item("quanquan"));
		game.tap(Game.item("recommend"));
		assertEquals(2, ShadowLog.getLogsForTag("GameCommunity").size());
		game.tap(Game.item("moreGame"));
		assertEquals("viewMoreGames", ShadowLog.getLogsForTag("GameInterface").get(0).msg);

		assertTrue(AudioManager.isBackgroundPlaying());
		game.tap(Game.item("showSetting"));
		game.tap(Game.item("setGoundSoundOff"));
		assertTrue(STLogic.shareLogic().musicOff);
		assertFalse(AudioManager.isBackgroundPlaying());
	}
}
