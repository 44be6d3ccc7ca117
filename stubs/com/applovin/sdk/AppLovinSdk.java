// Stand-in for the AppLovin SDK entry point (com.applovin.sdk.AppLovinSdk): there is no ad server to
// start a session with, so initialising only logs.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initialised with no ad server");
    }
}
