/*
 * Takes a Boolean confirmation: true buys the offer on the activity, and false sets the activity's
 * processing state back to false.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.SingleOfferActivity;

public final class OfferConfirmCallback implements Callback {
    private SingleOfferActivity activity;

    public OfferConfirmCallback(SingleOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        boolean isConfirmed = (Boolean) result;
        if (isConfirmed) {
            SingleOfferActivity.buyOffer(activity);
        } else {
            SingleOfferActivity.setProcessing(activity, false);
        }
    }
}
