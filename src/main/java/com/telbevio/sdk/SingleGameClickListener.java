/*
 * Click handler for download buttons. The clicked view's tag holds the URL, and the confirmation
 * dialog's answer goes to OpenUrlConfirmCallback, which opens that URL.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.View;

import com.telbevio.sdk.activity.SingleGameActivity;

/**
 * @see SingleGameActivity
 */
public final class SingleGameClickListener implements View.OnClickListener {
    /**
     * Package-visible so OpenUrlConfirmCallback can start the intent from this activity.
     */
    SingleGameActivity activity;

    public SingleGameClickListener(SingleGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final String downloadUrl = (String) view.getTag();
        Context context = view.getContext();

        SdkUtils.showConfirmDialog(context,
                SdkUtils.getStringResource(context, "confirmation_title"),
                SdkUtils.getStringResource(context, "confirmation_out"),
                new OpenUrlConfirmCallback(this, downloadUrl));
    }
}
