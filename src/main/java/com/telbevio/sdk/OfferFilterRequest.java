/*
 * Asks "gof" for filter data without the user key and expects a FilterResponse.
 */
package com.telbevio.sdk;

public final class OfferFilterRequest extends BaseRequest {

	public OfferFilterRequest() {
		super();

		endpoint = "gof";
		responseClass = FilterResponse.class;
		sendKey = false;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
