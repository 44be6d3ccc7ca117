/*
 * Callback that ignores its sender and asks the given BarActivity to refresh each time an event
 * arrives.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.BarActivity;

public final class RefreshListener implements Callback {
    
    private BarActivity activity;

    public RefreshListener(BarActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onEvent(Object sender) {
        activity.refresh();
    }

}
