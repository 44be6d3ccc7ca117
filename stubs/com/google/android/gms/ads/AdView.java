package com.google.android.gms.ads;

import java.util.*;

public final class AdView extends android.widget.FrameLayout {
    public AdView(android.content.Context p0) { }
    public void setAdUnitId(String p0) { }
    public void setAdListener(com.google.android.gms.ads.AdListener p0) { }
    public void setAdSize(com.google.android.gms.ads.AdSize p0) { }
    public void loadAd(com.google.android.gms.ads.AdRequest p0) { }
}
