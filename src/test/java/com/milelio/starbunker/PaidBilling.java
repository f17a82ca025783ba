package com.milelio.starbunker;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.cmgame.billing.api.GameInterface;

/** The billing SDK answering paid; only a test declares it, with @Config(shadows = PaidBilling.class). */
@Implements(GameInterface.class)
public class PaidBilling {
	@Implementation
	protected static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String billingIndex,
			GameInterface.BillingCallback callback) {
		callback.onBillingSuccess(billingIndex);
	}
}
