package com.telbevio.sdk;

public final class ConfigRequest extends BaseRequest {

	/**
	 * Sends neither user key nor locale id.
	 */
	public ConfigRequest() {
		super();

		endpoint = "glt";
		responseClass = ConfigResponse.class;
		sendKey = false;
		sendLocale = false;
	}

	@Override
	public boolean isValid() {
		// Always valid, as the request puts no body fields of its own.
		return true;
	}
}
