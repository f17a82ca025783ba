/*
 * Serves the resource pack from a local server and runs the download from the technology tree.
 * Checks that downloaded_key is set, that 5000 EP is added both in memory and in the saved ep
 * file, and that the pack's files are unzipped.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.milelio.starbunker.starbunkerui.technologytree.technologyui.TechnologyLayer;
import com.milelio.starbunker.tools.Tools;
import com.sun.net.httpserver.HttpServer;
import com.wiyun.engine.nodes.Sprite;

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
		// Port 0 lets the system choose a free port; PACK_SERVER then makes Tools.fetch send the
		// request to this server.
		HttpServer server = PackServer.start(0, new File("target/pack/starbunker.zip"));
		System.setProperty(Tools.PACK_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			Game game = Game.start().toMainMenu();
			int ep = StarbunkerTechnology.ShareInfo().GetEP();
			download(game);
			assertTrue(StarbunkerClass.sp.getBoolean("downloaded_key", false));
			assertEquals(ep + 5000, StarbunkerTechnology.ShareInfo().GetEP());
			// The ep file must hold the new total as its first int, so the gain is saved and not
			// only held in memory.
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
		TechnologyLayer tree = TechTree.open(game);
		TechTree.select(game, tree, tree.BARRACK_LAYER_TAG);
		TechTree.panelTap(game, ((List<Sprite>) TechTree.panel("sprites")).get(1));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs on a thread of its own in real time, while the looper only moves on
		// when run. Each round therefore sleeps 10 ms and then lets the posted progress messages
		// through; 300 rounds allow at least 3 s.
		for (int i = 0; i < 300 && !(Game.scene() instanceof LaunchScene); i++) {
			Thread.sleep(10);
			game.run(0.1f);
		}
		assertTrue(Game.scene() instanceof LaunchScene);
	}
}
