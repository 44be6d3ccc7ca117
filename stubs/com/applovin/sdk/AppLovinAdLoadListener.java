package com.applovin.sdk;

import java.util.*;

public interface AppLovinAdLoadListener {
    void adReceived(com.applovin.sdk.AppLovinAd p0);
    void failedToReceiveAd(int p0);
}
