/*
 * Checks the exit dialog: Back on the main menu shows it, and Cancel closes it and keeps the game
 * open. OK on the dialog the exitGame item brings up finishes the activity and leaves the ep save
 * file behind.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.milelio.starbunker.activity.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void backAsksToExitCancelStaysOkQuits() {
		Game game = Game.start().toMainMenu();

		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// showExitDialog posts the dialog with runOnUiThread, so the looper must run before the
		// dialog shows.
		game.run(0.1f);
		Dialog asked = ShadowDialog.getLatestDialog();
		assertTrue(asked instanceof ExitDialog && asked.isShowing());
		asked.findViewById(R.id.button_Cancel).performClick();
		assertFalse(asked.isShowing());
		assertFalse(game.activity.isFinishing());

		game.tap(Game.item("exitGame"));
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.button_Ok).performClick();
		assertTrue(game.activity.isFinishing());
		assertTrue(game.activity.getFileStreamPath("ep").exists());
	}
}
