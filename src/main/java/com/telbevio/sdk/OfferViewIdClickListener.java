/*
 * Opens SingleOfferActivity for the clicked view and passes the view's own id as "OFFER_ID", so
 * each clickable offer view must carry its offer id as its view id.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.SingleOfferActivity;

public final class OfferViewIdClickListener implements View.OnClickListener {
    private OfferViewIdClickListener() {
    }

    OfferViewIdClickListener(byte b) {
        this();
    }

    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, SingleOfferActivity.class);
        intent.putExtra("OFFER_ID", v.getId());
        context.startActivity(intent);
    }
}
