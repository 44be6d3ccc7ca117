package com.chartboost.sdk;

import java.util.*;

public final class Chartboost {
    public Chartboost() { }
    public static void startWithAppId(android.app.Activity p0, String p1, String p2) { }
    public static void onCreate(android.app.Activity p0) { }
    public static void onStart(android.app.Activity p0) { }
    public static void onResume(android.app.Activity p0) { }
    public static void onPause(android.app.Activity p0) { }
    public static void onStop(android.app.Activity p0) { }
    public static void onDestroy(android.app.Activity p0) { }
    public static boolean onBackPressed() { return false; }
    public static void showInterstitial(String p0) { }
}
