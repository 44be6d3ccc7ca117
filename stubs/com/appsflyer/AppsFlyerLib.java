// Stand-in for the AppsFlyer attribution SDK (com.appsflyer.AppsFlyerLib): there is no AppsFlyer
// service to report to, so it writes each report it would send to the log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static String sKey;

    public static void setAppsFlyerKey(String key) { sKey = key; }

    public static void sendTracking(Context context, String appId) {
        Log.i(TAG, "install of " + appId + " (key " + sKey + ")");
    }

    public static void sendTrackingWithEvent(Context context, String appId, String eventName, String eventValue) {
        Log.i(TAG, "event " + eventName + "=" + eventValue + " of " + appId + " (key " + sKey + ")");
    }
}
