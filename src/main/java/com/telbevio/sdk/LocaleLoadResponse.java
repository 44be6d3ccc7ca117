/*
 * Response whose locale id comes from "_l"; optInt gives 0 when that key is absent.
 */
package com.telbevio.sdk;

public class LocaleLoadResponse extends BaseResponse {

    public final int getLocaleId() {
        return this.data.optInt("_l");
    }
}
