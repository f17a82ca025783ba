package com.milelio.starbunker;

import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.scene.LogoScene;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theLogoFadesToTheTitle() {
		Game game = Game.start();
		assertTrue(Game.scene() instanceof LogoScene);
		game.run(8);
		assertTrue(Game.scene() instanceof LaunchScene);
	}
}
