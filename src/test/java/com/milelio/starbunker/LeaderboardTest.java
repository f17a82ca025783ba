/*
 * Starts from a save where levels 1 to 5 are won and paid for, wins level 6 with four marines, and
 * checks the latest message the game logs under the GameCommunity tag after the win and again
 * after the score button is tapped.
 */
package com.milelio.starbunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerui.gameui.STGameWinLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
	@Test
	public void winningLevel6OpensTheAchievementAndScoreSubmitsThePlanetsScore() throws Exception {
		Game game = Game.start();
		Saved.paidWithLevelsWon(5);

		// Level 6 brings more monsters than the 20 lives: four marines where its two paths meet.
		game.toMainMenu().toPlanet().toTowerSelect(6, false).play();
		game.build(8, 5, 1).build(6, 6, 1).build(8, 7, 1).build(6, 5, 1).toWin();
		assertNotNull(Game.find(STGameWinLayer.class));
		List<ShadowLog.LogItem> community = ShadowLog.getLogsForTag("GameCommunity");
		assertEquals("openAchievement 2792", community.get(community.size() - 1).msg);

		game.tap(Game.item("btnScore"));
		community = ShadowLog.getLogsForTag("GameCommunity");
		// The submitted score is the 5 levels Saved wrote at 1000 each plus level 6's score from
		// getAScore: an A-score of 850 would give 5850.
		int score = 5 * 1000 + STLogic.shareLogic().getAScore();
		assertEquals("commitScoreWithRank 11134 " + score, community.get(community.size() - 1).msg);
	}
}
