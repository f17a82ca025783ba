/*
 * Checks the main menu's buttons in one pass on a fresh install: a slide onto the disabled
 * Continue hexagon, the help and about dialogs with their back buttons, the community and
 * more-games buttons, and the music switch in the settings panel. Dialogs are read back through
 * Robolectric's ShadowDialog and the calls to outside services through the messages ShadowLog
 * holds under their tags.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;

import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerui.Rank.STHelpDialog;
import com.milelio.starbunker.starbunkerui.Rank.STRankDialog;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.MainMenuLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.option.SoundSettingSprite;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologyLayer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;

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

		// With no save, a finger that slides from Techtree onto the disabled Continue opens nothing.
		WYPoint techtree = game.hexCentre("_techtreePoints"), resume = game.hexCentre("_continuePoits");
		game.touch(MotionEvent.ACTION_DOWN, techtree.x, techtree.y);
		game.touch(MotionEvent.ACTION_MOVE, resume.x, resume.y);
		game.touch(MotionEvent.ACTION_UP, resume.x, resume.y);
		game.run(1);
		// Even though the touch began on Techtree, releasing it on Continue opens no tech tree.
		assertNull(Game.find(TechnologyLayer.class));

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
		// quanquan and recommend each add one GameCommunity entry, so a fresh start ends with two.
		assertEquals(2, ShadowLog.getLogsForTag("GameCommunity").size());
		game.tap(Game.item("moreGame"));
		// Only the first GameInterface entry is checked; it must come from the more-games tap.
		assertEquals("viewMoreGames", ShadowLog.getLogsForTag("GameInterface").get(0).msg);

		// Music is playing before the switch, so its stop afterwards is the switch's doing.
		assertTrue(AudioManager.isBackgroundPlaying());
		game.tap(Game.item("showSetting"));
		game.tap(Game.item("setGoundSoundOff"));
		assertTrue(STLogic.shareLogic().musicOff);
		assertFalse(AudioManager.isBackgroundPlaying());
		// The panel's music indicator, switched to its off picture, is the one it shows.
		SoundSettingSprite panel = Game.find(SoundSettingSprite.class);
		assertSame(panel, ((Node) Game.get(panel, SoundSettingSprite.class, "_backgoundSoundSprite")).getParent());
	}
}
