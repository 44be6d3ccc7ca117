package com.amazon.ags.api.leaderboards;

import java.util.*;

public interface LeaderboardsClient {
    com.amazon.ags.api.AGResponseHandle<com.amazon.ags.api.leaderboards.SubmitScoreResponse> submitScore(String p0, long p1);
    void showLeaderboardsOverlay();
}
