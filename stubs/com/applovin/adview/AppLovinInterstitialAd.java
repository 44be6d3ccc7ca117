package com.applovin.adview;

import java.util.*;

public class AppLovinInterstitialAd {
    public AppLovinInterstitialAd() { }
    public static void show(android.app.Activity p0) { }
}
