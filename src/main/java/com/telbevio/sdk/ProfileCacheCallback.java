/*
 * On success, stores the response's client config items as ZeeSdk's profile cache, along with the
 * locale id they were loaded for, then passes them to the optional callback.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.widget.Toast;

final class ProfileCacheCallback implements RequestCallback {

    private final Callback callback;

    private final Context context;
    
    private final int localeId;

    ProfileCacheCallback(final int localeId, final Callback callback, final Context context) {
    	this.localeId = localeId;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onSuccess(final BaseResponse response) {
        ZeeSdk.profileCache = ((ClientConfigResponse) response).getItems();
        ZeeSdk.profileLocaleId = localeId;
        if (callback != null) {
        	callback.onResult(ZeeSdk.profileCache);
        }
    }

    @Override
    public final void onFailure(final BaseResponse response) {
        // On failure, the error text is shown as a long toast and the callback is not called.
        Toast.makeText(context, response.getErrorText(), Toast.LENGTH_LONG).show();
    }

}
