/*
 * Builds AdRequest objects through a static singleton; create forwards its four arguments
 * unchanged to createRequest.
 */
package com.telbevio.sdk;

public final class AdRequestFactory {
	private static AdRequestFactory INSTANCE = new AdRequestFactory();
	
	public static AdRequest create(ResponseParser parser, SessionManager provider, String url, int id) {
		return INSTANCE.createRequest(parser, provider, url, id);
	}
	
	AdRequest createRequest(ResponseParser parser, SessionManager provider, String url, int id) {
		return new AdRequest(parser, provider, url, id);
	}
}
