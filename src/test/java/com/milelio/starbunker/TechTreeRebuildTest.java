/*
 * Checks that a building in the tech tree is paid for only once. With 300 EP saved, the test opens
 * the tree from the main menu and taps the foot institute. It then builds the institute through
 * its panel and taps the same build button a second time, so EP must stay at 200 after both taps.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologyLayer;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologySubBaseLayer;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TechTreeRebuildTest {
	@Test
	public void aBuiltFootInstituteIsNotChargedAgain() throws Exception {
		TechTree.saveEp(300);
		Game game = Game.start().toMainMenu();
		StarbunkerTechnology tech = StarbunkerTechnology.ShareInfo();
		TechnologyLayer tree = TechTree.open(game);
		// The bottom sprite is read through TechnologySubBaseLayer here, not the
		// TechnologyBaseLayer that TechTree.select uses; the half second lets the panel slide in.
		game.tap((Node) Game.get(tree.getChild(tree.FOOTINSTITUE_LAYER_TAG), TechnologySubBaseLayer.class, "_bottomSprite"))
				.run(0.5f);

		TechTree.panelTap(game, (Node) TechTree.panel("_buildSprite")); // the foot institute costs 100
		assertTrue(tech.GetFootInstitute());
		// 300 saved minus the 100 cost leaves 200.
		assertEquals(200, tech.GetEP());
		// Built, its build button stays in place, hidden; a tap on it buys nothing more.
		TechTree.panelTap(game, (Node) TechTree.panel("_buildSprite"));
		assertEquals(200, tech.GetEP());
	}
}
