package com.telbevio.sdk;

public final class ConfigRequest extends BaseRequest {

	/**
	 * Sends neither user key nor level.
	 */
	public ConfigRequest() {
		super();

		endpoint = "glt";
		responseClass = ConfigResponse.class;
		sendKey = false;
		sendLevel = false;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
