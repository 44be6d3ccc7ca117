/*
 * Sends one string as "n" to "gln", with neither the user key nor the locale id, and expects a
 * LocaleResponse.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class LocaleCheckRequest extends BaseRequest {

	public LocaleCheckRequest(String item) {
		super();

		try {
			data.put("n", item);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}

		sendKey = false;
		sendLocale = false;
		endpoint = "gln";
		responseClass = LocaleResponse.class;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
