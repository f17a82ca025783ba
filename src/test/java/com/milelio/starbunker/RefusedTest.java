package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.milelio.starbunker.maincontrol.STGameScene.STGameLayer;
import com.milelio.starbunker.maincontrol.STGameSceneUILayer;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.towerui.TowerMenu;
import com.milelio.starbunker.starbunkertower.towerui.TowerUpgrade;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STMainMenuLevelSprite;
import com.milelio.starbunker.starbunkerui.mainmenu.eatrth.STMainMenuSelectLevelLayer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItem;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefusedTest {
	@Test
	public void aLockedLevelAPropBeyondTheEpAGrade4BeforeItsResearchAndATowerBeyondTheMoneyAreRefused() throws Exception {
		TechTree.saveEp(40); // the nuke costs 50
		Game game = Game.start();
		Saved.pack();
		game.toMainMenu().toPlanet();

		// With the pack but unpaid, level 2 is locked: its button only clicks, no level panel opens.
		for (STMainMenuSelectLevelLayer slot : Game.all(STMainMenuSelectLevelLayer.class))
			if ((Integer) Game.get(slot, STMainMenuSelectLevelLayer.class, "ID") == 2)
				game.tap((MenuItem) ((Menu) Game.get(slot, STMainMenuSelectLevelLayer.class, "_menu")).getChildren().get(0));
		game.run(2);
		assertNull(Game.find(STMainMenuLevelSprite.class));

		game.toTowerSelect(1, false).play();
		STLogic logic = STLogic.shareLogic();
		STGameLayer layer = Game.find(STGameLayer.class);
		@SuppressWarnings("unchecked")
		List<StarbunkerTower> towers = (List<StarbunkerTower>) Game.get(layer, STGameLayer.class, "towerArray");

		// A marine raised to grade 3 (100 + 120 + 160) leaves 20, short of another marine's 100:
		// nothing is built and the tower menu stays open.
		game.build(5, 4, 1).tapCell(5, 4);
		press(game, layer, "towerUpgrade", TowerUpgrade.class, "_spriteUpgrad");
		press(game, layer, "towerUpgrade", TowerUpgrade.class, "_spriteUpgrad");
		assertEquals("marine-3", towers.get(0).key());
		// The first tap closes the tower's menu, the second opens the build menu.
		game.tapCell(7, 4).tapCell(7, 4);
		int score = logic.score;
		assertTrue(score < 100);
		press(game, layer, "menu", TowerMenu.class, "_towerSprite1");
		assertEquals(1, towers.size());
		assertEquals(score, logic.score);
		assertTrue((Boolean) Game.get(Game.get(layer, STGameLayer.class, "menu"), TowerMenu.class, "_isShow"));

		// With the money for grade 4 (220) the marine stays at grade 3 until the level-4 research
		// of the foot soldiers is done.
		game.tapCell(12, 9); // closes the build menu
		logic.addTowerScore(250 - logic.score); // what kills would have paid
		game.tapCell(5, 4);
		score = logic.score;
		press(game, layer, "towerUpgrade", TowerUpgrade.class, "_spriteUpgrad");
		assertEquals("marine-3", towers.get(0).key());
		assertEquals(score, logic.score);
		StarbunkerTechnology.ShareInfo().OpenFootAttackLV4();
		game.tapCell(5, 4);
		score = logic.score;
		press(game, layer, "towerUpgrade", TowerUpgrade.class, "_spriteUpgrad");
		assertEquals("marine-4", towers.get(0).key());
		assertEquals(score - 220, logic.score);

		// The nuke dragged onto the map with 40 EP does nothing.
		Node nuke = (Node) Game.get(Game.find(STGameSceneUILayer.class), STGameSceneUILayer.class, "nuclearmissile_o");
		WYPoint icon = nuke.convertToWorldSpace(nuke.getWidth() / 2, nuke.getHeight() / 2);
		game.touch(MotionEvent.ACTION_DOWN, icon.x, icon.y);
		game.touch(MotionEvent.ACTION_MOVE, 300, 250);
		game.touch(MotionEvent.ACTION_UP, 300, 250);
		assertEquals(40, logic.getResourceNum());
		assertTrue(((List<?>) Game.get(layer, STGameLayer.class, "propsArray")).isEmpty());
	}

	/** Touches a button of an open tower menu with no game time passing, so no kill pays meanwhile. */
	private static void press(Game game, STGameLayer layer, String menu, Class<?> type, String button) {
		Node node = (Node) Game.get(Game.get(layer, STGameLayer.class, menu), type, button);
		WYPoint p = node.convertToWorldSpace(node.getWidth() / 2, node.getHeight() / 2);
		game.touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		game.touch(MotionEvent.ACTION_UP, p.x, p.y);
	}
}
