// Stand-in for Google Play games' Achievements (interface only; Games implements it).
package com.google.android.gms.games.achievement;

public interface Achievements {
    void increment(com.google.android.gms.common.api.GoogleApiClient client, String id, int steps);
    void setSteps(com.google.android.gms.common.api.GoogleApiClient client, String id, int steps);
    void unlock(com.google.android.gms.common.api.GoogleApiClient client, String id);
    android.content.Intent getAchievementsIntent(com.google.android.gms.common.api.GoogleApiClient client);
}
