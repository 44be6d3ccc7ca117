package com.google.android.gms.games;

import java.util.*;

public final class Games {
    public static final com.google.android.gms.games.Players Players = null;
    public static final com.google.android.gms.games.achievement.Achievements Achievements = null;
    public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards = null;
    public static final com.google.android.gms.games.event.Events Events = null;
    public static final com.google.android.gms.games.quest.Quests Quests = null;
    public static final com.google.android.gms.games.request.Requests Requests = null;
    public Games() { }

    public final static class GamesOptions {
        public GamesOptions() { }
        public static com.google.android.gms.games.Games.GamesOptions.Builder builder() { return null; }

        public final static class Builder {
            public Builder() { }
            public com.google.android.gms.games.Games.GamesOptions.Builder setShowConnectingPopup(boolean p0) { return null; }
            public com.google.android.gms.games.Games.GamesOptions build() { return null; }
        }
    }
}
