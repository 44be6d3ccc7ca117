/*
 * Wraps the callback of a points-sending request. On success it resets the shared pending counters
 * in RequestManager and stamps the send time, then forwards the response. On failure the counters
 * are kept, so they add up into the next attempt.
 */
package com.telbevio.sdk;

import android.util.Log;

final class IgpResultListener implements RequestCallback {
    private RequestCallback delegate;

    public IgpResultListener(RequestCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onFailure(BaseResponse response) {
        Log.e("ZRRequestManager", "igp fail: error=" + response.getError());
        if (this.delegate != null) {
            this.delegate.onFailure(response);
        }
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        // sendPoints compares lastSendTime with the current time to throttle the next send.
        RequestManager.lastSendTime.setToNow();
        RequestManager.pendingPoints = 0;
        RequestManager.pendingTime = 0;
        Log.e("ZRRequestManager", "igp success");
        if (this.delegate != null) {
            this.delegate.onSuccess(response);
        }
    }
}
