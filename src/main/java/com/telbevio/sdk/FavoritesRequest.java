/*
 * Builds a request to the "bfl" endpoint with a display style under "f". The setters can add an
 * email and password, and the request is sent with the group but without the locale.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class FavoritesRequest extends BaseRequest {

	/**
	 * Set from bypassData; when true, isValid skips the email check.
	 */
	private boolean forced;

	public FavoritesRequest(int displayStyle, boolean bypassData) {
		try {
			data.put("f", displayStyle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		endpoint = "bfl";
		responseClass = FavoritesResponse.class;
		sendLocale = false;
		sendGroup = true;
		forced = bypassData;
	}

	@Override
	public final boolean isValid() {
		// Unless forced, validity depends on validateEmail for this constant.
		return forced || validateEmail(0xefffffeb);
	}

	/**
	 * Calling this again replaces the earlier email under "e".
	 */
	public final void setEmail(String email) {
		try {
			data.put("e", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void setPassword(String password) {
		try {
			data.put("p", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
