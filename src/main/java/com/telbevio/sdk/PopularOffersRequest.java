/*
 * Requests popular offers from "gmpo" with limit 10 and start 0, and sends the user key only while
 * a session exists; setSize adds the screen size.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class PopularOffersRequest extends BaseRequest {

	public PopularOffersRequest(int cursor, int id) {
		super();

		try {
			data.put("l", 10); // limit
			data.put("s", 0); // start
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
	}

	@Override
	protected void configure() {
    	endpoint = "gmpo";
        responseClass = ServerResponse.class;
        sendKey = ZeeSdk.hasSession();
    }

	public void setSize(int width, int height) {
		data.setScreenSize(width, height);
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
