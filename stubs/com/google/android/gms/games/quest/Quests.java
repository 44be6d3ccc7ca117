// Stand-in for Google Play games' Quests (interface only; Games implements it).
package com.google.android.gms.games.quest;

public interface Quests {
    void registerQuestUpdateListener(com.google.android.gms.common.api.GoogleApiClient p0, com.google.android.gms.games.quest.QuestUpdateListener p1);
    android.content.Intent getQuestsIntent(com.google.android.gms.common.api.GoogleApiClient p0, int[] p1);
    void claim(com.google.android.gms.common.api.GoogleApiClient p0, String p1, String p2);
}
