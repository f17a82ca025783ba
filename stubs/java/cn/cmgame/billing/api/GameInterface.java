/*
 * Stand-in for the billing SDK's GameInterface (the SDK can't be had). No payment can be made
 * here: every purchase answers unpaid, through onBillingFail. The more-games page is only logged.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";

	public interface BillingCallback {
		void onBillingSuccess(String billingIndex);

		void onBillingFail(String billingIndex);

		void onUserOperCancel(String billingIndex);
	}

	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String billingIndex, BillingCallback callback) {
		Log.i(TAG, "doBilling " + billingIndex + ": unpaid");
		callback.onBillingFail(billingIndex);
	}

	public static void viewMoreGames(Activity activity) {
		Log.i(TAG, "viewMoreGames");
	}
}
