package com.telbevio.sdk;

import org.json.JSONException;

public final class OfferRedeemRequest extends BaseRequest {

	/**
	 * The id is sent as "i"; a JSON failure only prints a stack trace.
	 */
	public OfferRedeemRequest(int id) {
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

	public void addItem(Size size) {
		data.setScreenSize(size);
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
