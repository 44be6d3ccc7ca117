package com.telbevio.sdk;

/**
 * Sends neither user key nor level; the body starts empty.
 */
public final class FetchPurchasesRequest extends BaseRequest {

	public FetchPurchasesRequest() {
		super();

		endpoint = "gfpu";
		responseClass = LinkResponse.class;

		sendKey = false;
		sendLevel = false;

	}

	@Override
	public boolean isValid() {
		return true;
	}

}
