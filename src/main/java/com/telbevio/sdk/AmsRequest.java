/*
 * Builds a synchronous request to the "ams" endpoint carrying an amount under "m" and a purpose
 * under "c", sent with the key and group but without the locale, and always valid.
 */
package com.telbevio.sdk;

import android.util.Log;

import org.json.JSONException;

public final class AmsRequest extends BaseRequest {

	public AmsRequest(String purpose, double delta) {
		try {
			data.put("m", delta);
			data.put("c", purpose);
		}
		catch (JSONException je) {
			Log.e("ZRRequest", je.toString());
		}
		endpoint = "ams";
		responseClass = GenericResponse.class;
		sendKey = true;
		sendLocale = false;
		sendGroup = true;
		synchronous = true;
	}

	public final boolean isValid() {
		return true;
	}

}
