package com.milelio.starbunker;

import com.wiyun.engine.nodes.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric and lets it run, printing each scene it enters:
 * mvn test -Dtest=GameRun [-Dseconds=20]
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {
	@Test
	public void run() {
		float seconds = Float.parseFloat(System.getProperty("seconds", "12"));
		Game game = Game.start();
		Scene shown = null;
		for (float t = 0; t <= seconds; t += 0.1f) {
			if (Game.scene() != shown) {
				shown = Game.scene();
				System.out.printf("%5.1f s  scene %s%n", t, shown == null ? "none" : shown.getClass().getSimpleName());
			}
			game.run(0.1f);
		}
	}
}
