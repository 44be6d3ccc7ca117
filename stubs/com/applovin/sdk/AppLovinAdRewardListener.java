package com.applovin.sdk;

import java.util.*;

public interface AppLovinAdRewardListener {
    void userRewardVerified(com.applovin.sdk.AppLovinAd p0, Map p1);
    void userOverQuota(com.applovin.sdk.AppLovinAd p0, Map p1);
    void userRewardRejected(com.applovin.sdk.AppLovinAd p0, Map p1);
    void validationRequestFailed(com.applovin.sdk.AppLovinAd p0, int p1);
    void userDeclinedToViewAd(com.applovin.sdk.AppLovinAd p0);
}
