// Stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView): an empty view,
// since there is no ad server; every load fails with no fill, told to the listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private static final String TAG = "AdView";
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mListener;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { mAdUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { mListener = listener; }

    public void setAdSize(AdSize adSize) { mAdSize = adSize; }

    /** An empty view holds nothing to free. */
    public void destroy() { }

    /**
     * An unset size or unit id passes here, unlike the SDK, which throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "no " + mAdSize + " banner for " + mAdUnitId);
                if (mListener != null) {
                    mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
