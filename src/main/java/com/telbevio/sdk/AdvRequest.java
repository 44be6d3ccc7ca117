/*
 * Builds a synchronous request to the "dmp" endpoint that carries a track type and an AdTarget's
 * url, header and body, tagged with the device's integer udid and sent without key or locale.
 */
package com.telbevio.sdk;

import android.util.Log;

import org.json.JSONException;

public final class AdvRequest extends BaseRequest {

	public AdvRequest(String trackType, AdTarget adTarget) {
		try {
			data.put("_d", UdidManager.getUdidAsInteger());
			data.put("tp", trackType);
			data.put("adv_url", adTarget.url);
			data.put("adv_hh", adTarget.header);
			data.put("adv_hb", adTarget.body);
		}
		catch (JSONException je) {
			// A JSONException stops filling the remaining fields, but the endpoint and flags below
			// are still set.
			Log.e("ZRRequest", "gad initialization error:" + je.toString());
		}
		endpoint = "dmp";
		responseClass = BaseResponse.class;
		sendKey = false;
		sendLocale = false;
		synchronous = true;
	}

	public final boolean isValid() {
		return true;
	}

}
