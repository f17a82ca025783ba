/*
 * Points the pack download at a port nothing listens on. Checks that the failure shows the toast
 * and neither sets downloaded_key nor adds EP.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class DownloadRefusedTest {
	@Test
	public void aRefusedConnectionLeavesTheFlagAndEpUnset() throws Exception {
		// Binding port 0 gets a free port from the system; closing the socket at once leaves a
		// port likely to refuse the connection.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty(Tools.PACK_SERVER, "http://127.0.0.1:" + closed.getLocalPort());
		Game game = Game.start().toMainMenu();
		int ep = StarbunkerTechnology.ShareInfo().GetEP();
		DownloadTest.download(game);
		assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
		assertFalse(StarbunkerClass.sp.getBoolean("downloaded_key", false));
		assertEquals(ep, StarbunkerTechnology.ShareInfo().GetEP());
	}
}
