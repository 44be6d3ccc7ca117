// Stand-in for Google Play games' Leaderboards (interface only; Games implements it).
package com.google.android.gms.games.leaderboard;

public interface Leaderboards {
    android.content.Intent getLeaderboardIntent(com.google.android.gms.common.api.GoogleApiClient client, String id);
    android.content.Intent getAllLeaderboardsIntent(com.google.android.gms.common.api.GoogleApiClient client);
    void submitScore(com.google.android.gms.common.api.GoogleApiClient client, String id, long score);
}
