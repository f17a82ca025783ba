package com.milelio.starbunker;

import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerui.loading.STLoadingScene;
import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * SHORTCUT, to be replaced by the player's path (Start, planet, level, mode, tower select) once
 * the new-game job's Game helper lands: from the main menu straight into level 1 with the Assault
 * tower, as STMainMenuTowerSelectLayer.btnStart leaves the game.
 */
class Level1Shortcut {
	static Game enter(Game game, int mode) {
		STLogic.shareLogic().level = 1;
		STLogic.shareLogic().setModeType(mode);
		STLogic.shareLogic().setSelectTowerArray(new ArrayList<Integer>(Arrays.asList(1)));
		STLogic.shareLogic().setIsContinue(false);
		Director.getInstance().replaceScene(new STLoadingScene());
		return game.run(8);
	}
}
