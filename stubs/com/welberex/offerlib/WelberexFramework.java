// Stand-in for the maker's offers framework (com.welberex.offerlib.WelberexFramework): there is no
// offers server, so there is no offer to show or cache and none completes by itself; a session is
// kept on this side only. A test completes an offer with completeOffer. Observers hear on the main
// looper.
package com.welberex.offerlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welberex.offerlib.model.WelberexCompletedOffer;
import com.welberex.offerlib.model.WelberexSession;
import com.welberex.offerlib.model.WelberexTier;

import java.util.ArrayList;
import java.util.List;

public class WelberexFramework {
    private static final String TAG = "WelberexFramework";
    private static WelberexFramework sFramework;
    private final List<WelberexObserver> mObservers = new ArrayList<WelberexObserver>();
    private String mAppId;

    public static WelberexFramework sharedFramework() {
        if (sFramework == null) {
            sFramework = new WelberexFramework();
        }
        return sFramework;
    }

    public void onCreate(Activity activity, String appId, String appKey) { mAppId = appId; }
    public void onStart(Activity activity) { }
    public void onStop(Activity activity) { }
    public void onDestroy(Activity activity) { }

    public void registerObserver(WelberexObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterObserver(WelberexObserver observer) { mObservers.remove(observer); }

    public void startSession() {
        post(new Runnable() {
            @Override
            public void run() {
                WelberexSession session = new WelberexSession();
                for (WelberexObserver observer : new ArrayList<WelberexObserver>(mObservers)) {
                    observer.onSessionStarted(session);
                }
            }
        });
    }

    public void showInterstitial(String anchorId) { Log.w(TAG, "app " + mAppId + ": no offer to show at " + anchorId); }

    public void cacheInterstitial(String anchorId) { Log.w(TAG, "app " + mAppId + ": no offer to cache at " + anchorId); }

    /** Test-only: an offer with this id and tier is completed, as the server would report it. */
    public static void completeOffer(String offerId, String tierId, String tierTitle) {
        final WelberexCompletedOffer offer = new WelberexCompletedOffer(offerId, new WelberexTier(tierId, tierTitle));
        final WelberexFramework framework = sharedFramework();
        framework.post(new Runnable() {
            @Override
            public void run() {
                for (WelberexObserver observer : new ArrayList<WelberexObserver>(framework.mObservers)) {
                    observer.onOfferCompleted(offer);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
