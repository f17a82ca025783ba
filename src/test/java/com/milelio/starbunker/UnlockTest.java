/*
 * Checks the two paths Next takes after winning level 1. A local pack server serves the pack zip,
 * and its URL is put in the Tools.PACK_SERVER system property. Without the pack, Next offers a
 * download; accepting it runs DownloadScene until LaunchScene returns with downloaded_key set.
 * With the pack, Next asks billing, which answers unpaid, so const_key stays false and level 2
 * stays locked.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.scene.DownloadScene;
import com.milelio.starbunker.starbunkerui.mainmenu.bg.LaunchScene;
import com.milelio.starbunker.tools.Tools;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import packserver.PackServer;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
	@Test
	public void nextAfterLevel1OffersThePackThenAsksToPayAndUnpaidLevel2StaysLocked() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = PackServer.start(0, new File("target/pack/starbunker.zip"));
		System.setProperty(Tools.PACK_SERVER, "http://127.0.0.1:" + server.getAddress().getPort());
		try {
			Game game = Game.start().toMainMenu().toLevel1(false).toWin();
			game.tap(Game.item("btnNext"));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			game.run(0.1f);
			assertTrue(Game.scene() instanceof DownloadScene);
			// Each pass sleeps 10 ms of wall time and runs a 0.1 s frame, so the wait ends after
			// 300 passes at most.
			for (int i = 0; i < 300 && !(Game.scene() instanceof LaunchScene); i++) {
				Thread.sleep(10);
				game.run(0.1f);
			}
			assertTrue(StarbunkerClass.sp.getBoolean("downloaded_key", false));

			// With the pack, Next asks billing "000", which answers unpaid: on to planet 1, level 2 locked.
			game.toMainMenu().toLevel1(false).toWin();
			game.tap(Game.item("btnNext")).run(3);
			// The first log line under the GameInterface tag must be the billing call.
			assertEquals("doBilling 000: unpaid", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
			assertTrue(Game.scene() instanceof LaunchScene);
			assertFalse(StarbunkerClass.sp.getBoolean("const_key", false));
			assertTrue(STLogic.shareLogic().isLockedAtLevel(2));
		} finally {
			// The server is stopped in finally so that a failed assertion does not leave the port
			// bound.
			server.stop(0);
		}
	}
}
