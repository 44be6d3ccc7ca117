package com.telbevio.sdk;

import org.json.JSONException;

/**
 * The locale id comes from setLocaleId, because automatic locale id sending is turned off.
 */
public final class SetLocaleRequest extends BaseRequest {

	public SetLocaleRequest() {
		super();

		endpoint = "gsl";
		responseClass = SetLocaleResponse.class;
		sendKey = false;
		sendLocale = false;
	}

	@Override
	public boolean isValid() {
		// Always valid, even if setLocaleId was never called.
		return true;
	}

	/**
	 * Writes "_l" directly; prepareData never overwrites it since sendLocale is false.
	 */
	public void setLocaleId(int localeId) {
		try {
			// Calling again replaces the earlier id.
			data.put("_l", localeId);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

}
