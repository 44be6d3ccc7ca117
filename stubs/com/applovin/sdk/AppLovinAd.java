package com.applovin.sdk;

import java.util.*;

public interface AppLovinAd {
}
