package com.milelio.starbunker.net.network.http;

/**
 * What MyHttpRequest.fetch returns: the status code, its message and the body.
 */
public class MyHttpResponse {
	public int code;
	public String message;
	public String content;

	public MyHttpResponse(int code, String message, String content) {
		this.code = code;
		this.message = message;
		this.content = content;
	}
}
