/*
 * Handles the coupon request sent after a purchase succeeds. On success it sets the partner code
 * in the activity's code dialog, shows that dialog and closes the offer dialog; on failure it
 * shows the error code and text.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.SingleOfferActivity;

/**
 * @see OfferPurchaseCallback#onSuccess(BaseResponse)
 */
final class OfferCodeCallback implements RequestCallback {
    private OfferPurchaseCallback parent;
    private final LoadingDialog dialog;

    OfferCodeCallback(OfferPurchaseCallback parent, LoadingDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        // Both paths first dismiss the loading dialog carried over from the purchase step.
        dialog.dismiss();

        final CouponResponse coupon = (CouponResponse) response;
        SingleOfferActivity.getCodeDialog(parent.activity).setCode(coupon.getPartnerCode());
        SingleOfferActivity.getCodeDialog(parent.activity).show();

        parent.activity.offerDialog.close();
    }

    @Override
    public final void onFailure(BaseResponse response) {
        dialog.dismiss();
        ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), parent.activity.getApplicationContext());
    }
}
