/*
 * Builds an HttpURLConnection for a URL, choosing the route from the network type read once in the
 * constructor. Direct networks get a plain GET with headers and a 20-second connect timeout; the
 * two WAP types address a fixed proxy and carry the original host in headers.
 */
package com.milelio.starbunker.net.network.http;

import android.content.Context;

import com.milelio.starbunker.net.network.NetworkState;
import com.milelio.starbunker.net.network.URLFormatUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyHttpConnection {

	/**
	 * Fixed at construction, so a later network change is not seen by this instance.
	 */
	private NetworkState.ApnType apnType;

	public MyHttpConnection(Context context) {
		apnType = NetworkState.getApnType(context);
	}

	public HttpURLConnection getConnection(String oldpath) throws IOException {
		String domain = URLFormatUtil.getDomain(oldpath);
		HttpURLConnection connection = null;

		switch (apnType) {
		case WIFI:
		case NET:
			URL downUrl = new URL(oldpath);
			connection = (HttpURLConnection) downUrl
					.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept", "*/*");
			connection.setConnectTimeout(20000);
			connection.setRequestProperty("Accept-Language", "zh-CN");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setDoInput(true);
			break;
		case WAP:
			String newpath = "http://10.0.0.172:80/"
					+ URLFormatUtil.getUrlNoDomain(oldpath);
			URL downUrl2 = new URL(newpath);
			connection = (HttpURLConnection) downUrl2
					.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("X-Online-Host", domain);
			connection.setRequestProperty("Host", domain);
			break;
		case CTWAP:
			String newpath1 = "http://10.0.0.200:80/"
					+ URLFormatUtil.getUrlNoDomain(oldpath);
			URL downUrl3 = new URL(newpath1);
			connection = (HttpURLConnection) downUrl3
					.openConnection();
			connection.setRequestMethod("GET");
			connection.setRequestProperty("X-Online-Host", domain);
			connection.setRequestProperty("Host", domain);
			break;

		default:
			break;
		}
		// No request is sent yet; opening the stream or calling connect on the returned object
		// does that.
		return connection;
	}
}
