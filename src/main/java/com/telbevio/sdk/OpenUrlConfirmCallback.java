/*
 * Handles the answer from SingleGameClickListener's confirmation dialog. When the Boolean result
 * is true, it opens the download URL given at construction with an ACTION_VIEW intent started from
 * the listener's activity.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.net.Uri;

/**
 * @see SingleGameClickListener
 */
final class OpenUrlConfirmCallback implements Callback {

    private SingleGameClickListener parent;
    private final String url;

    OpenUrlConfirmCallback(SingleGameClickListener parent, String downloadUrl) {
        this.parent = parent;
        url = downloadUrl;
    }

    @Override
    public final void onResult(Object result) {
        boolean isConfirmed = (Boolean) result;
        if (isConfirmed) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            parent.activity.startActivity(intent);
        }
    }
}
