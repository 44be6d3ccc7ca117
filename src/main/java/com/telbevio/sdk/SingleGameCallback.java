/*
 * Handles the catalog request for a single game. Success passes the CatalogResponse to the
 * activity to show; failure shows the response's error code and text through the application
 * context.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.SingleGameActivity;

final public class SingleGameCallback implements RequestCallback {
    private SingleGameActivity activity;

    public SingleGameCallback(SingleGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        final CatalogResponse catalog = (CatalogResponse) response;
        activity.showCatalog(catalog);
    }

    @Override
    public final void onFailure(BaseResponse response) {
        ErrorMessages.showError(response.getErrorCode(), response.getErrorText(),
                activity.getApplicationContext());
    }
}
