// Stand-in for Google Play games' Achievements (interface only; Games implements it).
package com.google.android.gms.games.achievement;

public interface Achievements {
    void increment(com.google.android.gms.common.api.GoogleApiClient p0, String p1, int p2);
    void setSteps(com.google.android.gms.common.api.GoogleApiClient p0, String p1, int p2);
    void unlock(com.google.android.gms.common.api.GoogleApiClient p0, String p1);
    android.content.Intent getAchievementsIntent(com.google.android.gms.common.api.GoogleApiClient p0);
}
