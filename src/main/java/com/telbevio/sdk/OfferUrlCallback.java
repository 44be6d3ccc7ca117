/*
 * Reads a URL string from the message's obj when constructed. On a true confirmation it opens that
 * URL with an ACTION_VIEW intent from the activity; on false it does nothing.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.telbevio.sdk.activity.SingleOfferActivity;

public final class OfferUrlCallback implements Callback {
    private SingleOfferActivity activity;
    private String url;

    public OfferUrlCallback(SingleOfferActivity activity, Message message) {
        this.activity = activity;
        // The URL is copied at construction, so later reuse of the message does not change it.
        this.url = (String) message.obj;
    }

    @Override
    public final void onResult(Object result) {
        final boolean isConfirmed = (Boolean) result;
        if (isConfirmed) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}
