package com.google.android.gms.ads;

import java.util.*;

public final class InterstitialAd {
    public InterstitialAd(android.content.Context p0) { }
    public void setAdUnitId(String p0) { }
    public void loadAd(com.google.android.gms.ads.AdRequest p0) { }
    public void setAdListener(com.google.android.gms.ads.AdListener p0) { }
    public void show() { }
}
