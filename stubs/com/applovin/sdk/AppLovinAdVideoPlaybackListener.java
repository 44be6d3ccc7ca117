// Stand-in for the AppLovin playback listener type (com.applovin.sdk.AppLovinAdVideoPlaybackListener):
// only the type that the rewarded video's show takes.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
