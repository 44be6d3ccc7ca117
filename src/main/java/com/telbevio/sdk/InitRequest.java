/*
 * Builds a synchronous request answered with a SimpleResponse; it sets no data or endpoint here,
 * is sent with the group only, and is always valid.
 */
package com.telbevio.sdk;

public final class InitRequest extends BaseRequest {

	public InitRequest() {
		sendKey = false;
		sendLocale = false;
		sendGroup = true;
		synchronous = true;
		responseClass = SimpleResponse.class;
	}

	public final boolean isValid() {
		return true;
	}

}
