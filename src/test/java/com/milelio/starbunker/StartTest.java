/*
 * Checks launch and the activity lifecycle: the logo scene comes first and, within eight seconds,
 * gives way to the launch scene with background music on. Pausing through the activity controller
 * pauses the Director and the music, and resuming restarts both.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.scene.LogoScene;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theLogoFadesToTheTitleAndPauseStopsTheGame() {
		Game game = Game.start();
		assertTrue(Game.scene() instanceof LogoScene);
		game.run(8);
		assertTrue(Game.scene() instanceof LaunchScene);
		assertTrue(AudioManager.isBackgroundPlaying());

		// The Robolectric activity controller sends the activity through onPause, as the system
		// would when the app leaves the screen.
		game.controller.pause();
		assertTrue(Director.getInstance().isPaused());
		assertFalse(AudioManager.isBackgroundPlaying());
		game.controller.resume();
		assertFalse(Director.getInstance().isPaused());
		assertTrue(AudioManager.isBackgroundPlaying());
	}
}
