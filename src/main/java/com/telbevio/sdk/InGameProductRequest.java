package com.telbevio.sdk;

import org.json.JSONException;

public final class InGameProductRequest extends BaseRequest {

    /**
     * The parameter named data shadows the field, so the field is reached through this.data.
     */
    public InGameProductRequest(int curGroup, int data) {
        super();

        try {
            this.data.put("p", curGroup);
            this.data.put("t", data);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Runs in the base constructor, before this constructor's puts.
     */
    @Override
    protected void configure() {
        endpoint = "igp";
        responseClass = BaseResponse.class;
        sendLevel = false;
        sendGroup = true;
        synchronous = true;
    }

    @Override
    public boolean isValid() {
        return true;
    }  
}
