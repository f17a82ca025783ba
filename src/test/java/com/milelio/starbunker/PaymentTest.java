/*
 * With the starting 130 EP, trying to build barrack level 2 at 150 leaves the barrack at level 1
 * and opens the payment layer instead. The four purchase buttons are tapped and, without a billing
 * shadow, each logs one doBilling line ending in unpaid, in tap order, while EP stays at 130. The
 * exchange button then closes the layer and opens it again.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.payment.PaymentLayer;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologyLayer;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	@Test
	public void tooLittleEpOpensTheExchangeWhereUnpaidPurchasesLeaveEp() {
		Game game = Game.start().toMainMenu();
		StarbunkerTechnology tech = StarbunkerTechnology.ShareInfo();
		assertEquals(130, tech.GetEP());
		TechnologyLayer tree = TechTree.open(game);
		TechTree.select(game, tree, tree.BARRACK_LAYER_TAG);
		TechTree.panelTap(game, (Node) TechTree.panel("_buildSprite")); // barrack level 2 costs 150
		assertEquals(1, tech.GetBarrackLV());
		assertNotNull(Game.find(PaymentLayer.class));

		for (String buy : new String[] { "buyLevel1", "buyLevel3", "buyLevel5", "buyLevel7" })
			game.tap(Game.item(buy));
		List<String> billed = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameInterface"))
			billed.add(item.msg);
		// The buttons do not bill in index order: buyLevel1 bills 005, buyLevel3 002, buyLevel5
		// 003 and buyLevel7 004.
		assertEquals(Arrays.asList("doBilling 005: unpaid", "doBilling 002: unpaid", "doBilling 003: unpaid",
				"doBilling 004: unpaid"), billed);
		assertEquals(130, tech.GetEP());

		// a tap beside the panel closes it, also on the exchange button; tapped again, that opens it
		game.tap(Game.item("exChange")).run(1);
		assertNull(Game.find(PaymentLayer.class));
		// Once the layer is closed, touch goes back to the tech tree.
		assertTrue(tree.isTouchEnabled());
		game.tap(Game.item("exChange")).run(1);
		assertNotNull(Game.find(PaymentLayer.class));
	}
}
