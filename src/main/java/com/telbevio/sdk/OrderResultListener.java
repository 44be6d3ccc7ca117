/*
 * Handles a registration response. On success it stores the user id taken from the OrderResponse
 * through ProfileManager, then forwards the response to the optional callback. A response of any
 * other type throws ClassCastException.
 */
package com.telbevio.sdk;

final class OrderResultListener implements RequestCallback {
    private ProfileManager manager;
    private final RequestCallback callback;

    OrderResultListener(ProfileManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onFailure(BaseResponse response) {
        if (this.callback != null) {
            this.callback.onFailure(response);
        }
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        this.manager.setUserId(((OrderResponse) response).getUserId());
        if (this.callback != null) {
            this.callback.onSuccess(response);
        }
    }
}
