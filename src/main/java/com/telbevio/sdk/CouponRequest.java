/*
 * Builds the "gcn" request, which carries the chosen coupon as "ci"; setCisData and setScreenSize
 * can add sizes afterwards, and the locale id is not sent.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class CouponRequest extends BaseRequest {

	public CouponRequest(int choice) {
		super();

		try {
			data.put("ci", choice);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}

		endpoint = "gcn";
		responseClass = CouponResponse.class;
		sendLocale = false;
	}

	public void setCisData(Size size) {
		data.putSize("cis", size);		
	}

	public void setScreenSize(Size size) {
		data.setScreenSize(size);
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
