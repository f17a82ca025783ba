/*
 * Checks air and ground targeting on level 5: a firebat and a marine stand by the path of the
 * first wave's wyverns, and the game runs sped up until that wave ends. Every bullet seen is
 * sorted by the tower it came from. The firebat must fire none, while the marine fires and the
 * score grows.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.bullet.STBulletNode;
import com.milelio.starbunker.maincontrol.STGameScene.STGameLayer;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AirTest {
	@Test
	public void aFirebatLetsTheWyvernsFlyPastWhileAMarineShootsThem() throws Exception {
		Game game = Game.start();
		Saved.paidWithLevelsWon(4);
		game.toMainMenu();
		StarbunkerTechnology.ShareInfo().OpenReaper(); // the firebat, researched

		// Wave 1 of level 5 is four wyverns (air). The firebat (ground only) stands by their path
		// where it enters, the marine (ground and air) further on.
		game.toPlanet().toTowerSelect(5, false).play(1, 2);
		STGameLayer layer = Game.find(STGameLayer.class);
		@SuppressWarnings("unchecked")
		List<StarbunkerTower> towers = (List<StarbunkerTower>) Game.get(layer, STGameLayer.class, "towerArray");
		// The firebat is built first, so it is towers.get(0) in the checks below.
		game.build(10, 9, 2).build(8, 8, 1);
		assertEquals(Arrays.asList("firebat-1", "marine-1"), Arrays.asList(towers.get(0).key(), towers.get(1).key()));

		STLogic logic = STLogic.shareLogic();
		int score = logic.score;
		Set<STBulletNode> firebat = new HashSet<STBulletNode>(), marine = new HashSet<STBulletNode>();
		@SuppressWarnings("unchecked")
		List<STBulletNode> bullets = (List<STBulletNode>) Game.get(layer, STGameLayer.class, "bulletArray");
		game.tap(Game.item("btnSpeed"));
		// This allows at most 3000 frames of 0.016 s, about 48 s of game time, for the wave to
		// change.
		for (int i = 0; i < 3000 && logic.wave == 1; i++) {
			game.run(0.016f); // a frame: a flame lives for ten
			// The list is sampled every frame because bullets leave it within frames. A bullet
			// counts as the firebat's only when its startTarget is the firebat's current-grade
			// tower, and any other bullet counts as the marine's. The sets keep a bullet seen over
			// many frames from counting twice.
			for (STBulletNode bullet : bullets)
				(bullet.data.startTarget == towers.get(0).GetCurrentTowerByGrade() ? firebat : marine).add(bullet);
		}
		assertEquals(2, logic.wave);
		assertEquals(0, firebat.size());
		assertTrue(marine.size() > 0);
		assertTrue(logic.score > score); // wyverns shot down pay
	}
}
