package com.applovin.sdk;

import java.util.*;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(com.applovin.sdk.AppLovinAd p0);
    void videoPlaybackEnded(com.applovin.sdk.AppLovinAd p0, double p1, boolean p2);
}
