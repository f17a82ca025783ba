/*
 * Saves 300 EP before starting, opens the tech tree, selects the second props entry and builds its
 * level 2, which spends all 300 EP. Back saves the change, and a new StarbunkerTechnology read
 * from that save still reports level 2.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;

import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.STPropsUpdataLayer;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.STPropsUpdataSubLayer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropsUpgradeTest {
	@Test
	public void anUpgradeRaisesThePropsLevelForEp() throws Exception {
		// Written before Game.start so the game starts with this EP.
		TechTree.saveEp(300);
		Game game = Game.start().toMainMenu();
		TechTree.open(game);
		StarbunkerTechnology tech = StarbunkerTechnology.ShareInfo();
		assertEquals(1, tech.currPropsLevel(1));

		game.tap((Node) Game.get(Game.find(STPropsUpdataLayer.class), STPropsUpdataLayer.class, "_baseSp")).run(1);
		Sprite[] props = (Sprite[]) Game.get(Game.find(STPropsUpdataSubLayer.class), STPropsUpdataSubLayer.class, "_propsSp");
		// Index 1 of _propsSp is the prop that currPropsLevel(1) reports.
		game.tap(props[1]); // impulse: level 2 costs 300 (propsresum)
		game.tap(Game.item("btnBuild"));
		assertEquals(2, tech.currPropsLevel(1));
		assertEquals(0, tech.GetEP());

		game.tap(Game.item("btnBack")).run(1);
		StarbunkerTechnology._info = null; // built again from what Back saved
		assertEquals(2, StarbunkerTechnology.ShareInfo().currPropsLevel(1));
	}
}
