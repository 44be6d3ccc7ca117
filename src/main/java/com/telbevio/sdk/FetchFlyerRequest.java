/*
 * Configures the "gfl" flyer request with the group sent, and sends the user key only while ZeeSdk
 * reports a session; setSize adds the screen size.
 */
package com.telbevio.sdk;

public final class FetchFlyerRequest extends BaseRequest {

    @Override
    protected void configure() {
    	endpoint = "gfl";
        responseClass = FlyerResponse.class;
        sendGroup = true;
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
