/*
 * Runnable that calls load on the given EntryActivity's controller each time it runs.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.EntryActivity;

public final class EntryLoadTask implements Runnable {
    
    private EntryActivity activity;
    
    public EntryLoadTask(EntryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.controller.load();
    }
}
