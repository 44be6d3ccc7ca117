/*
 * Reads the result code from "_r", giving an empty string when it is absent.
 */
package com.telbevio.sdk;

public class ResultResponse extends BaseResponse {

    public final String getResultCode() {
        return data.optString("_r");
    }
}
