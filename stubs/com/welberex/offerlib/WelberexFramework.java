package com.welberex.offerlib;

import java.util.*;

public class WelberexFramework {
    public WelberexFramework() { }
    public static com.welberex.offerlib.WelberexFramework sharedFramework() { return null; }
    public void onCreate(android.app.Activity p0, String p1, String p2) { }
    public void onStart(android.app.Activity p0) { }
    public void onStop(android.app.Activity p0) { }
    public void onDestroy(android.app.Activity p0) { }
    public void registerObserver(com.welberex.offerlib.WelberexObserver p0) { }
    public void unregisterObserver(com.welberex.offerlib.WelberexObserver p0) { }
    public void startSession() { }
    public void showInterstitial(String p0) { }
    public void cacheInterstitial(String p0) { }
}
