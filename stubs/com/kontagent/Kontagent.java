// Stand-in for the Kontagent analytics SDK (com.kontagent.Kontagent): there is no Kontagent service to
// report to, so it keeps the session and sender id and writes each report it would send to the log.
package com.kontagent;

import android.content.Context;
import android.util.Log;

import java.util.*;

public final class Kontagent {
    private static final String TAG = "Kontagent";
    private static String sApiKey;
    private static String sSenderId;

    public static void setSenderId(String senderId) { sSenderId = senderId; }

    /** The sender id set, or else one generated once, as a long number. */
    public static String getSenderId(String apiKey) {
        if (sSenderId == null) {
            sSenderId = String.valueOf(new Random().nextLong() & Long.MAX_VALUE);
        }
        return sSenderId;
    }

    public static void startSession(String apiKey, Context context, String mode, boolean option) {
        startSession(apiKey, context, mode, option, null, null);
    }

    public static void startSession(String apiKey, Context context, String mode, boolean option, String senderId, String facebookAppId) {
        sApiKey = apiKey;
        if (senderId != null) {
            sSenderId = senderId;
        }
        Log.i(TAG, "session start: " + apiKey + " (" + mode + "), sender " + getSenderId(apiKey));
    }

    public static void stopSession() {
        Log.i(TAG, "session end: " + sApiKey);
        sApiKey = null;
    }

    public static void sendDeviceInformation(Map<String, String> info) { report("device", info); }
    public static void customEvent(String eventName, Map<String, String> params) { report(eventName, params); }
    public static void revenueTracking(int valueInCents, Map<String, String> params) { report("revenue " + valueInCents, params); }

    private static void report(String what, Map<String, String> params) {
        if (sApiKey != null) {
            Log.i(TAG, what + " " + params + ", sender " + sSenderId);
        }
    }
}
