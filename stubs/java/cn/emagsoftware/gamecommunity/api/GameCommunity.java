/*
 * Stand-in for the game community SDK's GameCommunity (the SDK can't be had). It accepts the
 * game's calls and logs them; there is no community behind it, so it keeps no results: no
 * challenge is ever running.
 */
package cn.emagsoftware.gamecommunity.api;

import android.app.Activity;
import android.util.Log;

public class GameCommunity {
	private static final String TAG = "GameCommunity";

	public static void launchGameCommunity(Activity activity) {
		Log.i(TAG, "launchGameCommunity");
	}

	public static void launchGameRecommend(Activity activity) {
		Log.i(TAG, "launchGameRecommend");
	}

	public static void commitScoreWithRank(Activity activity, String leaderboardId, int score) {
		Log.i(TAG, "commitScoreWithRank " + leaderboardId + " " + score);
	}

	public static void openAchievement(String achievementId, Object callback) {
		Log.i(TAG, "openAchievement " + achievementId);
	}

	public static String getCurrentChallengeCrossId() {
		return "";
	}

	public static void commitChallengeScore(Activity activity, int score) {
		Log.i(TAG, "commitChallengeScore " + score);
	}

	public static void clearChallengeState() {
		Log.i(TAG, "clearChallengeState");
	}
}
