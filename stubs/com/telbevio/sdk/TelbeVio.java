// Stand-in for the rewards SDK's facade (com.telbevio.sdk.TelbeVio; the bundled SDK's own source sits
// out of the build): there is no rewards server, so there is no home screen to show, a bar is an
// empty layout, the user is never authorised and points go nowhere.
package com.telbevio.sdk;

import android.content.Context;
import android.util.Log;

import com.telbevio.sdk.ui.UpdatedLayout;

public final class TelbeVio {
    private static final String TAG = "TelbeVio";

    public static void displaySdkHomeScreen(Context context) {
        Log.w(TAG, "no rewards server: no home screen to show");
    }

    public static UpdatedLayout createBar(Context context, ZeeBarType type) {
        return new UpdatedLayout(context);
    }

    public static boolean isAuthorized() { return false; }

    public static void sendPoints(int points, int time) {
        Log.w(TAG, "no rewards server: " + points + " points not sent");
    }
}
