package com.appsflyer;

import java.util.*;

public class AppsFlyerLib {
    public AppsFlyerLib() { }
    public static void setAppsFlyerKey(String p0) { }
    public static void sendTracking(android.content.Context p0, String p1) { }
    public static void sendTrackingWithEvent(android.content.Context p0, String p1, String p2, String p3) { }
}
