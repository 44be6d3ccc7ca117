// Stand-in for Amazon GameCircle's AmazonGamesClient: a plain in-memory game service. initialize
// answers later, posted to the main looper: ready only when a test's own call (signInForTest) has
// signed a player in, otherwise not authenticated. Achievement progress and Whispersync values are
// kept in memory; a Whispersync value set is "uploaded" at once, and a new listener first hears
// that the cloud data is there.
package com.amazon.ags.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.amazon.ags.api.achievements.AchievementsClient;
import com.amazon.ags.api.achievements.UpdateProgressResponse;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.overlay.PopUpLocation;
import com.amazon.ags.api.whispersync.GameDataMap;
import com.amazon.ags.api.whispersync.WhispersyncClient;
import com.amazon.ags.api.whispersync.WhispersyncEventListener;
import com.amazon.ags.api.whispersync.model.SyncableDeveloperString;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class AmazonGamesClient {
    private static boolean sSignedIn = false;
    private static final Map<String, Float> sProgress = new HashMap<String, Float>();
    private static final Map<String, String> sCloud = new HashMap<String, String>();
    private static WhispersyncEventListener sListener;

    /** Test-only: signs a player in (or out); signing in starts with no progress and an empty cloud. */
    public static void signInForTest(boolean signedIn) {
        sSignedIn = signedIn;
        sProgress.clear();
        sCloud.clear();
    }

    /** Test-only: the progress last sent for the achievement, or null. */
    public static Float progressForTest(String achievementId) {
        return sProgress.get(achievementId);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A handle whose callback hears, posted, that the request went through. */
    private static <T extends RequestResponse> AGResponseHandle<T> done(final T response) {
        return new AGResponseHandle<T>() {
            public void setCallback(final AGResponseCallback<T> callback) {
                post(new Runnable() {
                    public void run() {
                        callback.onComplete(response);
                    }
                });
            }
        };
    }

    public static void initialize(Activity activity, final AmazonGamesCallback callback, EnumSet<AmazonGamesFeature> features) {
        post(new Runnable() {
            public void run() {
                if (sSignedIn) {
                    callback.onServiceReady(new AmazonGamesClient());
                } else {
                    callback.onServiceNotReady(AmazonGamesStatus.NOT_AUTHENTICATED);
                }
            }
        });
    }

    public static void release() { }

    public static void shutdown() { }

    public AchievementsClient getAchievementsClient() {
        return new AchievementsClient() {
            public AGResponseHandle<UpdateProgressResponse> updateProgress(String id, float percentComplete) {
                sProgress.put(id, percentComplete);
                return done((UpdateProgressResponse) () -> false);
            }

            // No overlay opens in this stub; GameCircle shows its achievements overlay here.
            public void showAchievementsOverlay() { }
        };
    }

    public LeaderboardsClient getLeaderboardsClient() {
        return new LeaderboardsClient() {
            // The score is dropped and the answer is never an error; GameCircle sends the score to
            // the leaderboard.
            public AGResponseHandle<SubmitScoreResponse> submitScore(String id, long score) {
                return done((SubmitScoreResponse) () -> false);
            }

            public void showLeaderboardsOverlay() { }
        };
    }

    public void setPopUpLocation(PopUpLocation location) { }

    public static WhispersyncClient getWhispersyncClient() {
        return new WhispersyncClient() {
            public GameDataMap getGameData() {
                return new GameDataMap() {
                    public SyncableDeveloperString getDeveloperString(final String key) {
                        return new SyncableDeveloperString() {
                            public void setValue(String value) {
                                sCloud.put(key, value);
                                post(new Runnable() {
                                    public void run() {
                                        if (sListener != null) {
                                            sListener.onDataUploadedToCloud();
                                        }
                                    }
                                });
                            }

                            public String getCloudValue() {
                                return sCloud.get(key);
                            }
                        };
                    }
                };
            }

            public void setWhispersyncEventListener(final WhispersyncEventListener listener) {
                sListener = listener;
                post(new Runnable() {
                    public void run() {
                        listener.onNewCloudData();
                    }
                });
            }
        };
    }
}
