/*
 * Holds process-wide settings read from the app's manifest meta-data: an optional string array
 * resource, the application id and the game-mode flag. getInstance lazily creates the single
 * instance, and init must run before getAppId.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

final public class SdkConfig {

    private static SdkConfig instance;

    public String[] stringArray = new String[0];

    private String appId = null;

    public boolean gameMode = true;

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }

        return instance;
    }

    private SdkConfig() {}

    /**
     * Calling init again after an id is set throws IllegalArgumentException; by then the string
     * array has already been re-read.
     */
    public final SdkConfig init(Context context) {
        final PackageManager pm = context.getPackageManager();

        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null) {
                return this;
            }
            if (ai.metaData == null) {
                return this;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Bundle.getInt returns 0 for a missing key, so the array stays empty unless a resource id
        // is given.
        final int arrayId = ai.metaData.getInt("rt_meta_conf");
        if(arrayId != 0) {
            stringArray = context.getResources().getStringArray(arrayId);
        }

        if (appId != null) {
            throw new IllegalArgumentException("You are going to init SDK once again old one is " + appId);
        }

        appId = ai.metaData.getString("com.telbevio.sdk.applicationId");
        // gameMode falls back to true when the key is absent.
        gameMode = ai.metaData.getBoolean("com.telbevio.sdk.gameMode", true);

        return this;
    }

    public final String getAppId() {
        if (appId == null) {
            throw new IllegalStateException("mAppId mustn't be null");
        }
        return appId;
    }
}
