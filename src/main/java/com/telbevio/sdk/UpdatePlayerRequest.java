package com.telbevio.sdk;

public final class UpdatePlayerRequest extends BaseRequest {

	/**
	 * The user key is sent by default, but not the locale id.
	 */
	public UpdatePlayerRequest() {
		super();

		endpoint = "gup";

		sendLocale = false;
		responseClass = ProfileResponse.class;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
