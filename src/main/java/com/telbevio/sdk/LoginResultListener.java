/*
 * Handles a login response. On success it stores the returned user id through
 * ProfileManager.setUserId, which also writes it to storage, and then passes the response to the
 * optional caller callback. Failures pass straight through.
 */
package com.telbevio.sdk;

final class LoginResultListener implements RequestCallback {
    private ProfileManager manager;
    private final RequestCallback callback;

    LoginResultListener(ProfileManager manager, RequestCallback callback) {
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
        // The response is assumed to be a LoginResponse.
        this.manager.setUserId(((LoginResponse) response).getUserId());
        if (this.callback != null) {
            this.callback.onSuccess(response);
        }
    }
}
