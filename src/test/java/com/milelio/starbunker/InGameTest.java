/*
 * Drives one Easy level 1 session through its in-game controls in order: the nuke prop, pause and
 * speed, the back key's quit question, then the options panel. Each section starts from the state
 * the one before it left. Progress is measured by layer.step, the game layer's tick counter, read
 * before and after game.run. Resources, lives and score are read from the shared STLogic instance,
 * so they carry over from section to section.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STGameSceneUILayer;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkermonster.monsterclass.MonsterClass;
import com.milelio.starbunker.starbunkerui.gameui.STGameOptionLayer;
import com.milelio.starbunker.starbunkerui.gameui.STGameQuitLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InGameTest {
	@Test
	public void propPauseSpeedBackKeyAndOptions() {
		Game game = Game.start().toMainMenu().toLevel1(false).run(2);
		STGameScene.STGameLayer layer = STGameScene.shareScene().shareLayer();

		// the nuke, dragged from its HUD icon onto the map, costs EP and kills the monsters, which pay
		List<MonsterClass> arms = new ArrayList<MonsterClass>(layer.getArmsArray());
		assertFalse(arms.isEmpty());
		int ep = STLogic.shareLogic().getResourceNum();
		Sprite nuke = (Sprite) Game.get(STGameScene._UILayer, STGameSceneUILayer.class, "nuclearmissile_o");
		WYPoint icon = nuke.convertToWorldSpace(nuke.getWidth() / 2, nuke.getHeight() / 2);
		game.touch(MotionEvent.ACTION_DOWN, icon.x, icon.y);
		game.touch(MotionEvent.ACTION_MOVE, 300, 250);
		game.touch(MotionEvent.ACTION_UP, 300, 250);
		// The 50 EP is charged on release, before any game time runs.
		assertEquals(ep - 50, STLogic.shareLogic().getResourceNum());
		int life = STLogic.shareLogic().getLife();
		game.run(3);
		for (MonsterClass arm : arms)
			assertFalse(layer.getArmsArray().contains(arm));
		// Lives unchanged over the 3 seconds shows the monsters died before reaching the end of
		// the path.
		assertEquals(life, STLogic.shareLogic().getLife());
		assertTrue(STLogic.shareLogic().getCurrScore() > 0);

		// pause stops the tick, resume restarts it, speed x2 doubles it
		game.tap(Game.item("btnPause"));
		int step = layer.step;
		game.run(1);
		assertEquals(step, layer.step);
		game.tap(Game.item("btnPause"));
		step = layer.step;
		game.run(1);
		int normal = layer.step - step;
		// More than 20 ticks in one second at normal speed; this count is the baseline for the
		// speed check.
		assertTrue(normal > 20);
		game.tap(Game.item("btnSpeed"));
		step = layer.step;
		game.run(1);
		// Speed x2 must give more than one and a half times the normal count: with a normal count
		// of 30 the bound is 45, and integer division rounds odd bounds down.
		assertTrue(layer.step - step > normal * 3 / 2);

		// back asks to save and quit; Cancel closes the question and the game goes on
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.run(0.1f);
		assertNotNull(Game.find(STGameQuitLayer.class));
		game.tap(Game.item("closeAlertSprite"));
		assertNull(Game.find(STGameQuitLayer.class));
		assertFalse(game.activity.isFinishing());
		step = layer.step;
		game.run(1);
		assertTrue(layer.step > step);

		// options: the game stops, sound off, Restart plays the level again
		game.tap(Game.item("btnSet"));
		step = layer.step;
		game.run(1);
		assertEquals(step, layer.step);
		game.tap(Game.item("setGoundSoundOff"));
		assertTrue(STLogic.shareLogic().musicOff);
		// Restart takes two taps, btnRestart and then restartAction, and only after the second is
		// the options layer gone.
		game.tap(Game.item("btnRestart"));
		game.tap(Game.item("restartAction"));
		assertNull(Game.find(STGameOptionLayer.class));
		assertEquals(1, STLevelManger.shareManger().getCurrWaveNum());
		step = layer.step;
		game.run(1);
		assertTrue(layer.step > step);
	}
}
