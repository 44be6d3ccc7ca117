/*
 * Runnable that calls refresh on the given EntryActivity's controller each time it runs.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.EntryActivity;

public final class EntryRefreshTask implements Runnable {
    
    private EntryActivity activity;

    public EntryRefreshTask(EntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.controller.refresh();
    }
}
