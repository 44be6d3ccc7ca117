// Stand-in for the Facebook SDK 3 lifecycle helper (com.facebook.UiLifecycleHelper): while the
// activity is resumed, its callback hears the state changes of the active session. There is no
// Facebook app to return from, so the other lifecycle steps have nothing to do.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {
    private final Session.StatusCallback mCallback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) { mCallback = callback; }

    public void onCreate(Bundle savedInstanceState) { }

    public void onResume() {
        if (mCallback != null) {
            Session.follow(mCallback, true);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void onSaveInstanceState(Bundle outState) { }

    public void onPause() {
        if (mCallback != null) {
            Session.follow(mCallback, false);
        }
    }

    public void onDestroy() { }
    /**
     * The pending call is not kept here; the SDK keeps it to match the dialog's activity result.
     */
    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) { }
}
