package com.telbevio.sdk;

/**
 * Sends neither user key nor locale id.
 */
public final class LocaleLoadRequest extends BaseRequest {

	public LocaleLoadRequest() {
		super();

		sendKey = false;
		sendLocale = false;

		endpoint = "gpl";
		responseClass = LocaleLoadResponse.class;
	}

	@Override
	public boolean isValid() {
		// Always valid; the body carries nothing of its own.
		return true;
	}

}
