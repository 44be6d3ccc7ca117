/*
 * Logs the outcome of an amount-sending request, then passes the same response on to an optional
 * wrapped callback so that the caller of sendAmount still gets the result.
 */
package com.telbevio.sdk;

import android.util.Log;

final class AmsResultListener implements RequestCallback {
    /**
     * May be null. Each handler checks it before forwarding.
     */
    private RequestCallback delegate;

    public AmsResultListener(RequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onFailure(BaseResponse response) {
        Log.e("ZRRequestManager", "ams fail: error=" + response.getError());
        if (this.delegate != null) {
            this.delegate.onFailure(response);
        }
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        Log.e("ZRRequestManager", "ams success");
        if (this.delegate != null) {
            this.delegate.onSuccess(response);
        }
    }
}
