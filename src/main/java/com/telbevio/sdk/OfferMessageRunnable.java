/*
 * Task that puts its result in the obj of a message with code 9 and sends it to the activity's
 * handler, so the result is handled on that handler's thread.
 */
package com.telbevio.sdk;

import android.os.Message;

import com.telbevio.sdk.activity.SingleOfferActivity;

public final class OfferMessageRunnable extends Task {
    private SingleOfferActivity activity;

    public OfferMessageRunnable(SingleOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = Message.obtain(SingleOfferActivity.getHandler(activity), 9);
        message.obj = result;
        message.sendToTarget();
    }
}
