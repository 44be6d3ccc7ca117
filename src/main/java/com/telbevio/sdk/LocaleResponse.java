/*
 * Reads the locale id from "_l", giving 0 when the field is absent.
 */
package com.telbevio.sdk;

public class LocaleResponse extends BaseResponse {

    public final int getLocaleId() {
        return data.optInt("_l");
    }
}
