/*
 * Builds a login request to the "lgi" endpoint carrying an email and password, sent without key or
 * locale; it is valid only when validateEmail passes.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public class LoginRequest extends BaseRequest {

	public LoginRequest(String email, String password) {
		try {
			data.put("e", email);
			data.put("p", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		endpoint = "lgi";
		responseClass = LoginResponse.class;
		sendKey = false;
		sendLocale = false;
	}

	@Override
	public final boolean isValid() {
		return validateEmail();
	}

}
