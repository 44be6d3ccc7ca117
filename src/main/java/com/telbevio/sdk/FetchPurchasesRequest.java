package com.telbevio.sdk;

/**
 * Sends neither user key nor locale id; the body starts empty.
 */
public final class FetchPurchasesRequest extends BaseRequest {

	public FetchPurchasesRequest() {
		super();

		endpoint = "gfpu";
		responseClass = LinkResponse.class;

		sendKey = false;
		sendLocale = false;

	}

	@Override
	public boolean isValid() {
		return true;
	}

}
