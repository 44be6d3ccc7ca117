package com.telbevio.sdk;

/**
 * The body stays empty apart from what prepareData adds.
 */
public final class OfferFeedRequest extends BaseRequest {

	public OfferFeedRequest() {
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
