/*
 * Classifies the device's active network into one ApnType and records whether any usable network
 * was found, so the HTTP helpers can choose a direct or proxied route. isAvailable only reflects
 * the result of the most recent getApnType call.
 */
package com.milelio.starbunker.net.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

public class NetworkState {
	public static enum ApnType {
		/** wifi */
		WIFI,
		/** net 不是wifi和wap */
		NET,
		/** wap and cmwap and unwap */
		WAP,
		/** ctwap */
		CTWAP
	};

	private static final String APN_WAP = "cmwapuniwap3gwap";
	/**
	 * Starts true, so isAvailable reports a connection until getApnType has run and found no
	 * available network.
	 */
	private static boolean isConnect = true;

	/** 获取是否网络可用 */
	public static boolean isAvailable() {
		return isConnect;
	}

	/** 获取网络连接类型 */
	public static ApnType getApnType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		ApnType type = ApnType.NET;
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			isConnect = true;
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				type = ApnType.WIFI;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				String apn = info.getExtraInfo();
				Log.e("NetworkState", String.valueOf(apn));
				if (!TextUtils.isEmpty(apn)) {
					if (apn.equals("ctwap")) {
						type = ApnType.CTWAP;
					} else if (APN_WAP.contains(apn)) {
						type = ApnType.WAP;
					} else {
						type = ApnType.NET;
					}
				}
			}
		} else {
			isConnect = false;
		}
		return type;
	}

}
