package com.google.android.gms.ads;

import java.util.*;

public abstract class AdListener {
    public AdListener() { }
    public void onAdLoaded() { }
    public void onAdFailedToLoad(int p0) { }
    public void onAdOpened() { }
    public void onAdClosed() { }
    public void onAdLeftApplication() { }
}
