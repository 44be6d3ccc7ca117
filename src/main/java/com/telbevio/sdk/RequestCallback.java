/*
 * Receives the result of a dispatched request, either as a success or as a failure.
 */
package com.telbevio.sdk;

public interface RequestCallback {
    void onSuccess(BaseResponse response);

    void onFailure(BaseResponse response);
}
