package com.arellomobile.android.push;

import java.util.*;

public class PushManager {
    public PushManager() { }
    public static void initializePushManager(android.content.Context p0, String p1, String p2) { }
    public static com.arellomobile.android.push.PushManager getInstance(android.content.Context p0) { return null; }
    public void onStartup(android.content.Context p0) throws Exception { }
    public void registerForPushNotifications() { }
    public static String getPushToken(android.content.Context p0) { return null; }
}
