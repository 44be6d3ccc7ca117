/*
 * Asks endpoint gob for a banner with a fixed limit of 10 and the given size under is, and accepts
 * any body in isValid.
 */
package com.telbevio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class BannerRequest extends BaseRequest {

	public BannerRequest(int offers, Size size) {
		super();

		try {
			data.put("l", 10);
			// The JSONObject parser accepts unquoted keys, so width 320 and height 50 give
			// {w:320,h:50}.
			StringBuilder builder = new StringBuilder("{");
			builder.append("w:" + size.w);
			builder.append(",h:" + size.h);
			builder.append("}");
			data.put("is", new JSONObject(builder.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		endpoint = "gob";
		responseClass = BannerResponse.class;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
