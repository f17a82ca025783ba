/*
 * Follows wave 1 of level 1 with no tower built. It waits until the layer takes touches and a
 * monster exists, then taps the first nerubian. That monster must become the only focused one,
 * with its selection sprite placed on the layer. The nerubian then reaches the exit: a life is
 * lost, and the focus and the exit effect are cleared. The other three monsters cost three more
 * lives before wave 2 begins.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.milelio.starbunker.maincontrol.STGameScene.STGameLayer;
import com.milelio.starbunker.maincontrol.STGameSceneUILayer;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterActionClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterSprite;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaveTest {
	@Test
	public void aTappedNerubianIsSelectedAndWave1WalksThroughTheExitCostingALifeEach() {
		Game game = Game.start().toMainMenu().toLevel1(false);
		STLogic logic = STLogic.shareLogic();
		STGameLayer layer = Game.find(STGameLayer.class);
		STGameSceneUILayer hud = Game.find(STGameSceneUILayer.class);
		assertEquals(1, logic.wave);
		assertEquals(20, logic.life);

		// Focus fire: tapping the first nerubian of wave 1 on its path selects it.
		while (!layer.isTouchEnabled() || layer.getArmsArray().isEmpty())
			game.run(0.1f);
		// The first monster in the layer's list is the one tapped and then followed to the exit.
		MonsterClass first = layer.getArmsArray().get(0);
		assertEquals("nerubian", first.key());
		WYPoint at = first.offSetPosition();
		// The tap point is the monster's offset position, with the layer's start_x subtracted from
		// x.
		game.tapIn(layer, at.x - layer.start_x, at.y);
		assertEquals(1, layer.getfixArmsArray().size());
		assertSame(first, layer.getfixArmsArray().get(0));
		MonsterSprite sprite = (MonsterSprite) Game.get(Game.get(first, MonsterClass.class, "action"),
				MonsterActionClass.class, "_monsterSprite");
		// The selection marker hangs on the game layer itself, not on the monster sprite.
		assertSame(layer, ((Node) Game.get(sprite, MonsterSprite.class, "_selectSprite")).getParent());

		// With no tower built it walks its path to the exit and a life goes; so does its selection.
		for (int i = 0; i < 600 && logic.life == 20; i++)
			game.run(0.1f);
		// The loop stops at the first lost life or after 600 frames, 60 s of game time, so 20 - 1
		// = 19.
		assertEquals(19, logic.life);
		game.run(0.5f);
		assertTrue(layer.getfixArmsArray().isEmpty());
		assertNull(layer.getChild(111110)); // the exit's flames are gone again
		assertEquals("19", ((AtlasLabel) Game.get(hud, STGameSceneUILayer.class, "lifeLabel")).getText());

		// The other three of the wave follow; then wave 2 of 3 begins.
		for (int i = 0; i < 300 && logic.wave == 1; i++)
			game.run(0.1f);
		// Wave 1 has four monsters, so 20 - 4 = 16 lives remain when wave 2 begins.
		assertEquals(16, logic.life);
		assertEquals(2, logic.wave);
		game.run(0.5f);
		// The extra half second lets the number label show wave 2 of 3.
		assertEquals("2/3/1", ((AtlasLabel) Game.get(hud, STGameSceneUILayer.class, "numberLabel")).getText());
	}
}
