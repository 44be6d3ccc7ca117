/*
 * Handles the configuration request dispatched by ZeeSdk.fetchConfig. Success fills the static
 * ZeeSdk.configCache, which later fetchConfig calls return directly, and passes it to the optional
 * callback. Failure only shows the error text as a long toast and does not call the callback.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.widget.Toast;

final class ConfigCallback implements RequestCallback {

    private final Callback callback;

    private final Context context;

    ConfigCallback(final Callback callback, final Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onSuccess(final BaseResponse response) {
        ZeeSdk.configCache = ((ConfigResponse) response).getItems();
        if (callback != null) {
        	callback.onResult(ZeeSdk.configCache);
        }
    }

    @Override
    public final void onFailure(final BaseResponse response) {
    	Toast.makeText(context, response.getErrorText(), Toast.LENGTH_LONG).show();
    }

}
