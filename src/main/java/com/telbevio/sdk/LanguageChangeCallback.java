/*
 * Receives the outcome of a language change for a PersonalActivity. Both outcomes are posted with
 * runOnUiThread, so they run on the UI thread whichever thread reports them. Success runs
 * LanguageRestartTask to relaunch the screen.
 */
package com.telbevio.sdk;

import android.widget.Toast;

import com.telbevio.sdk.activity.PersonalActivity;

public final class LanguageChangeCallback implements LocaleChangeObserver {
    final PersonalActivity activity;

    public LanguageChangeCallback(final PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocaleReady() {
        // The restart touches the activity and its intent, so it must not run directly on the
        // reporting thread.
        this.activity.runOnUiThread(new LanguageRestartTask(this));
    }

    @Override
    public final void onLocaleFailed() {
        // Failure leaves the current screen and language as they are. The toast, too, is shown
        // through runOnUiThread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity,
                        SdkUtils.getStringResource(PersonalActivity.getContext(activity), "toast_error_language_selection"),
                        Toast.LENGTH_LONG).show();
            }
        });
    }
}
