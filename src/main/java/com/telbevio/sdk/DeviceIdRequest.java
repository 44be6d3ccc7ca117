package com.telbevio.sdk;

import org.json.JSONException;

/**
 * Dispatched on the calling thread because synchronous is true, without user key or locale id.
 */
public final class DeviceIdRequest extends BaseRequest {

    public DeviceIdRequest(String model, String fingerprint, String deviceId) {
        super();

        endpoint = "gdiu";
        responseClass = ResultResponse.class;
        sendKey = false;
        sendLocale = false;
        synchronous = true;

        // If the JSON put fails, the exception is swallowed and the request is sent without "did".
        try {
            data.put("did", new MetaPart(model, fingerprint, deviceId));
        } catch (JSONException exception) {
            // ignore
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
