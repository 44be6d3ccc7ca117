/*
 * Buy button handler. With a session, it shows a confirmation dialog and passes the answer to
 * OfferBuyConfirmCallback, which buys on yes. Without a session, it asks the activity's offer
 * dialog to prompt a login.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.View;

import com.telbevio.sdk.activity.SingleOfferActivity;

public final class OfferBuyClickListener implements View.OnClickListener {
    /**
     * Package-visible so OfferBuyConfirmCallback can reach the activity.
     */
    SingleOfferActivity activity;

    public OfferBuyClickListener(SingleOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ZeeSdk.hasSession()) {
            Context context = v.getContext();

            SdkUtils.showConfirmDialog(context,
                    SdkUtils.getStringResource(context, "confirmation_title"),
                    SdkUtils.getStringResource(context, "confirmation_buy_offer"),
                    new OfferBuyConfirmCallback(this));
        } else {
            activity.offerDialog.promptLogin();
        }
    }
}
