/*
 * Requests one offer by id through "gor", sent as "i" without the user key; setScreenSize can add
 * the screen size before sending.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class FetchOfferRequest extends BaseRequest {

	public FetchOfferRequest(int id) {
		super();

		try {
			data.put("i", id);
		} catch (JSONException exception) {
			exception.printStackTrace();

		}

		endpoint = "gor";
		responseClass = OfferResponse.class;
		sendKey = false;
	}

	public void setScreenSize(Size size) {
		data.setScreenSize(size);
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
