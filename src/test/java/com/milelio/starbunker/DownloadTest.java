package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MotionEvent;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.MainMenuLayer;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologyBaseLayer;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologyLayer;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologySubLayer;
import com.milelio.starbunker.tools.Tools;
import com.sun.net.httpserver.HttpServer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.DataInputStream;
import java.io.File;
import java.util.List;

import packserver.PackServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	@Test
	public void aLockedTechItemDownloadsThePackFlagsItAndPaysEp() throws Exception {
		HttpServer server = PackServer.start(0, new File("target/pack/starbunker.zip"));
		System.setProperty(Tools.PACK_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			Game game = Game.start().toMainMenu();
			int ep = StarbunkerTechnology.ShareInfo().GetEP();
			download(game);
			assertTrue(StarbunkerClass.sp.getBoolean("downloaded_key", false));
			assertEquals(ep + 5000, StarbunkerTechnology.ShareInfo().GetEP());
			assertEquals(ep + 5000, new DataInputStream(game.activity.openFileInput("ep")).readInt());
			assertTrue(new File(Tools.getResString("bmapview6.tmx", 1)).isFile());
		} finally {
			server.stop(0);
		}
	}

	/**
	 * Main menu, Techtree, Barrack, the Shining item (locked while the pack is missing): the
	 * download dialog; OK; runs until DownloadScene has gone on to the title.
	 */
	@SuppressWarnings("unchecked")
	static void download(Game game) throws InterruptedException {
		MainMenuLayer menu = Game.find(MainMenuLayer.class);
		float x = 0, y = 0;
		for (WYPoint p : (WYPoint[]) Game.get(menu, MainMenuLayer.class, "_techtreePoints")) {
			x += p.x / 6;
			y += p.y / 6;
		}
		game.tapIn((Node) Game.get(menu, MainMenuLayer.class, "_mainMenuSprite"), x, y).run(1);
		Node barrack = Game.find(TechnologyLayer.class).getChild(600);
		game.tap((Node) Game.get(barrack, TechnologyBaseLayer.class, "_bottomSprite")).run(1);
		// TechnologyLayer hands a touch inside the panel (its tech_bg frame) to checkTouch; that
		// frame is nominal here and leaves the icons outside it, so the touch goes there directly.
		TechnologySubLayer panel = Game.find(TechnologySubLayer.class);
		Sprite shining = ((List<Sprite>) Game.get(panel, TechnologySubLayer.class, "sprites")).get(1);
		WYPoint p = shining.convertToWorldSpace(shining.getWidth() / 2, shining.getHeight() / 2);
		panel.checkTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x,
				Director.getInstance().getWindowSize().height - p.y, 0));
		game.run(0.1f);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 300 && !(Game.scene() instanceof LaunchScene); i++) {
			Thread.sleep(10);
			game.run(0.1f);
		}
		assertTrue(Game.scene() instanceof LaunchScene);
	}
}
