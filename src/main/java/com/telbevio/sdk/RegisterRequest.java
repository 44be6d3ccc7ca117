/*
 * Registration request sent to endpoint reg without the user key, carrying the email under e, the
 * new password under p and an optional alias under a. The confirmation password is kept only
 * locally and is compared in isValid.
 */
package com.telbevio.sdk;

import android.util.Log;

import org.json.JSONException;

public class RegisterRequest extends ProfileRequest {

	private String password = null;
	private String confirmPassword = null;

	public RegisterRequest(String email, String confPassword,
			String newPassword) {
		super();
		password = newPassword;
		confirmPassword = confPassword;

		try {
			data.put("e", email);
		} catch (JSONException ex) {
			Log.e("ZRRegisterRequest", ex.toString());
		}

		try {

			data.put("p", newPassword);
		} catch (JSONException ex) {
			Log.e("ZRRegisterRequest", ex.toString());
		}

	}

	public void setAlias(String alias) {
		try {
			data.put("a", alias);
		} catch (JSONException ex) {
			Log.e("ZRRegisterRequest", ex.toString());
		}
	}

	/**
	 * A missing password, or a confirmation that differs from it, sets -261 and returns false.
	 */
	@Override
	public boolean isValid() {
		if (super.isValid()) {
			if (password == null || confirmPassword == null
					|| !password.equals(confirmPassword)) {
				// Example: passwords abc and abd set -261; once the passwords match, a non-empty
				// email (else -262) and a non-empty alias are still required.
				errorCode = -261;
			} else {
				if (validateEmail()) {
					if (validateAlias()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	protected boolean validateAlias() {
		// A missing alias reads as empty and fails the same way as a blank one.
		String alias = data.optString("a").trim();

		if (alias == null || alias.length() <= 0) {
			errorCode = -268435479;
			return false;
		}

		return true;
	}

	@Override
	protected void configure() {

		endpoint = "reg";
		responseClass = OrderResponse.class;
		sendKey = false;
		sendLocale = true;
	}
}
