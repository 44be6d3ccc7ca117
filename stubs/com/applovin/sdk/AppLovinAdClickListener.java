package com.applovin.sdk;

import java.util.*;

public interface AppLovinAdClickListener {
    void adClicked(com.applovin.sdk.AppLovinAd p0);
}
