// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): there is no Flurry service
// to report to, so it keeps the session and settings and writes each report it would send to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.*;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";
    private static String sApiKey;
    private static String sUserId;
    private static String sVersionName;
    private static boolean sLogEvents = true;

    public static void setUserId(String userId) { sUserId = userId; }
    public static void setLogEvents(boolean logEvents) { sLogEvents = logEvents; }
    public static void setVersionName(String versionName) { sVersionName = versionName; }

    public static void onStartSession(Context context, String apiKey) {
        sApiKey = apiKey;
        Log.i(TAG, "session start: " + apiKey + ", user " + sUserId + ", version " + sVersionName);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session end: " + sApiKey);
        sApiKey = null;
    }

    public static void logEvent(String eventName) { logEvent(eventName, null); }

    public static void logEvent(String eventName, Map<String, String> params) {
        if (sLogEvents && sApiKey != null) {
            Log.i(TAG, "event: " + eventName + " " + params);
        }
    }

    public static void onError(String errorId, String message, String errorClass) {
        Log.i(TAG, "error: " + errorId + " " + message + " " + errorClass);
    }

    public static void onError(String errorId, String message, Throwable throwable) {
        onError(errorId, message, String.valueOf(throwable));
    }
}
