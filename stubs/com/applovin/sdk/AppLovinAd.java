// Stand-in for the AppLovin ad type (com.applovin.sdk.AppLovinAd): no ad of this type is ever made.
package com.applovin.sdk;

public interface AppLovinAd {
}
