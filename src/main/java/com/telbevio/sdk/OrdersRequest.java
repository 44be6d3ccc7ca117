/*
 * Builds a request to the "bof" endpoint carrying the current order under "o", sent with the group
 * but without the locale, and always valid.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class OrdersRequest extends BaseRequest {

	public OrdersRequest(int curOrder) {
		try {
			data.put("o", curOrder);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		endpoint = "bof";
		responseClass = OrdersResponse.class;
		sendGroup = true;
		sendLocale = false;
	}

	@Override
	public final boolean isValid() {
		return true;
	}

}
