package com.flurry.android;

import java.util.*;

public final class FlurryAgent {
    public FlurryAgent() { }
    public static void setUserId(String p0) { }
    public static void setLogEvents(boolean p0) { }
    public static void onStartSession(android.content.Context p0, String p1) { }
    public static void onEndSession(android.content.Context p0) { }
    public static void logEvent(String p0) { }
    public static void logEvent(String p0, Map<String, String> p1) { }
    public static void setVersionName(String p0) { }
    public static void onError(String p0, String p1, String p2) { }
    public static void onError(String p0, String p1, Throwable p2) { }
}
