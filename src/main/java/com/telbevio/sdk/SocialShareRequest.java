/*
 * Sends a share title and message as "ft" and "fb" to the "uua" endpoint, expects an ApiResult,
 * and always passes validation.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class SocialShareRequest extends BaseRequest {

    public SocialShareRequest(String title, String message) {
        super();
        try {
            // A null title or message leaves that key out, because org.json drops null values.
            data.put("ft", title);
            data.put("fb", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        endpoint = "uua";
        responseClass = ApiResult.class;
        sendLocale = false;
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
