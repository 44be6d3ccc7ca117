/*
 * On each event, sends points with both values zero, tells BarActivity they were sent, and then
 * goes back in that activity.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.BarActivity;

public final class PointsBackListener implements Callback {
    
    private BarActivity activity;

    public PointsBackListener(BarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(Object sender) {
        TelbeVio.sendPoints(0, 0);
        activity.onPointsSent();
        activity.goBack();
    }
}
