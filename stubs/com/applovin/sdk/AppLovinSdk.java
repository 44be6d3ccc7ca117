package com.applovin.sdk;

import java.util.*;

public class AppLovinSdk {
    public AppLovinSdk() { }
    public static void initializeSdk(android.content.Context p0) { }
}
