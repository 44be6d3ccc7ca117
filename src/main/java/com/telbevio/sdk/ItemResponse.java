/*
 * Exposes the item id, auth token and banner URL from the reply data; a missing field reads as 0
 * or an empty string.
 */
package com.telbevio.sdk;

public class ItemResponse extends BaseResponse {

    public final long getItemId() {
        return data.optLong("i");
    }

    public final String getAuthToken() {
        return data.optString("au");
    }

    public final String getBannerUrl() {
        return data.optString("bu");
    }

}
