// Stand-in for Google Play games (com.google.android.gms.games.Games): a plain in-memory game
// service. Nobody is signed in unless a test's own call (signInForTest) signs a player in; then that
// player and the requests the test gave are what the service answers. Achievements, leaderboards,
// events and quests keep nothing, and no quest is ever completed; their screens are intents that
// nothing on the device answers.
package com.google.android.gms.games;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.OnRequestReceivedListener;

import java.util.ArrayList;
import java.util.List;

public final class Games {
    private static Player sPlayer;
    private static final ArrayList<GameRequest> sRequests = new ArrayList<GameRequest>();

    /** Test-only: signs the player in at the service, with the requests waiting for them; a null id signs nobody in. */
    public static void signInForTest(String playerId, String displayName, GameRequest... requests) {
        sPlayer = playerId == null ? null : player(playerId, displayName);
        sRequests.clear();
        for (GameRequest request : requests) {
            sRequests.add(request);
        }
    }

    /** Test-only: a gift or wish (GameRequest.TYPE_*) sent by senderId with the given payload. */
    public static GameRequest requestForTest(final String requestId, final int type, final String senderId, final byte[] data) {
        final Player sender = player(senderId, senderId);
        return new GameRequest() {
            public int getType() { return type; }
            public String getRequestId() { return requestId; }
            public Player getSender() { return sender; }
            public byte[] getData() { return data; }
        };
    }

    private static Player player(final String id, final String name) {
        return new Player() {
            public String getPlayerId() { return id; }
            public String getDisplayName() { return name; }
        };
    }

    public static final Players Players = new Players() {
        // Unlike the service, which throws when the client is not connected, these answers ignore
        // the client; of the calls below only getSendIntent checks it.
        public String getCurrentPlayerId(GoogleApiClient client) {
            return sPlayer == null ? null : sPlayer.getPlayerId();
        }

        public Player getCurrentPlayer(GoogleApiClient client) {
            return sPlayer;
        }
    };

    public static final com.google.android.gms.games.achievement.Achievements Achievements = new com.google.android.gms.games.achievement.Achievements() {
        public void increment(GoogleApiClient client, String id, int steps) { }
        public void setSteps(GoogleApiClient client, String id, int steps) { }
        public void unlock(GoogleApiClient client, String id) { }
        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    };

    public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards = new com.google.android.gms.games.leaderboard.Leaderboards() {
        public Intent getLeaderboardIntent(GoogleApiClient client, String id) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", id);
        }
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
        public void submitScore(GoogleApiClient client, String id, long score) { }
    };

    public static final com.google.android.gms.games.event.Events Events = new com.google.android.gms.games.event.Events() {
        public void increment(GoogleApiClient client, String id, int amount) { }
    };

    public static final com.google.android.gms.games.quest.Quests Quests = new com.google.android.gms.games.quest.Quests() {
        public void registerQuestUpdateListener(GoogleApiClient client, com.google.android.gms.games.quest.QuestUpdateListener listener) { }
        public Intent getQuestsIntent(GoogleApiClient client, int[] states) {
            return new Intent("com.google.android.gms.games.SHOW_QUESTS");
        }
        public void claim(GoogleApiClient client, String questId, String milestoneId) { }
    };

    public static final com.google.android.gms.games.request.Requests Requests = new com.google.android.gms.games.request.Requests() {
        /** The player takes every waiting request from the inbox. */
        public ArrayList<GameRequest> getGameRequestsFromInboxResponse(Intent data) {
            return new ArrayList<GameRequest>(sRequests);
        }

        /** types is a mask of GameRequest.TYPE_*; the result counts the waiting requests of one asked type, and has no buffer for any other value. */
        public PendingResult<LoadRequestsResult> loadRequests(GoogleApiClient client, int direction, final int types, int sort) {
            // direction and sort are ignored: the SDK filters inbound or outbound requests and
            // orders them, while here the requests keep the order the test gave.
            final ArrayList<GameRequest> waiting = new ArrayList<GameRequest>(sRequests);
            final LoadRequestsResult result = new LoadRequestsResult() {
                public GameRequestBuffer getRequests(int type) {
                    if (type != GameRequest.TYPE_GIFT && type != GameRequest.TYPE_WISH) {
                        return null;
                    }
                    int count = 0;
                    for (GameRequest request : waiting) {
                        if ((request.getType() & type & types) != 0) {
                            count++;
                        }
                    }
                    return new GameRequestBuffer(count);
                }
            };
            return new PendingResult<LoadRequestsResult>() {
                public LoadRequestsResult await() {
                    return result;
                }

                public void setResultCallback(final ResultCallback<LoadRequestsResult> callback) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            };
        }

        // No listener is kept, so none hears a request, even one that signInForTest adds later.
        public void registerRequestListener(GoogleApiClient client, OnRequestReceivedListener listener) { }

        public Intent getInboxIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_REQUEST_INBOX");
        }

        // The SDK answers with a pending result; here matching requests leave the waiting list at
        // once, and unknown ids are skipped.
        public void acceptRequests(GoogleApiClient client, List<String> ids) {
            for (int i = sRequests.size() - 1; i >= 0; i--) {
                if (ids.contains(sRequests.get(i).getRequestId())) {
                    sRequests.remove(i);
                }
            }
        }

        /** Needs a connected client, as the service does. */
        public Intent getSendIntent(GoogleApiClient client, int type, byte[] data, int lifetime, Bitmap icon, String description) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient must be connected.");
            }
            return new Intent("com.google.android.gms.games.SEND_REQUEST").putExtra("type", type).putExtra("data", data)
                    .putExtra("lifetime", lifetime).putExtra("description", description);
        }
    };

    public final static class GamesOptions {
        public static Builder builder() { return new Builder(); }

        public final static class Builder {
            /**
             * The popup setting is dropped.
             */
            public Builder setShowConnectingPopup(boolean show) { return this; }
            public GamesOptions build() { return new GamesOptions(); }
        }
    }
}
