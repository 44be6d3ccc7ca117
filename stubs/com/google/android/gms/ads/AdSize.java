// Stand-in for the Google Mobile Ads banner sizes (com.google.android.gms.ads.AdSize): named sizes only.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdSize, no width or height is kept.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize("banner");
    public static final AdSize LARGE_BANNER = new AdSize("large_banner");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize("medium_rectangle");
    public static final AdSize FULL_BANNER = new AdSize("full_banner");
    public static final AdSize LEADERBOARD = new AdSize("leaderboard");
    public static final AdSize SMART_BANNER = new AdSize("smart_banner");

    private final String mName;

    private AdSize(String name) { mName = name; }

    @Override
    public String toString() { return mName; }
}
