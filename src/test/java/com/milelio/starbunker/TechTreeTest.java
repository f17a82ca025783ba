/*
 * Drives one research run through the tech tree. With 300 EP saved, the test opens the barracks
 * panel and tries the reaper at barracks level 1, where it must be refused. It then raises the
 * barracks to level 2, buys the reaper and presses Back to the main menu. The technology singleton
 * is cleared so that tower select rebuilds it from what was saved, and tower 2 must be offered
 * there.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.MainMenuLayer;
import com.milelio.starbunker.starbunkerui.mainmenu.towerselect.STMenuTowerSprite;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologyLayer;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TechTreeTest {
	@Test
	public void researchSpendsEpAndOpensATowerSavedOnBack() throws Exception {
		TechTree.saveEp(300);
		Game game = Game.start().toMainMenu();
		StarbunkerClass.sp.edit().putBoolean("downloaded_key", true).commit(); // the resource pack is in place
		StarbunkerTechnology tech = StarbunkerTechnology.ShareInfo();
		// Before any research, only tower 1 is in the current tower list.
		assertEquals(Arrays.asList(1), tech.getCurrTowerArray());

		TechnologyLayer tree = TechTree.open(game);
		TechTree.select(game, tree, tree.BARRACK_LAYER_TAG);
		@SuppressWarnings("unchecked")
		List<Sprite> units = (List<Sprite>) TechTree.panel("sprites"); // marine, shining, reaper (firebat)
		// At barracks level 1, picking the reaper shows no sub-build button, only the reaper
		// warning among the panel's labels.
		TechTree.panelTap(game, units.get(2));
		assertNull(TechTree.panel("btnSubBuild"));
		assertTrue(texts((Node) TechTree.panel("_subSprite")).contains(tech.GetReaperWarning()));

		TechTree.panelTap(game, (Node) TechTree.panel("_buildSprite"));
		assertEquals(2, tech.GetBarrackLV());
		// The barracks level takes 150 of the 300 EP, and the reaper then costs the other 150,
		// leaving 0.
		assertEquals(150, tech.GetEP());
		TechTree.panelTap(game, units.get(2));
		TechTree.panelTap(game, (Node) TechTree.panel("btnSubBuild"));
		assertEquals(0, tech.GetEP());
		assertEquals(Arrays.asList(1, 2), tech.getCurrTowerArray());

		game.tap(Game.item("btnBack")).run(1);
		assertNotNull(Game.find(MainMenuLayer.class));
		StarbunkerTechnology._info = null; // built again from what Back saved
		game.toTowerSelect(false).openSlot(0);
		// Collects the ID of every tower sprite shown in the opened slot; tower 2 being there
		// shows the research outlived the singleton reset.
		List<Integer> offered = new ArrayList<Integer>();
		for (STMenuTowerSprite tower : Game.all(STMenuTowerSprite.class))
			offered.add(tower.ID);
		assertTrue(offered.contains(2));
	}

	/**
	 * Only direct Label children are read; labels nested deeper are not searched.
	 */
	private static List<String> texts(Node node) {
		List<String> texts = new ArrayList<String>();
		for (Node n : node.getChildren())
			if (n instanceof Label)
				texts.add(((Label) n).getText());
		return texts;
	}
}
