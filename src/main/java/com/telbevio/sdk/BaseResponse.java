/*
 * Base for parsed server replies. parse takes the whole JSON reply and keeps its "meta" object and
 * the object stored under this response's key. It records the error code and text from the first
 * of those two that carries one. A code of 0 means success, and subclasses extend parse to check
 * and read fields in data.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

	public static final String			FIELD_ERROR_CODE			= "_e";

	public static final String			FIELD_ERROR_TEXT			= "_t";

	private static final JSONObject	ERROR_TEMPLATE	= new JSONObject();

	static {
		try {
			BaseResponse.ERROR_TEMPLATE.put(BaseResponse.FIELD_ERROR_CODE,
					-268435457);
		} catch (final JSONException e) {
		}
	}

	/**
	 * setKey must run before parse, since the key picks which member becomes data; if the reply
	 * has no such member, data stays null.
	 */
	public String			key;

	/**
	 * The Gson names map these fields to "_e" and "_t" when a response is built by Gson rather
	 * than by parse.
	 */
	@SerializedName(value = FIELD_ERROR_CODE)
	private int				errorCode		= 0;

	@SerializedName(value = FIELD_ERROR_TEXT)
	private String			errorText		= null;
	private JSONObject		meta			= null;
	protected JSONObject	data			= null;

	public final void setKey(final String name) {
		this.key = name;
	}

	/**
	 * meta is read before data, so an error carried in meta wins over one in data.
	 */
	public void parse(final JSONObject json) {
		this.meta = json.optJSONObject("meta");
		this.readError(this.meta);
		this.data = json.optJSONObject(this.key);
		this.readError(this.data);
	}

	// Only the first error found (in meta, then in data) is kept.
	private void readError(final JSONObject json) {
		if (json != null && !this.isError()) {
			this.errorCode = json.optInt(BaseResponse.FIELD_ERROR_CODE, 0);
			this.errorText = json.optString(BaseResponse.FIELD_ERROR_TEXT, null);
		}
	}

	public final JSONObject getMeta() {
		return this.meta;
	}

	public final JSONObject getData() {
		return this.data;
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	public final String getErrorText() {
		return this.errorText;
	}

	public final boolean isSuccess() {
		return this.errorCode == 0;
	}

	public final boolean isError() {
		return !this.isSuccess();
	}
}
