// Stand-in for the Pushwoosh push manager (com.arellomobile.android.push.PushManager): there is no
// push server, so it keeps the app and sender ids and registers nothing; there is never a push token.
package com.arellomobile.android.push;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final String TAG = "PushManager";
    private static String sAppId;
    private static String sSenderId;
    private static PushManager sInstance;

    public static void initializePushManager(Context context, String appId, String senderId) {
        sAppId = appId;
        sSenderId = senderId;
    }

    public static PushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public void onStartup(Context context) throws Exception {
        Log.i(TAG, "started for " + sAppId + " with no push server");
    }

    public void registerForPushNotifications() {
        Log.i(TAG, "sender " + sSenderId + ": no push server to register with");
    }

    /** Null: nothing has been registered. */
    public static String getPushToken(Context context) {
        return null;
    }
}
