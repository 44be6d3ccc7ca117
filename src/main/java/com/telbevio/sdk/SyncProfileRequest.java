/*
 * The reply from endpoint gsp is dispatched on the calling thread; the user key is sent but the
 * locale id is not.
 */
package com.telbevio.sdk;

public class SyncProfileRequest extends BaseRequest{

	public SyncProfileRequest() {
		super();

		endpoint = "gsp";
		responseClass = BarData.class;
		sendLocale = false;
		synchronous = true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
