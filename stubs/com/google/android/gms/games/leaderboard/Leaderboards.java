// Stand-in for Google Play games' Leaderboards (interface only; Games implements it).
package com.google.android.gms.games.leaderboard;

public interface Leaderboards {
    android.content.Intent getLeaderboardIntent(com.google.android.gms.common.api.GoogleApiClient p0, String p1);
    android.content.Intent getAllLeaderboardsIntent(com.google.android.gms.common.api.GoogleApiClient p0);
    void submitScore(com.google.android.gms.common.api.GoogleApiClient p0, String p1, long p2);
}
