// Stand-in for the AppLovin click listener type (com.applovin.sdk.AppLovinAdClickListener): only the
// type that the rewarded video's show takes.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
}
