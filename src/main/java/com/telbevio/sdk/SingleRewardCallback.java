/*
 * Handles the coupon response for the single-reward screen. If the response carries a coupon
 * partner id, the reward view switches to the coupon layout and loads the coupon image. The dialog
 * then goes into a DialogHolder instead of being dismissed here. Otherwise the dialog is dismissed
 * at once. The view switches to the order layout and gets its QR image, title, validity, code and
 * pin, images, points, description and prices from the response. The coupon is then stored on the
 * fragment and message 10 is sent to the fragment's handler.
 */
package com.telbevio.sdk;

import android.app.Dialog;
import android.content.Context;

import com.telbevio.sdk.fragment.SingleRewardFragment;

public final class SingleRewardCallback implements RequestCallback {
    private SingleRewardFragment fragment;
    private final Context context;
    private final Dialog dialog;

    public SingleRewardCallback(SingleRewardFragment rewardFragment, Context context, Dialog dialog)
    {
        this.fragment = rewardFragment;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        CouponResponse couponResponse = (CouponResponse) response;
        if (couponResponse.hasCouponPartnerId())
        {
            SingleRewardFragment.getRewardView(this.fragment).showCouponLayout(this.context);
            // The dialog stays open in this branch and goes to DialogHolder along with this
            // callback.
            SingleRewardFragment.getRewardView(this.fragment).setCouponImageUrl(couponResponse.getCouponPartnerId(), new DialogHolder(this, this.dialog));
        }
        else
        {
            // Dismissed before the order views are filled.
            this.dialog.dismiss();
            SingleRewardFragment.getRewardView(this.fragment).showOrderLayout(this.context);
            SingleRewardFragment.getRewardView(this.fragment).setQRImageUrl(couponResponse.getPartnerId());
            SingleRewardFragment.getRewardView(this.fragment).setTitle(couponResponse.getOrderTitle());
            // A null coupon throws NullPointerException here, before any later field is set.
            SingleRewardFragment.getRewardView(this.fragment).setValid(couponResponse.getCoupon().toString());
            SingleRewardFragment.getRewardView(this.fragment).setCodeAndPin(couponResponse.getPartnerCode(), couponResponse.getPartnerName());
            SingleRewardFragment.getRewardView(this.fragment).setImages(couponResponse.getTags());
            SingleRewardFragment.getRewardView(this.fragment).setPoints(String.valueOf(couponResponse.getCouponPercent()));
            SingleRewardFragment.getRewardView(this.fragment).setDescription(couponResponse.getOrderDescription());
            SingleRewardFragment.getRewardView(this.fragment).getPriceView().setPrices(couponResponse.getDiscountPercent(), couponResponse.getSalePrice(), couponResponse.getDiscountPrice(), couponResponse.getDiscountMinimum(), couponResponse.getCouponSubtitle());
            // Stored before the message is sent, so whatever handles message 10 already sees the
            // coupon and the filled views.
            SingleRewardFragment.setCoupon(this.fragment, couponResponse.getCoupon());
            SingleRewardFragment.getHandler(this.fragment).sendEmptyMessage(10);
        }
    }

    @Override
    public final void onFailure(BaseResponse response)
    {}
}
