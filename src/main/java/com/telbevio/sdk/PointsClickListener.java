/*
 * Each click starts a new PointsSendThread, so the sends run off the clicking thread.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.TestGameActivity;

final public class PointsClickListener implements View.OnClickListener {
    public PointsClickListener(TestGameActivity activity) {}

    @Override
    public final void onClick(View view) {
        Thread thread = new PointsSendThread(this);
        thread.start();
    }
}
