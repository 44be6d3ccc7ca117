/*
 * Receives the response to loading one offer. On success the activity shows the OfferResponse, and
 * the loading dialog is dismissed afterwards. On failure the dialog is dismissed and the error
 * code and text are shown through the application context.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.SingleOfferActivity;

final public class OfferLoadCallback implements RequestCallback {
    private SingleOfferActivity activity;
    private final LoadingDialog dialog;

    public OfferLoadCallback(SingleOfferActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        final OfferResponse offer = (OfferResponse) response;
        activity.showOffer(offer);
        dialog.dismiss();
    }

    @Override
    public final void onFailure(BaseResponse response) {
        dialog.dismiss();
        ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), activity.getApplicationContext());
    }
}
