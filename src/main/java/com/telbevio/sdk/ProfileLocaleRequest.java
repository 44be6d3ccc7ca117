package com.telbevio.sdk;

import org.json.JSONException;

public class ProfileLocaleRequest extends ProfileRequest {

    /**
     * Locale id sending is off, so "_l" has to come from setLocaleId.
     */
    public ProfileLocaleRequest() {
        super();
        endpoint = "uup";
        responseClass = BaseResponse.class;
        sendLocale = false;
    }

    @Override
    public final boolean isValid() {
        // Validity is exactly the parent's check.
        return super.isValid();
    }
    
    /**
     * Stored as "_l"; if the put fails the error is only printed and the request goes without a
     * locale id.
     */
    public final void setLocaleId(int localeId) {
        try {
            data.put("_l", localeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
