/*
 * Profile reply read from data by short JSON keys. parse requires the email key "e" on a
 * successful reply, and each getter reads one key. A missing key never makes a getter throw. The
 * string getters log a warning and return null, getGender gives -1 and isFlagged gives false. The
 * int getters with defaults fall back to their constants.
 */
package com.telbevio.sdk;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileResponse extends BaseResponse {

	/**
	 * Log tag for the warning each getter writes when its key is missing or unreadable.
	 */
	private static final String			TAG				= "ZRGetProfileResponse";

	/**
	 * Short member names within the reply's data object.
	 */
	private static final String		KEY_BIRTHDATE	= "b";
	private static final String		KEY_CATEGORY	= "c";
	private static final String		KEY_EMAIL		= "e";
	private static final String		KEY_GENDER		= "g";
	private static final String		KEY_LOCALE		= "_l";
	private static final String		KEY_ID			= "i";
	private static final String		KEY_NAME		= "n";
	private static final String		KEY_ORDER		= "o";
	private static final String		KEY_POINTS		= "p";
	private static final String		KEY_FLAGGED		= "f";
	private static final String		KEY_DISPLAY		= "uan";
	private static final String		KEY_STATUS		= "s";

	@Override
	public final void parse(final JSONObject json) {
		super.parse(json);
		if (this.isSuccess()) {
			// Throws MessageException naming "e"; error replies skip this check.
			if (!this.data.has(ProfileResponse.KEY_EMAIL)) {
				throw new MessageException("Отсутствует обязательный параметр "
						+ ProfileResponse.KEY_EMAIL);
			}
		}
	}
	
	public final String getEmail() {
		String value = null;
		try {
			value = this.data.getString(ProfileResponse.KEY_EMAIL);
		} catch (final JSONException e) {
			Log.w(ProfileResponse.TAG, e.toString());
		}
		return value;
	}

	public final String getId() {
		String value = null;
		try {
			value = this.data.getString(ProfileResponse.KEY_ID);
		} catch (final JSONException e) {
			Log.w(ProfileResponse.TAG, e.toString());
		}
		return value;
	}
	
	/**
	 * Falls back to the index of CategoryGroup.NONE when "o" is absent.
	 */
	public final int getOrder() {
		return this.data.optInt(ProfileResponse.KEY_ORDER, CategoryGroup.NONE.getCode());
	}
	
	public final int getCategory() {
		// Falls back to the code of Category.NONE when "c" is absent.
		return this.data.optInt(ProfileResponse.KEY_CATEGORY, Category.NONE.getCode());
	}
	
	public final String getName() {
		String value = null;
		try {
			value = this.data.getString(ProfileResponse.KEY_NAME);
		} catch (final JSONException e) {
			Log.w(ProfileResponse.TAG, e.toString());
		}
		return value;
	}

	public final String getStatus() {
		String value = null;
		try {
			value = this.data.getString(ProfileResponse.KEY_STATUS);
		} catch (final JSONException e) {
			Log.w(ProfileResponse.TAG, e.toString());
		}
		return value;
	}

	public final int getGender() {
		// Returns the raw integer code, or -1 when "g" is absent or not a number.
		int value = -1;
		try {
			value = this.data.getInt(ProfileResponse.KEY_GENDER);
		} catch (final JSONException e) {
			Log.w(ProfileResponse.TAG, e.toString());
		}
		return value;
	}

	public final int getPoints() {
		// Returns -1 when "p" is absent, unlike the 0 default of LocaleLoadResponse.
		return this.data.optInt(ProfileResponse.KEY_POINTS, -1);
	}
	
	public final SimpleDate getBirthDate() {
		SimpleDate date = null;
		try {
			final Gson gson = new Gson();
			// The "b" value is turned back into JSON text and parsed by Gson, so its members must
			// match SimpleDate's fields; a missing "b" makes get throw, and the method then
			// returns null.
			date = gson.fromJson(this.data.get(ProfileResponse.KEY_BIRTHDATE).toString(), SimpleDate.class);
		} catch (final JSONException e) {
			Log.w(ProfileResponse.TAG, e.toString());
		}
		return date;
	}

	public final String getDisplayName() {
		String value = null;
		try {
			value = this.data.getString(ProfileResponse.KEY_DISPLAY);
		} catch (final JSONException e) {
			Log.w(ProfileResponse.TAG, e.toString());
		}
		return value;
	}

	public final int getLocaleId() {
		// Returns -1 when absent, so callers can tell a missing locale id from locale id 0.
		return this.data.optInt(ProfileResponse.KEY_LOCALE, -1);
	}

	public final boolean isFlagged() {
		// False when "f" is absent or cannot be read as a boolean.
		boolean value = false;
		try {
			value = this.data.getBoolean(ProfileResponse.KEY_FLAGGED);
		} catch (final JSONException e) {
			Log.w(ProfileResponse.TAG, e.toString());
		}
		return value;
	}
}
