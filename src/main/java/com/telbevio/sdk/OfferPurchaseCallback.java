/*
 * First step of buying an offer. A successful purchase turns the returned orders into a
 * CouponRequest, whose result goes to OfferCodeCallback with the same loading dialog. A failure
 * dismisses the dialog and shows the error.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.SingleOfferActivity;

final public class OfferPurchaseCallback implements RequestCallback {
    final SingleOfferActivity activity;
    private final LoadingDialog dialog;

    public OfferPurchaseCallback(SingleOfferActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        final OrdersResponse ordersResponse = (OrdersResponse) response;
        final CouponRequest request = new CouponRequest(ordersResponse.getOrders());
        request.setCisData(new OfferCodeCallback(this, dialog));
        RequestManager.getInstance().dispatch(request);
        // Processing is cleared once the coupon request is dispatched, before its result arrives;
        // the dialog stays open until OfferCodeCallback dismisses it.
        SingleOfferActivity.setProcessing(activity, false);
    }

    @Override
    public final void onFailure(BaseResponse response) {
        dialog.dismiss();
        ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), activity.getApplicationContext());
    }
}
