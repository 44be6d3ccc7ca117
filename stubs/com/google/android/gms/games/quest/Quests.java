// Stand-in for Google Play games' Quests (interface only; Games implements it).
package com.google.android.gms.games.quest;

public interface Quests {
    void registerQuestUpdateListener(com.google.android.gms.common.api.GoogleApiClient client, com.google.android.gms.games.quest.QuestUpdateListener listener);
    android.content.Intent getQuestsIntent(com.google.android.gms.common.api.GoogleApiClient client, int[] states);
    void claim(com.google.android.gms.common.api.GoogleApiClient client, String questId, String milestoneId);
}
