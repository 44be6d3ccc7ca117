package com.google.android.gms.ads;

import java.util.*;

public final class AdSize {
    public static final com.google.android.gms.ads.AdSize BANNER = null;
    public static final com.google.android.gms.ads.AdSize LARGE_BANNER = null;
    public static final com.google.android.gms.ads.AdSize MEDIUM_RECTANGLE = null;
    public static final com.google.android.gms.ads.AdSize FULL_BANNER = null;
    public static final com.google.android.gms.ads.AdSize LEADERBOARD = null;
    public static final com.google.android.gms.ads.AdSize SMART_BANNER = null;
    public AdSize() { }
}
