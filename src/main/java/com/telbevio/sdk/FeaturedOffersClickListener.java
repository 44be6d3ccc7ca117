/*
 * Click listener that starts FeaturedOffersActivity on every click, building the Intent from the
 * Context of the view that was clicked.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.EntryActivity;
import com.telbevio.sdk.activity.FeaturedOffersActivity;

public final class FeaturedOffersClickListener implements View.OnClickListener {
    public FeaturedOffersClickListener(EntryActivity entryActivity) {
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent(context, FeaturedOffersActivity.class));
    }
    
}
