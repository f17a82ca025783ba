/*
 * Wraps one Apache HttpClient request, GET or POST depending on the constructor, and turns its
 * outcome into a MyHttpResponse. The constructor reads the network type, builds a client with a
 * proxy for the WAP types, and prepares the request; fetch executes it and then shuts the client's
 * connection manager down, so each instance serves one fetch. stop aborts the request and shuts
 * down the same manager.
 */
package com.milelio.starbunker.net.network.http;

import android.content.Context;

import com.milelio.starbunker.net.network.NetworkState;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MyHttpRequest {

	/**
	 * mHttpUrl请求的URL Address mEntity发送POST时需要的参数实体
	 * */
	private String mHttpUrl;
	/**
	 * Null for GET; holds the body for POST.
	 */
	private HttpEntity mEntity;
	private NetworkState.ApnType apnType;
	private HttpClient mClient;
	private HttpUriRequest mRequest;

	/**
	 * @param httpUrl
	 *            请求的URL Address
	 * */
	public MyHttpRequest(Context context, String httpUrl) {
		mHttpUrl = httpUrl;
		mEntity = null;
		apnType = NetworkState.getApnType(context);
		mClient = newHttpClient();
		mRequest = newHttpGet(mHttpUrl);

	}

	/**
	 * @param httpUrl
	 *            请求的URL Address
	 * @param httpEntity
	 *            发送POST时需要的参数实体
	 * */
	public MyHttpRequest(Context context, String httpUrl, HttpEntity httpEntity) {
		mHttpUrl = httpUrl;
		mEntity = httpEntity;
		apnType = NetworkState.getApnType(context);
		mClient = newHttpClient();
		mRequest = newHttpPost(mHttpUrl, mEntity);
	}

	/**
	 * 发送请求
	 * */
	public MyHttpResponse fetch() {
		return exec();
	}

	/**
	 * 停止发送请求
	 * */
	public void stop() {
		abort();
	}

	/**
	 * 执行
	 * */
	private MyHttpResponse exec() {
		MyHttpResponse response = null;
		try {
			response = null;
			try {
				// Redirects are disabled on this client, so a 3xx response comes back with its own
				// status.
				HttpResponse httpResponse = mClient.execute(mRequest);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// Only 200 builds a response object; any other status leaves response null, and
				// that null is what fetch returns.
				if (statusCode == 200) {
					String errorMessage = "OK";
					String content = EntityUtils.toString(
							httpResponse.getEntity(), "UTF-8");
					response = new MyHttpResponse(statusCode, errorMessage,
							content);
				} else {
					// Reads and discards the body of a non-200 response.
					EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Failures during execute or while reading the body become code -1 with the
				// exception message and empty content.
				MyHttpResponse myHttpResponse = new MyHttpResponse(
						-1, e.getMessage(), "");
				return myHttpResponse;
			}
		} finally {
			// Runs on every path, including the early return from the catch block.
			mClient.getConnectionManager().shutdown();
		}
		return response;
	}

	/**
	 * 停止
	 * */
	private void abort() {
		try {
			mRequest.abort();
			// Exceptions from either call are printed and not thrown.
			mClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化
	 * */
	private HttpClient newHttpClient() {
		HttpParams params = new BasicHttpParams();
		// A 15-second connect timeout; no read timeout is set here.
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpClientParams.setRedirecting(params, false);
		switch (apnType) {
		case WAP:
			// Both WAP types route through a fixed proxy on port 80, while WIFI and NET connect
			// directly.
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(
					"10.0.0.172", 80));
			break;
		case CTWAP:
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(
					"10.0.0.200", 80));
			break;
		default:
			break;
		}
		return new DefaultHttpClient(params);
	}

	private HttpGet newHttpGet(String httpurl) {
		String path = httpurl;
		HttpGet httpGet = new HttpGet(path);
		// GET and POST send the same three headers.
		httpGet.setHeader("Accept", "*/*");
		httpGet.setHeader("Accept-Language", "zh-CN");
		httpGet.setHeader("Charset", "UTF-8");
		return httpGet;
	}

	private HttpPost newHttpPost(String httpurl, HttpEntity httpEntity) {
		String path = httpurl;
		HttpPost httpPost = new HttpPost(path);
		httpPost.setHeader("Accept", "*/*");
		httpPost.setHeader("Accept-Language", "zh-CN");
		httpPost.setHeader("Charset", "UTF-8");
		httpPost.setEntity(httpEntity);
		return httpPost;
	}
}
