package com.telbevio.sdk;

import org.json.JSONException;

public class LevelRequest extends ProfileRequest {

    public LevelRequest() {
        super();
        endpoint = "uup";
        responseClass = BaseResponse.class;
        sendLevel = false;
    }

    @Override
    public final boolean isValid() {
        return super.isValid();
    }
    
    /**
     * Stored as "_l"; if the put fails the error is only printed and the request goes without a
     * level.
     */
    public final void setLevel(int level) {
        try {
            data.put("_l", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
