package com.amazon.ags.api;

import java.util.*;

public class AmazonGamesClient {
    public AmazonGamesClient() { }
    public static void initialize(android.app.Activity p0, com.amazon.ags.api.AmazonGamesCallback p1, EnumSet<com.amazon.ags.api.AmazonGamesFeature> p2) { }
    public static void release() { }
    public static void shutdown() { }
    public com.amazon.ags.api.achievements.AchievementsClient getAchievementsClient() { return null; }
    public com.amazon.ags.api.leaderboards.LeaderboardsClient getLeaderboardsClient() { return null; }
    public void setPopUpLocation(com.amazon.ags.api.overlay.PopUpLocation p0) { }
    public static com.amazon.ags.api.whispersync.WhispersyncClient getWhispersyncClient() { return null; }
}
