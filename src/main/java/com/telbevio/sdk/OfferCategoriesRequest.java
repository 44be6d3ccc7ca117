/*
 * Asks "goc" for offer categories without the user key and expects a CategoriesResponse.
 */
package com.telbevio.sdk;

public final class OfferCategoriesRequest extends BaseRequest {

	public OfferCategoriesRequest() {
		super();

		endpoint = "goc";
		responseClass = CategoriesResponse.class;
		sendKey = false;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
