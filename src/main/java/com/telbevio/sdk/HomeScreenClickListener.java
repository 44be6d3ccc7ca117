/*
 * Click handler that opens the SDK home screen from the test game activity it was built with.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.TestGameActivity;

final public class HomeScreenClickListener implements View.OnClickListener {
    private TestGameActivity activity;

    public HomeScreenClickListener(TestGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TelbeVio.displaySdkHomeScreen(activity);
    }
}
