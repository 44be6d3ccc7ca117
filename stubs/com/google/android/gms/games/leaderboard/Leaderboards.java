package com.google.android.gms.games.leaderboard;

import java.util.*;

public interface Leaderboards {
    android.content.Intent getLeaderboardIntent(com.google.android.gms.common.api.GoogleApiClient p0, String p1);
    android.content.Intent getAllLeaderboardsIntent(com.google.android.gms.common.api.GoogleApiClient p0);
    void submitScore(com.google.android.gms.common.api.GoogleApiClient p0, String p1, long p2);
}
