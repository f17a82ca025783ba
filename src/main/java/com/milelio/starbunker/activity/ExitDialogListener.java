/*
 * Callback for the exit dialog: true after OK, once data is saved, and false after cancel.
 */
package com.milelio.starbunker.activity;

public interface ExitDialogListener {
	public void onExitClick(boolean isExit);
}
