/*
 * Callbacks that report a MainMenuLayer's scale changes, its appearance and its coming removal to
 * its owner.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.bg;

public interface MainMenuLayerDelegate {
	public void mainMenuDidScaleSmaller(MainMenuLayer scene);

	public void mainMenuDidScaleDidBigger(MainMenuLayer scene);

	public void mainMenuLayerWillRemove();

	public void mainMenuDidAppear(MainMenuLayer scene);
}
