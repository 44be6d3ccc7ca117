/*
 * Sends points and time to "igp" as a synchronous request that includes the group but not the
 * locale, and expects only a BaseResponse.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class InGamePointsRequest extends BaseRequest {

    /**
     * Sends the points as "p" and the time as "t".
     */
    public InGamePointsRequest(int points, int time) {
        super();

        // If putting "p" fails, "t" is skipped too, because both puts share one try.
        try {
            this.data.put("p", points);
            this.data.put("t", time);

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void configure() {
        endpoint = "igp";
        responseClass = BaseResponse.class;
        sendLocale = false;
        sendGroup = true;
        synchronous = true;
    }

    @Override
    public boolean isValid() {
        return true;
    }  
}
