// Stand-in for the Chartboost SDK (com.chartboost.sdk.Chartboost): there is no ad server, so no
// interstitial is ever shown, and Back is never consumed since no ad is up.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public final class Chartboost {
    private static final String TAG = "Chartboost";

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.i(TAG, "started for " + appId + " with no ad server");
    }

    public static void onCreate(Activity activity) { }
    public static void onStart(Activity activity) { }
    public static void onResume(Activity activity) { }
    public static void onPause(Activity activity) { }
    public static void onStop(Activity activity) { }
    public static void onDestroy(Activity activity) { }

    /** True only while an ad is up, and none ever is. */
    public static boolean onBackPressed() { return false; }

    public static void showInterstitial(String location) {
        Log.w(TAG, "no interstitial for " + location);
    }
}
