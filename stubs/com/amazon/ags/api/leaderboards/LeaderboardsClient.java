// Stand-in for Amazon GameCircle's LeaderboardsClient (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api.leaderboards;

public interface LeaderboardsClient {
    com.amazon.ags.api.AGResponseHandle<com.amazon.ags.api.leaderboards.SubmitScoreResponse> submitScore(String leaderboardId, long score);
    void showLeaderboardsOverlay();
}
