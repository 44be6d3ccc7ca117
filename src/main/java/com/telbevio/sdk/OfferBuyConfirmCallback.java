/*
 * Takes OfferBuyClickListener's confirmation as a Boolean; only true starts buying the offer on
 * the listener's activity.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.SingleOfferActivity;

final class OfferBuyConfirmCallback implements Callback {
    private OfferBuyClickListener parent;

    OfferBuyConfirmCallback(OfferBuyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        boolean isConfirmed = (Boolean) result;
        if (isConfirmed) {
            SingleOfferActivity.buyOffer(parent.activity);
        }
    }
}
