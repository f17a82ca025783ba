/*
 * Plays level 1 to check building, income, upgrading and selling towers. A marine is built at cell
 * (5,4), and wave 1 runs until a kill pays; then the money and score labels are read. The marine
 * is upgraded and sold through the tower menu, and the cell must still read as MAP_TOWER_TYPE. A
 * bloodraven built on the same cell must then leave both the tower list and the stealth-tower list
 * when sold. The game field is shared so that press can use the same driver.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.milelio.starbunker.maincontrol.STGameScene.STGameLayer;
import com.milelio.starbunker.maincontrol.STGameSceneUILayer;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.map.STMap;
import com.milelio.starbunker.map.STMap.MapType;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkermonster.monsterclass.Monster.MONSTER_ACTION_STATUS;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkertower.tower.StarbunkerTower;
import com.milelio.starbunker.starbunkertower.towerui.TowerUpgrade;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TowerTest {
	Game game;

	/** Taps a button of the tower's menu with no game time passing, so no kill pays in between. */
	void press(String button) {
		// The button node comes from the layer's towerUpgrade menu, so the tap lands wherever that
		// menu placed it.
		Node node = (Node) Game.get(Game.get(Game.find(STGameLayer.class), STGameLayer.class, "towerUpgrade"),
				TowerUpgrade.class, button);
		WYPoint p = node.convertToWorldSpace(node.getWidth() / 2, node.getHeight() / 2);
		// Down and up are sent back to back without game.run, so no frame passes between them; a
		// monster dying in between would change logic.score and spoil the price checks.
		game.touch(MotionEvent.ACTION_DOWN, p.x, p.y);
		game.touch(MotionEvent.ACTION_UP, p.x, p.y);
	}

	@Test
	public void aBuiltMarineKillsAndPaysIsUpgradedAndSoldAndASoldBloodravenIsGone() {
		game = Game.start().toMainMenu();
		// Research belongs to the tech tree; the game's own call opens the bloodraven for tower select.
		StarbunkerTechnology.ShareInfo().OpenBloodRaven();
		game.toLevel1(false, 1, 8);
		STLogic logic = STLogic.shareLogic();
		STGameLayer layer = Game.find(STGameLayer.class);
		@SuppressWarnings("unchecked")
		List<StarbunkerTower> towers = (List<StarbunkerTower>) Game.get(layer, STGameLayer.class, "towerArray");
		AtlasLabel money = (AtlasLabel) Game.get(Game.find(STGameSceneUILayer.class), STGameSceneUILayer.class, "moneyLabel");

		game.build(5, 4, 1);
		assertEquals(1, towers.size());
		assertEquals("marine-1", towers.get(0).key());
		// The level starts with 400, and the marine costs 100.
		assertEquals(400 - 100, logic.score);

		// The nerubians of wave 1 walk past; the marine's bullets kill the first, which pays the
		// money its row of the level file gives (12).
		for (int i = 0; i < 300 && logic.score == 300; i++)
			game.run(0.1f);
		// The loop runs at most 300 steps of 0.1 s and stops at the first change in score, so
		// exactly one kill has paid: 300 + 12 = 312.
		assertEquals(312, logic.score);
		boolean dead = false;
		for (MonsterClass m : layer.getArmsArray())
			dead |= m.status() == MONSTER_ACTION_STATUS.MONSTER_DEATH;
		assertTrue(dead);
		// Half a second more gives the HUD labels time to show the new values before they are
		// read.
		game.run(0.5f);
		assertEquals("312", money.getText());
		assertEquals("12", ((AtlasLabel) Game.get(Game.find(STGameSceneUILayer.class), STGameSceneUILayer.class, "scoreLabel")).getText());

		game.tapCell(5, 4).run(0.1f);
		int before = logic.score;
		press("_spriteUpgrad");
		assertEquals("marine-2", towers.get(0).key());
		// The upgrade to marine-2 costs 120, and selling that marine then returns 72.
		assertEquals(before - 120, logic.score);
		before = logic.score;
		press("_spriteSell");
		assertTrue(towers.isEmpty());
		assertEquals(before + 72, logic.score);
		STMap map = (STMap) Game.get(layer, STGameLayer.class, "currMap");
		assertEquals(MapType.MAP_TOWER_TYPE, map.getMapTypeAtMapPoint(STMapPoint.getConvertWithXY(5, 4)));

		// Half a second passes before tower type 2, the bloodraven, is built on the freed cell.
		game.run(0.5f).build(5, 4, 2);
		assertEquals("bloodraven-1", towers.get(0).key());
		// Unlike the marine, the bloodraven also joins the layer's stealth-tower list, which
		// selling must clear as well.
		assertEquals(1, layer.getStealthTowerArray().size());
		game.tapCell(5, 4).run(0.1f);
		before = logic.score;
		press("_spriteSell");
		// The bloodraven sells for 132.
		assertEquals(before + 132, logic.score);
		assertTrue(towers.isEmpty());
		assertTrue(layer.getStealthTowerArray().isEmpty());
	}
}
