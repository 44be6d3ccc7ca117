// Stand-in for the Google Mobile Ads interstitial (com.google.android.gms.ads.InterstitialAd): there is
// no ad server, so every load fails with no fill (told to the listener on the main looper) and show
// has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String mAdUnitId;
    private AdListener mListener;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { mAdUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { mListener = listener; }

    /**
     * An unset unit id passes here; the SDK throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "no ad for " + mAdUnitId);
                if (mListener != null) {
                    mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Nothing has loaded, so nothing is shown. */
    public void show() {
        Log.w(TAG, "the interstitial " + mAdUnitId + " has not loaded");
    }
}
