// Stand-in for the AppLovin interstitial (com.applovin.adview.AppLovinInterstitialAd): there is no ad
// server, so there is never an interstitial to show.
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
    public static void show(Activity activity) {
        Log.w("AppLovinInterstitialAd", "no interstitial to show");
    }
}
