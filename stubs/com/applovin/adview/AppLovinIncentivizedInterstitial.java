package com.applovin.adview;

import java.util.*;

public class AppLovinIncentivizedInterstitial {
    public AppLovinIncentivizedInterstitial() { }
    public static com.applovin.adview.AppLovinIncentivizedInterstitial create(android.content.Context p0) { return null; }
    public void preload(com.applovin.sdk.AppLovinAdLoadListener p0) { }
    public void show(android.app.Activity p0, com.applovin.sdk.AppLovinAdRewardListener p1, com.applovin.sdk.AppLovinAdVideoPlaybackListener p2, com.applovin.sdk.AppLovinAdDisplayListener p3, com.applovin.sdk.AppLovinAdClickListener p4) { }
}
