/*
 * Opens the siege tank and its siege mode through StarbunkerTechnology, starts level 1, builds a
 * tank and switches it to siege mode and back with the change button of its upgrade menu. The same
 * tower object stays in towerArray the whole time; only its key changes, from tank-1 to tankG-1
 * and back. While in siege mode it must kill monsters, and the kills must pay.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.milelio.starbunker.maincontrol.STGameScene.STGameLayer;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.towerui.TowerUpgrade;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SiegeModeTest {
	@Test
	public void aResearchedTankSwitchesToSiegeModeFiresAndSwitchesBack() {
		Game game = Game.start().toMainMenu();
		// Research belongs to the tech tree; the game's own calls open the tank and its siege mode.
		StarbunkerTechnology.ShareInfo().OpenSiegeTank();
		StarbunkerTechnology.ShareInfo().OpenSeigeMode();
		game.toLevel1(false, 1, 4);
		STGameLayer layer = Game.find(STGameLayer.class);
		@SuppressWarnings("unchecked")
		List<StarbunkerTower> towers = (List<StarbunkerTower>) Game.get(layer, STGameLayer.class, "towerArray");
		game.build(5, 4, 2);
		StarbunkerTower tank = towers.get(0);
		assertEquals("tank-1", tank.key());

		// Tapping the tank's cell opens its upgrade menu, whose _spriteChange button switches the
		// mode; two seconds are then run before the checks.
		game.tapCell(5, 4).run(0.1f);
		game.tap((Node) Game.get(Game.get(layer, STGameLayer.class, "towerUpgrade"), TowerUpgrade.class, "_spriteChange"));
		game.run(2);
		// The switch changes the tower in place; the list holds the same object as before.
		assertSame(tank, towers.get(0));
		assertEquals("tankG-1", tank.key());
		assertEquals(3.5f, tank.maxRangeGround(), 0);

		// In siege mode the tank's shells kill the nerubians and they pay.
		STLogic logic = STLogic.shareLogic();
		int score = logic.score;
		// Runs in tenths of a second, up to 30 seconds, until the score first changes; that first
		// payment must be exactly 12.
		for (int i = 0; i < 300 && logic.score == score; i++)
			game.run(0.1f);
		assertEquals(score + 12, logic.score);

		game.tapCell(5, 4).run(0.1f);
		game.tap((Node) Game.get(Game.get(layer, STGameLayer.class, "towerUpgrade"), TowerUpgrade.class, "_spriteChange"));
		game.run(2);
		assertEquals("tank-1", tank.key());
	}
}
