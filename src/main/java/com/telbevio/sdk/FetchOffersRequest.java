/*
 * Requests offers from endpoint gfo with a limit of 10 from start 0, with an optional screen size.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class FetchOffersRequest extends BaseRequest {

    public FetchOffersRequest(int cursor, int id) {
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
    	// configure runs in the base constructor, so sendKey reflects whether a session exists
    	// when the request is built, not when it is sent.
    	endpoint = "gfo";
        responseClass = PlainServerResponse.class;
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
