package com.telbevio.sdk;

import org.json.JSONException;

/**
 * The level comes from setLevel, because automatic level sending is turned off.
 */
public final class SetLevelRequest extends BaseRequest {

	public SetLevelRequest() {
		super();

		endpoint = "gsl";
		responseClass = SetLevelResponse.class;
		sendKey = false;
		sendLevel = false;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	/**
	 * Writes "_l" directly; prepareData never overwrites it since sendLevel is false.
	 */
	public void setLevel(int level) {
		try {
			data.put("_l", level);
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

}
