package com.applovin.sdk;

import java.util.*;

public interface AppLovinAdDisplayListener {
    void adDisplayed(com.applovin.sdk.AppLovinAd p0);
    void adHidden(com.applovin.sdk.AppLovinAd p0);
}
